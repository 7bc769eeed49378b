package com.alnora.sxpygc.total.network;

/**
 * The outcome of a server call: 111 with the answer's body as raw, or 333 on failure.
 */
public class IOStatusObject {
	private int status;
	/**
	 * Null unless the status is 111.
	 */
	private String raw;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRaw() {
		return raw;
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}
}

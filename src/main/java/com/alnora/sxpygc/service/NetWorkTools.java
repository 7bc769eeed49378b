package com.alnora.sxpygc.service;

public class NetWorkTools {

	/**
	 * The server's address, ending with "/", from the system property sxpygc.server.
	 */
	public static String getBaseUrl() {
		String url = System.getProperty("sxpygc.server", "http://localhost:8080/");
		// A trailing slash is added so paths can be appended directly, e.g. pay/serverCheck.
		return url.endsWith("/") ? url : url + "/";
	}
}

package com.alnora.sxpygc.ForJson;

/**
 * A named spot icon entry; both fields are set once in the constructor and never changed.
 */
public class Spotindex {
	private String name;
	/**
	 * The icon's file name under the main resource folder.
	 */
	private String spot_icon_web_select;

	public Spotindex(String name, String spot_icon_web_select) {
		this.name = name;
		this.spot_icon_web_select = spot_icon_web_select;
	}

	public String getName() {
		return name;
	}

	public String getSpot_icon_web_select() {
		return spot_icon_web_select;
	}
}

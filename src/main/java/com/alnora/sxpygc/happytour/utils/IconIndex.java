/*
 * A resource id paired with a name, both set once in the constructor.
 */
package com.alnora.sxpygc.happytour.utils;

public class IconIndex {
	private int resId;
	private String name;

	public IconIndex(int resId, String name) {
		this.resId = resId;
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}
}

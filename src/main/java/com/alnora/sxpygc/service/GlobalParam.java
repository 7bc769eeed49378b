package com.alnora.sxpygc.service;

public class GlobalParam {

	/**
	 * This build's app type.
	 */
	public static int getCurrentAppType() {
		// Always 1; no runtime setting changes it.
		return 1;
	}
}

/*
 * Hands a tag and a message straight to Android's debug log.
 */
package com.alnora.sxpygc.happytour.utils;

import android.util.Log;

public class GenUtil {

	public static void print(String tag, String msg) {
		Log.d(tag, msg);
	}
}

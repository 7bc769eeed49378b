/*
 * Writes a tag with the current time in milliseconds to the debug log.
 */
package com.alnora.sxpygc.happytour.utils;

import android.util.Log;

public class DebugTool {

	public static void setStartTime(String tag) {
		Log.d("DebugTool", tag + " start " + System.currentTimeMillis());
	}
}

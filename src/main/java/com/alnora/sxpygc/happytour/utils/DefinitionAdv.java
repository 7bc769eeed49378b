package com.alnora.sxpygc.happytour.utils;

import android.content.res.Resources;

import com.alnora.sxpygc.MyApp;

import java.io.File;

/**
 * Screen facts and the app's folders on external storage.
 */
public class DefinitionAdv {

	/**
	 * The banner's width over its height.
	 */
	public static double dRatio = 2.0;

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static String getMainResourcefolder() {
		// Needs MyApp.onCreate to have run first.
		return MyApp.getInstance().getExternalFilesDir(null).getPath();
	}

	public static String getAudioPath() {
		return folder("audio");
	}

	public static String getImageTempPath() {
		return folder("temp");
	}

	/**
	 * The file for an image key in the given size; its folder is created.
	 */
	public static String getImageSavePath(String key, String size) {
		// e.g. key abc in size mid gives the main folder plus image/mid/abc, with no extension
		// added.
		return folder("image" + File.separator + size) + key;
	}

	private static String folder(String name) {
		File dir = new File(getMainResourcefolder(), name);
		dir.mkdirs();
		// Ends with the separator so callers can append a file name directly.
		return dir.getPath() + File.separator;
	}
}

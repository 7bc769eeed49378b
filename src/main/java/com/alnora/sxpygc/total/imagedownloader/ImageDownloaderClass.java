package com.alnora.sxpygc.total.imagedownloader;

/**
 * The image sizes that the server serves and the app saves under.
 */
public class ImageDownloaderClass {
	/**
	 * Also the folder names images are saved under, e.g. image/mid.
	 */
	public static final String big = "big";
	public static final String mid = "mid";
}

package com.alnora.sxpygc.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures saved on disk; null when the file is missing or is no image.
 */
public class ImageDownLoader {
	private static final ImageDownLoader instance = new ImageDownLoader();

	public static ImageDownLoader getInstance() {
		return instance;
	}

	public Bitmap showCacheBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes the file sampled down by powers of two while it stays at least w x h.
	 */
	public Bitmap showCacheFromBigBitmap(String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Bounds that are not positive mean the file is missing or is no image.
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		options.inSampleSize = 1;
		// Example: a 4000x3000 file with w 1000 and h 750 ends at sample size 4, giving a 1000x750
		// bitmap.
		while (options.outWidth / (options.inSampleSize * 2) >= w
				&& options.outHeight / (options.inSampleSize * 2) >= h) {
			options.inSampleSize *= 2;
		}
		// Must be reset, or the second decode would again return only the bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}

/*
 * Stand-in for the support library's RoundedBitmapDrawableFactory, which no registry serves in
 * the version this app uses: makes a RoundedBitmapDrawable with 8dp corners.
 */
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedBitmapDrawableFactory {

	public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
		// The support library starts at radius 0.
		return new RoundedBitmapDrawable(bitmap, 8 * res.getDisplayMetrics().density);
	}
}

/*
 * Stand-in for the support library's RoundedBitmapDrawable, which no registry serves in the
 * version this app uses: a drawable of a bitmap with rounded corners, with only what the app calls.
 */
package android.support.v4.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedBitmapDrawable extends android.graphics.drawable.Drawable {
	private final Bitmap bitmap;
	private final float cornerRadius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BitmapShader shader;

	RoundedBitmapDrawable(Bitmap bitmap, float cornerRadius) {
		this.bitmap = bitmap;
		this.cornerRadius = cornerRadius;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = new RectF(getBounds());
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		// This returns the bitmap's raw pixel size, while the support library scales it to the
		// target density.
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		// The library also calls invalidateSelf when the alpha changes; this stub does not.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

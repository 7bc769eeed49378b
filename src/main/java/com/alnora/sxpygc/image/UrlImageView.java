/*
 * A fixed-size layout, screen width by that width divided by DefinitionAdv.dRatio, that puts a
 * rounded image view under a centred progress spinner and fills the image from a local file or a
 * URL. setUrl first cancels any earlier download, then asks ImageDownLoader for a bitmap at the
 * save path scaled to w by h. If one is found it is shown at once; otherwise the image is hidden,
 * the spinner is shown and an ImageLoadTask starts. The task reads the whole response into memory,
 * writes it to the save path when one was given and the task was not cancelled, then decodes it.
 * Back on the UI thread, the bitmap, or the default resource when decoding failed, replaces the
 * spinner, but only if the view's tag is null or matches the save path.
 */
package com.alnora.sxpygc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlImageView extends RelativeLayout {
	protected Context mContext;
	protected RoundedImageView mImageView;
	protected ProgressBar mProgressBar;
	/**
	 * Default drawable shown when the download yields no bitmap; -1 means none, and setUrl
	 * overwrites it on every call.
	 */
	int res_id = -1;
	int w = DefinitionAdv.getScreenWidth();
	/**
	 * Height follows width: for example, a 1080-pixel-wide screen with dRatio 1.5 gives h = 720.
	 */
	int h = (int) (w / DefinitionAdv.dRatio);

	public UrlImageView(Context ctx) {
		super(ctx);
		mContext = ctx;
		init();
	}

	public UrlImageView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mContext = ctx;
		init();
	}

	protected void init() {
		LayoutParams layoutParams = new LayoutParams(w, h);
		this.setLayoutParams(layoutParams);

		mImageView = new RoundedImageView(mContext);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImageView.setLayoutParams(params);
		// Added before the progress bar, so the spinner is drawn on top of the image.
		this.addView(mImageView);

		mProgressBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleLarge);
		LayoutParams params1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress_indeterminate));
		mProgressBar.setLayoutParams(params1);
		mProgressBar.setVisibility(View.GONE);
		this.addView(mProgressBar);
	}

	/**
	 * Holds only the latest download, so setUrl can cancel it; a cancelled AsyncTask goes to
	 * onCancelled instead of onPostExecute and cannot overwrite a newer image.
	 */
	ImageLoadTask downTask;

	public void setUrl(String downUrl, String savePath, int defResId) {
		if (downTask != null) {
			downTask.cancel(true);
			downTask = null;
		}
		// Clears the old picture so a reused view shows nothing stale while the next one loads.
		mImageView.setImageBitmap(null);
		res_id = defResId;
		Bitmap bm = null;
		// 尝试读取本地文件
		if (savePath != null)
			bm = ImageDownLoader.getInstance()
					.showCacheFromBigBitmap(savePath, w, h);
		else
			savePath = "";

		// No cached image: download it in the background
		if (bm == null) {
			mImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			downTask = new ImageLoadTask();
			// The arguments travel as Objects in this order: save path, URL and default resource
			// id; doInBackground reads them back by position.
			downTask.execute(savePath, downUrl, res_id);

		} else {
			mImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mImageView.setImageBitmap(bm);
		}

	}

	public class ImageLoadTask extends AsyncTask<Object, Integer, Bitmap> {
		int resId = -1;
		String largepath = "";
		String downUrl = "";

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			largepath = params[0].toString();
			downUrl = params[1].toString();
			resId = Integer.valueOf(params[2].toString());
			Bitmap bm = null;
			try {
				URL aURL = new URL(downUrl);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					int n = 0;
					byte[] b = new byte[1024];
					// A cancelled task leaves the loop early, and its partial bytes are not saved.
					while ((n = conn.getInputStream().read(b)) != -1
							&& !isCancelled()) {
						out.write(b, 0, n);
					}

					// Keeps the whole body in memory so the same bytes can be written to the file
					// and decoded.
					byte[] btBuffer = out.toByteArray();
					// 写入文件; an empty save path (none given) only shows the image
					if (!isCancelled() && largepath.length() > 0) {
						File outputFile = new File(largepath);
						// FileOutputStream replaces any existing content, so an older copy at this
						// path is fully overwritten.
						if (!outputFile.exists()) {
							outputFile.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(outputFile);
						try {
							fos.write(btBuffer);
						} finally {
							fos.close();
						}
					}

					ByteArrayInputStream encodeStream = new ByteArrayInputStream(
							btBuffer);
					bm = BitmapFactory.decodeStream(encodeStream);
					encodeStream.close();

					out.close();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A result whose save path differs from a non-null tag is dropped, and the spinner
			// stays visible.
			if (getTag() == null
					|| getTag().toString().equalsIgnoreCase(largepath)) {

				if (bitmap == null) {
					// Reads the outer res_id, which is the value from the latest setUrl, not the
					// task's own resId.
					if (res_id != -1) {
						mImageView.setImageDrawable(getResources()
								.getDrawable(res_id));
					}
				} else {
					mImageView.setImageBitmap(bitmap);
				}
				mImageView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}
}

/*
 * Turns image keys, sent to the server as the md5 query parameter, into Drawables through three
 * tiers: an in-memory LRU cache, a file on disk, and an HTTP download. On a cache hit, loadImage
 * answers directly on the calling thread. On a miss it queues a DownloadImageRunnable on a fixed
 * thread pool, which downloads the file if it is absent, decodes it, optionally crops it, and
 * reports back. The drawable is then cached and the caller's callback runs on the worker thread.
 * The public flags isBigImage and isPictureSquare choose the image size and square cropping for
 * later loads.
 */
package com.alnora.sxpygc.newmodule.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.LruCache;

import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.service.NetWorkTools;
import com.alnora.sxpygc.total.imagedownloader.ImageDownloaderClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtil {
	
	private Context context;
	/**
	 * Keyed by the resource key passed to loadImage and bounded by total bitmap bytes rather than
	 * by entry count.
	 */
	private LruCache<String, Drawable> cacheList;
	private ExecutorService executorService;
	public boolean isPictureSquare = false;
	public boolean isBigImage = false;
	
	private static int MB = 1048576;
	
	public ImageUtil(Context context) {
		this.context = context;
		
		int maxMem = getMaxCacheSize(context);
		// A bitmap drawable counts its bitmap's byte count, so an 800 by 600 RGB_565 image counts
		// 960000; other drawables fall back to LruCache's default size of 1.
		cacheList = new LruCache<String, Drawable>(maxMem){
			
			@Override
			protected int sizeOf(String key, Drawable value) {
				int k = 0;
				if (value instanceof BitmapDrawable){
					Bitmap b = ((BitmapDrawable)value).getBitmap();
					k = (b == null) ? 0: b.getByteCount();
				} else {
					k = super.sizeOf(key, value);
				}
				return k;
			}
		};
		
		// Uses half the cores, rounded down, with at least one: 8 cores give 4 threads, and 1 core
		// gives 0, which is raised to 1.
		int maxCore = getMaxCPUCoreSize();
		int canUseCore = (int)(maxCore * 0.5);
		canUseCore = canUseCore < 1? 1: canUseCore;
		executorService = Executors.newFixedThreadPool(canUseCore);
	}
	
	public Drawable getDrawableFromMemCache(String key) {
		return cacheList.get(key);
	}
	
	public void removeDrawableFromMemCache(String key) {
		cacheList.remove(key);
	}
	
	public void addDrawableToMemCache(String key, Drawable drawable) {
		cacheList.put(key, drawable);
	}
	
	public void cleanAllFromCache() {
		cacheList.evictAll();
	}
	
	private int getMaxCacheSize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// memoryClass is in megabytes and is converted to bytes before the tiers are compared.
		int memoryClass = am.getMemoryClass();
		int maxMemory = Math.min(memoryClass * MB, Integer.MAX_VALUE);
		// 按可用内存分档决定缓存大小
		if (maxMemory < MB * 32) {
			return MB * 4;
		} else if (maxMemory < MB * 64) {
			return MB * 6;
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			return MB * 8;
		}
		// For example, a memoryClass of 256 on a release newer than Gingerbread yields a 64 MB
		// cache, while 48 falls into the 6 MB tier.
		return maxMemory / 4;
	}
	
	private int getMaxCPUCoreSize() {
		return Runtime.getRuntime().availableProcessors();
	}
	
	public void loadImage(String resourceURL, ImageUtilInterface imageUtilInterface) {
		loadImage(resourceURL, imageUtilInterface, 0, 0);
	}
	
	public void loadImage(final String resourceURL, final ImageUtilInterface imageUtilInterface, int width, int height) {
		
		// A hit calls back at once on the calling thread, while a miss calls back later on a pool
		// thread, so the callback can arrive on either thread.
		Drawable drawable = cacheList.get(resourceURL);
		if (drawable != null) {
			if (imageUtilInterface != null)
				imageUtilInterface.imageLoaded(resourceURL, drawable);
		} else {
			// The file path is fixed here using isBigImage at call time, while the download URL is
			// built when the runnable runs.
			String imagePath = getPath(resourceURL);
			File imgFile = new File(imagePath);
			DownloadImageRunnable downloadImageRunnable = new DownloadImageRunnable(resourceURL, imgFile, new OnDownloadImageRunnableSuccess() {
				
				@Override
				public void downloadOK(String key, Drawable drawable) {
					// Acts only when the result belongs to this request's key; the old entry is
					// removed so the new drawable replaces it.
					if (resourceURL.equals(key)) {
						removeDrawableFromMemCache(resourceURL);
						addDrawableToMemCache(resourceURL, drawable);
						if (imageUtilInterface != null)
							imageUtilInterface.imageLoaded(resourceURL, drawable);
					}
				}
			});
			downloadImageRunnable.width = width;
			downloadImageRunnable.height = height;
			executorService.execute(downloadImageRunnable);
		}
	}
	
	private String getIMGDownloadURL() {
		
		String URL = "";
		if (isBigImage) {
			// The key is appended after "md5=", so the request is the base URL, the size type and
			// the key.
			URL = "tourUpload/image?type=" + ImageDownloaderClass.big + "&md5=";
		} else {
			URL = "tourUpload/image?type=" + ImageDownloaderClass.mid + "&md5=";
		}
		return NetWorkTools.getBaseUrl() + URL;
	}
	
	private String getPath(String key) {
		String path = "";
		if (isBigImage) {
			path = DefinitionAdv.getImageSavePath(key, ImageDownloaderClass.big);
		} else {
			path = DefinitionAdv.getImageSavePath(key, ImageDownloaderClass.mid);
		}
		return path;
	}
	
	/**
	 * Internal hook from the runnable back to loadImage, which caches the drawable before
	 * notifying the caller.
	 */
	interface OnDownloadImageRunnableSuccess {
		public void downloadOK(String key, Drawable drawable);
	}
	
	public class DownloadImageRunnable implements Runnable {
		
		public String key;
		public File savePath;
		public int width;
		public int height;
		private OnDownloadImageRunnableSuccess onDownloadImageRunnableSuccess;
		
		public DownloadImageRunnable(String key, File savePath, OnDownloadImageRunnableSuccess onDownloadImageRunnableSuccess) {
			this.key = key;
			this.savePath = savePath;
			this.onDownloadImageRunnableSuccess = onDownloadImageRunnableSuccess;
		}
		
		@Override
		public void run() {
			// Downloads only when no file exists on disk; an existing file is reused as it is. A
			// non-200 response writes nothing and leaves the file absent.
			if (!savePath.exists()) {
				try {
					URL url = new URL(getIMGDownloadURL() + key);
					HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setReadTimeout(10 * 1000);
					httpURLConnection.setConnectTimeout(10 * 1000);
					httpURLConnection.connect();
					int responseCode = httpURLConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						
						FileOutputStream fileOutputStream = new FileOutputStream(savePath);
						InputStream inputStream = httpURLConnection.getInputStream();
						// Copies in 2 KB chunks; the finally block closes both streams even when a
						// read fails midway.
						byte[] temp = new byte[1024 * 2];
						int offSet = 0;
						
						try {
							while ((offSet = inputStream.read(temp)) != -1) {
								fileOutputStream.write(temp, 0, offSet);
							}
						} finally {
							inputStream.close();
							fileOutputStream.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// The file did not exist before this download, so what is here is partial.
					savePath.delete();
				}
			}
			
			if (savePath.exists()) {
				// A zero-length file cannot be decoded, so it is deleted and the next load
				// downloads it again.
				if (savePath.length() > 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass fills options with the image dimensions only; the second
					// decodes the pixels at RGB_565, which uses two bytes per pixel instead of
					// four.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(savePath.toString(), options);
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(savePath.toString(), options);
					if (isPictureSquare && bitmap != null) {
						// Centre-crops to a square of the shorter side: 800x600 starts at x = 400
						// - 300 = 100 and keeps 600x600, while 600x800 starts at y = 100.
						if (bitmap.getWidth() >= bitmap.getHeight())
							bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth()/ 2 - bitmap.getHeight() /2, 0, bitmap.getHeight(), bitmap.getHeight());
						else
							bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()/ 2 - bitmap.getWidth() /2, bitmap.getWidth(), bitmap.getWidth());
					}
					
					// If decoding fails, no callback fires for that request, and the file stays on
					// disk.
					if (bitmap != null) {
						RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(ImageUtil.this.context.getResources(), bitmap);
						if (onDownloadImageRunnableSuccess!=null)
							onDownloadImageRunnableSuccess.downloadOK(key, roundedBitmapDrawable);
					}
				} else {
					savePath.delete();
				}
			}
		}
	}
	
	public interface ImageUtilInterface {
		public void imageLoaded(String key, Drawable drawable);
	}

}

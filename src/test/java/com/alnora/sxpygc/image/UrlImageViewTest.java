/*
 * Checks UrlImageView against a local TourServer that is started and stopped around each test. It
 * covers four cases: a picture already at the save path, a download into that path, a change of
 * URL while a slow download is mid-way, and a server miss that falls back to the default resource.
 * The download tests pass the view's downTask to TestTools.finish before asserting.
 */
package com.alnora.sxpygc.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.TestTools;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.service.NetWorkTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.TourServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrlImageViewTest {
	private TourServer server;
	private UrlImageView view;
	private String savePath;

	@Before
	public void setUp() throws Exception {
		server = TestTools.startServer();
		view = new UrlImageView(RuntimeEnvironment.getApplication());
		savePath = DefinitionAdv.getImageTempPath() + "banner.png";
		// A banner.png left by another test would be shown straight from disk, so the test would
		// no longer cover the download.
		new File(savePath).delete();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Throws if the view shows a drawable that is not a BitmapDrawable.
	 */
	private Bitmap shown() {
		return ((BitmapDrawable) view.mImageView.getDrawable()).getBitmap();
	}

	@Test
	public void savedPictureShowsAtOnceWithoutDownload() throws Exception {
		FileOutputStream out = new FileOutputStream(savePath);
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// The server has no none.png, so a width of 20 can only come from the file written above.
		view.setUrl(NetWorkTools.getBaseUrl() + "image/none.png", savePath, R.drawable.btn_close);

		assertNull(view.downTask);
		assertEquals(View.VISIBLE, view.mImageView.getVisibility());
		assertEquals(20, shown().getWidth());
	}

	@Test
	public void downloadsIntoSavePathAndShowsIt() throws Exception {
		view.setUrl(NetWorkTools.getBaseUrl() + "image/dayanta.png", savePath, R.drawable.btn_close);
		TestTools.finish(view.downTask);

		assertTrue(new File(savePath).length() > 0);
		assertEquals(40, shown().getWidth());
		assertEquals(View.GONE, view.mProgressBar.getVisibility());

		// With the same picture and a null save path, the view must still fetch and show it.
		view.setUrl(NetWorkTools.getBaseUrl() + "image/dayanta.png", null, R.drawable.btn_close);
		TestTools.finish(view.downTask);
		assertEquals(40, shown().getWidth());
	}

	@Test
	public void newUrlCancelsTheRunningDownloadWithoutSavingIt() throws Exception {
		String picture = NetWorkTools.getBaseUrl() + "image/dayanta.png";
		// go is released only after the URL switch, so the slow request is still open when the
		// second setUrl runs.
		CountDownLatch go = new CountDownLatch(1);
		CountDownLatch asked = TestTools.halfServer(true, go);
		String slowPath = DefinitionAdv.getImageTempPath() + "slow.png";
		new File(slowPath).delete();

		view.setUrl(NetWorkTools.getBaseUrl() + "slow.png", slowPath, R.drawable.btn_close);
		// The await result is not checked, so after a timeout the test simply carries on.
		asked.await(20, TimeUnit.SECONDS);
		Thread.sleep(500); // lets the task read the first half
		view.setUrl(picture, savePath, R.drawable.btn_close);
		go.countDown();
		TestTools.finish(view.downTask);

		// Decoding a missing file under Robolectric leaves it empty, so nothing saved is length 0.
		assertEquals(0, new File(slowPath).length());
		// Width 40 belongs to the second picture, so the slow download never replaced it.
		assertEquals(40, shown().getWidth());
	}

	@Test
	public void failedDownloadShowsDefaultResource() throws Exception {
		view.setUrl(NetWorkTools.getBaseUrl() + "image/none.png", savePath, R.drawable.btn_close);
		TestTools.finish(view.downTask);

		// 96 is the width the test expects from R.drawable.btn_close, the default passed to
		// setUrl.
		assertEquals(96, shown().getWidth());
		assertEquals(View.VISIBLE, view.mImageView.getVisibility());
	}
}

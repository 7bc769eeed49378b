/*
 * Runs the app's server tasks under Robolectric against a local server that is started on a free
 * port before each test and stopped after it. Results arrive through callbacks that record into a
 * list. TestTools.run waits for each task and drains the main looper, so the callback has already
 * run when the asserts read the list. The cases cover discount codes, the server check, true-voice
 * package lists, posting JSON, failed posts, and image download with memory caching and cut-off
 * transfers.
 */
package com.alnora.sxpygc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.newmodule.util.GetCityTrueVoiceAsyncTask;
import com.alnora.sxpygc.newmodule.util.ImageUtil;
import com.alnora.sxpygc.pay.AsyncTaskGetDiscountInfo;
import com.alnora.sxpygc.pay.AsyncTaskServerCheck;
import com.alnora.sxpygc.service.NetWorkTools;
import com.alnora.sxpygc.total.imagedownloader.ImageDownloaderClass;
import com.alnora.sxpygc.total.model.DownloadDataPackageObject;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;
import com.alnora.sxpygc.upload.HttpRunServerApiAsyncTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.TourServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerTasksTest {
	/**
	 * Key of the picture the image tests request; the same key is the name of the saved file.
	 */
	private static final String PICTURE_MD5 = "65c7d339580b45a9e85b34f36a5cd4c3";
	private TourServer server;
	/**
	 * Filled in call order: index 0 holds the first task's answer and index 1 the second's.
	 */
	private final List<IOStatusObject> answers = new ArrayList<IOStatusObject>();
	private final ServerConnectionReturn collect = new ServerConnectionReturn() {
		@Override
		public void ServerConnectionReturn(IOStatusObject ioStatusObject) {
			answers.add(ioStatusObject);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Also sets the sxpygc.server property, so NetWorkTools.getBaseUrl sends every task to
		// this server.
		server = TestTools.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void discountInfoAnswersKnownCodesOnly() throws Exception {
		// Each task finishes before the next starts, so the answers keep this order.
		TestTools.run(new AsyncTaskGetDiscountInfo("VIP8", collect));
		TestTools.run(new AsyncTaskGetDiscountInfo("NOPE", collect));

		assertEquals(111, answers.get(0).getStatus());
		// The known code's body is JSON whose discount field reads 0.8. The unknown code ends as
		// 333, as any non-200 answer does.
		assertEquals("0.8", new JSONObject(answers.get(0).getRaw()).getString("discount"));
		assertEquals(333, answers.get(1).getStatus());
	}

	@Test
	public void serverCheckAnswers111() throws Exception {
		TestTools.run(new AsyncTaskServerCheck(collect));
		assertEquals("ok", new JSONObject(answers.get(0).getRaw()).getString("status"));
		assertEquals(111, answers.get(0).getStatus());
	}

	/**
	 * Runs one true-voice request and reduces the outcome to a string: the package ids in list
	 * order, separated by spaces, or "failed". trim drops the space after the last id.
	 */
	private String trueVoice(int id, int type, int style) throws Exception {
		final StringBuilder got = new StringBuilder();
		TestTools.run(new GetCityTrueVoiceAsyncTask(id, type, style, new GetCityTrueVoiceAsyncTask.OnGetCityTrueVoiceInterface() {
			@Override
			public void onGetCityTrueVoiceSuccess(Object objects) {
				// On success the list is expected parent first, then its sub-packages, each cast
				// to DownloadDataPackageObject.
				for (Object object : (List<?>) objects) {
					got.append(((DownloadDataPackageObject) object).id).append(' ');
				}
			}

			@Override
			public void onGetCityTrueVoiceFailed() {
				got.append("failed");
			}
		}));
		return got.toString().trim();
	}

	@Test
	public void trueVoiceListsParentThenSubs() throws Exception {
		// For city 101, style 1 includes 201 and style 2 leaves it out. Scene 201 lists 312, 313
		// and 311 in the order the server gives them, not sorted. The unknown id 999 takes the
		// failure callback.
		assertEquals("101 201 301 302", trueVoice(101, 0, 1));
		assertEquals("101 301 302", trueVoice(101, 0, 2));
		assertEquals("201 312 313 311", trueVoice(201, 2, 2));
		assertEquals("failed", trueVoice(999, 0, 2));
	}

	@Test
	public void postedJsonIsStoredAndItsAnswerComesBack() throws Exception {
		// The non-ASCII character checks that the body stays intact as UTF-8 all the way to the
		// stored file.
		String json = "{\"spot\":301,\"note\":\"好\"}";
		TestTools.run(new HttpRunServerApiAsyncTask(NetWorkTools.getBaseUrl() + "tour/report", json, collect));

		assertEquals(111, answers.get(0).getStatus());
		// The answer names the file the server wrote under its upload folder. Its text must equal
		// the posted JSON, and it is then deleted.
		String file = new JSONObject(answers.get(0).getRaw()).getString("file");
		File stored = new File("stubs/server/data/upload/" + file);
		assertEquals(json, new String(Files.readAllBytes(stored.toPath()), "utf-8"));
		stored.delete();
		// The task is also expected to append to HttpRunServerApiAsyncTask.txt in the app's log
		// folder, where MyApp.saveLog writes.
		assertTrue(new File(DefinitionAdv.getMainResourcefolder() + "/log/HttpRunServerApiAsyncTask.txt").length() > 0);
	}

	@Test
	public void refusedOrFailedPostGives333() throws Exception {
		// The empty body is expected to be refused. The second post goes to the stopped server, so
		// its connection fails.
		TestTools.run(new HttpRunServerApiAsyncTask(NetWorkTools.getBaseUrl() + "tour/report", "", collect));
		server.stop();
		TestTools.run(new HttpRunServerApiAsyncTask(NetWorkTools.getBaseUrl() + "tour/report", "{}", collect));

		assertEquals(333, answers.get(0).getStatus());
		assertEquals(333, answers.get(1).getStatus());
		// A failed call carries no body, so raw stays null.
		assertNull(answers.get(1).getRaw());
	}

	/**
	 * Image loading reports through a callback that may run off the test thread. A
	 * CompletableFuture carries the Drawable back, and get waits for it up to 20 seconds.
	 */
	private Drawable load(ImageUtil imageUtil) throws Exception {
		final CompletableFuture<Drawable> loaded = new CompletableFuture<Drawable>();
		imageUtil.loadImage(PICTURE_MD5, new ImageUtil.ImageUtilInterface() {
			@Override
			public void imageLoaded(String key, Drawable drawable) {
				loaded.complete(drawable);
			}
		});
		return loaded.get(20, TimeUnit.SECONDS);
	}

	@Test
	public void loadImageDownloadsByMd5ThenAnswersFromMemory() throws Exception {
		// Deleting the saved file forces the first load to download instead of reading from disk.
		new File(DefinitionAdv.getImageSavePath(PICTURE_MD5, ImageDownloaderClass.mid)).delete();
		ImageUtil imageUtil = new ImageUtil(RuntimeEnvironment.getApplication());
		imageUtil.isPictureSquare = true;

		Drawable first = load(imageUtil);
		assertEquals(30, first.getIntrinsicWidth());
		assertEquals(30, first.getIntrinsicHeight());
		assertTrue(new File(DefinitionAdv.getImageSavePath(PICTURE_MD5, ImageDownloaderClass.mid)).length() > 0);

		// The server is down and the file is on disk, so getting the very same Drawable object
		// shows the second load came from memory.
		server.stop();
		assertSame(first, load(imageUtil));
	}

	@Test
	public void brokenImageDownloadLeavesNoFile() throws Exception {
		File saved = new File(DefinitionAdv.getImageSavePath(PICTURE_MD5, ImageDownloaderClass.mid));
		saved.delete();
		// This server sends half of a chunked body and then closes. The zero-count latch lets it
		// move on at once, and complete is false, so the rest is never sent.
		TestTools.halfServer(false, new CountDownLatch(0));

		// The runnable runs directly on the test thread, so its work is over when run returns.
		new ImageUtil(RuntimeEnvironment.getApplication()).new DownloadImageRunnable(PICTURE_MD5, saved, null).run();

		// A cut-off transfer must leave no partial file at the save path.
		assertFalse(saved.exists());
	}
}

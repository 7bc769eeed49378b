package com.alnora.sxpygc;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.TourServer;

public class TestTools {

	/**
	 * Starts the server stand-in on 127.0.0.1 and a free port and points the app at it.
	 */
	public static TourServer startServer() throws Exception {
		TourServer server = new TourServer(0, new File("stubs/server/data"));
		System.setProperty("sxpygc.server", "http://127.0.0.1:" + server.getPort() + "/");
		return server;
	}

	/**
	 * Runs the task, waits for its background work, then lets onPostExecute run.
	 */
	public static void run(AsyncTask<Void, ?, ?> task) throws Exception {
		task.execute();
		finish(task);
	}

	public static void finish(AsyncTask<?, ?, ?> task) throws Exception {
		task.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

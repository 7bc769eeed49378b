package com.alnora.sxpygc;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.TourServer;

public class TestTools {

	/**
	 * Starts the server stand-in on 127.0.0.1 and a free port and points the app at it.
	 */
	public static TourServer startServer() throws Exception {
		// Port 0 picks a free port; files are served from stubs/server/data.
		TourServer server = new TourServer(0, new File("stubs/server/data"));
		// Every later getBaseUrl call in this JVM reads this property.
		System.setProperty("sxpygc.server", "http://127.0.0.1:" + server.getPort() + "/");
		return server;
	}

	/**
	 * Runs the task, waits for its background work, then lets onPostExecute run.
	 */
	public static void run(AsyncTask<Void, ?, ?> task) throws Exception {
		// The background work runs on AsyncTask's executor, and get waits for it.
		task.execute();
		finish(task);
	}

	public static void finish(AsyncTask<?, ?, ?> task) throws Exception {
		task.get(20, TimeUnit.SECONDS);
		// onPostExecute is queued on the main looper; idle runs it so that callbacks have fired
		// when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Points the app at a server that answers one request with the stand-in's picture as a chunked
	 * body: the first half, then, once go is counted down, the rest, or nothing (a dropped
	 * connection) when complete is false. The returned latch counts down when the first half is sent.
	 */
	public static CountDownLatch halfServer(final boolean complete, final CountDownLatch go) throws Exception {
		final byte[] body = Files.readAllBytes(new File("stubs/server/data/image/dayanta.png").toPath());
		// Bound to loopback with a backlog of 1; only one client is accepted.
		final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("sxpygc.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		final CountDownLatch asked = new CountDownLatch(1);
		new Thread() {
			@Override
			public void run() {
				try (ServerSocket server = socket; Socket client = server.accept()) {
					// One read consumes the request; its content is not checked.
					client.getInputStream().read(new byte[8192]);
					int half = body.length / 2;
					OutputStream out = client.getOutputStream();
					// The chunk size is written in hex, e.g. a 1000-byte half is sent as 3e8.
					out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ Integer.toHexString(half) + "\r\n").getBytes());
					out.write(body, 0, half);
					out.write("\r\n".getBytes());
					out.flush();
					// Counted down only after flush, so the client has already been sent the first
					// half.
					asked.countDown();
					go.await();
					if (complete) {
						out.write((Integer.toHexString(body.length - half) + "\r\n").getBytes());
						out.write(body, half, body.length - half);
						// The zero-size chunk ends the body. Without complete, closing the socket
						// drops the connection mid-body.
						out.write("\r\n0\r\n\r\n".getBytes());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return asked;
	}
}

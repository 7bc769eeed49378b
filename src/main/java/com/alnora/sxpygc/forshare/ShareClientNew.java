/*
 * Sends one JSON body by HTTP POST as UTF-8 and returns the answer's text, read with
 * ConnectServerObject.readAll. A non-200 code or any exception gives the string "333".
 */
package com.alnora.sxpygc.forshare;

import com.alnora.sxpygc.total.network.ConnectServerObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareClientNew {

	/**
	 * POSTs the JSON to url and returns the body of a 200 answer, else "333".
	 */
	public static String CallHttpPost(String url, String json) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// Ten seconds each for connecting and for reading, so a dead server ends in "333"
			// instead of a hang.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("utf-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return ConnectServerObject.readAll(conn.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "333";
	}
}

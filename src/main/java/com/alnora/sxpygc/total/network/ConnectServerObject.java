/*
 * Each request builds a path under NetWorkTools.getBaseUrl and goes through one GET helper. That
 * helper returns an IOStatusObject preset to 333 and switches it to 111 with the body only on HTTP
 * 200. readAll is also used by ShareClientNew.
 */
package com.alnora.sxpygc.total.network;

import android.net.Uri;

import com.alnora.sxpygc.service.NetWorkTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls to the app's server: a 200 answer gives status 111 with its body, anything else 333.
 */
public class ConnectServerObject {

	public IOStatusObject discountInfo(String code) {
		// Uri.encode escapes the code, so spaces or an ampersand cannot break the query.
		return get("pay/discountInfo?code=" + Uri.encode(code));
	}

	public IOStatusObject serverCheck() {
		return get("pay/serverCheck");
	}

	public IOStatusObject GetCityTrueVoice(int id, int type) {
		return get("tour/trueVoice?id=" + id + "&type=" + type);
	}

	private IOStatusObject get(String path) {
		IOStatusObject ios = new IOStatusObject();
		// Set first, so an exception or a non-200 code leaves 333 with a null raw.
		ios.setStatus(333);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(NetWorkTools.getBaseUrl() + path).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The body is read before the status changes. If reading throws, the result stays
				// 333.
				ios.setRaw(readAll(conn.getInputStream()));
				ios.setStatus(111);
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ios;
	}

	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Bytes are decoded only at the end, so a UTF-8 character split across two 4096-byte reads
		// still comes out whole.
		return out.toString("utf-8");
	}
}

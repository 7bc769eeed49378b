/*
 * Fetches a page as a GET over HttpURLConnection and returns the body as UTF-8 text. It sends a
 * fixed browser user-agent plus optional referer and cookie headers. Any exception, or a reply
 * with no lines at all, gives null. regMatch builds a case-insensitive Matcher for scanning that
 * text.
 */
package com.alnora.sxpygc.pulltorefresh;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * * @说明 : 获取HTML的帮助类
 */
public class HtmlRequest {

	public static String getPage(String strUri, String refer, String cookie) {
		HttpURLConnection conn = null;
		StringBuffer html = new StringBuffer();

		try {
			URL url = new URL(strUri);
			conn = (HttpURLConnection) url.openConnection();
			// 如果这个值不为null的话就要设置转向的页面
			if (refer != null) {
				conn.setRequestProperty("referer", refer);
			}
			// 设置代理的内容
			conn.setRequestProperty("user-agent",
					"Mozilla/6.0 (Windows NT 6.1; WOW64; rv:21.0) Gecko/20110101 Firefox/22.0");
			// 如果这个值不为null的话就要设置cookie
			if (cookie != null && !cookie.isEmpty() && cookie.replaceAll("cookie:", "") != null
					&& !cookie.replaceAll("cookie:", "").isEmpty()) {
				conn.setRequestProperty("cookie", cookie);
			}
			// No request body: with output on, Android sends the page request as a POST.
			conn.setDoOutput(false);
			BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			String strTmp = "";
			while ((strTmp = bReader.readLine()) != null) {
				// readLine strips line endings, so each line gets "\r\n" back. As a result, even a
				// single empty line leaves the buffer non-empty.
				html.append(strTmp).append("\r\n");
			}
			bReader.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("获取HTMl失败!");
			return null;
		} finally {
			if (conn != null) {
				// The finally block disconnects on the error path too, where the earlier
				// disconnect was never reached.
				conn.disconnect();
			}
		}
		return html.length() <= 0 ? null : html.toString();
	}

	/**
	 * @说明 : 获取正则匹配的Matcher
	 */
	public static Matcher regMatch(String strContent, String strRegex) {
		return Pattern.compile(strRegex, Pattern.CASE_INSENSITIVE).matcher(strContent);
	}
}

/*
 * Tests page fetching, search-result parsing and Alipay response parsing with plain JUnit. The
 * fetch tests call a TourServer, or a JDK HttpServer that echoes back the referer and cookie
 * headers. The parsing tests feed hand-built strings to KeySearch and AlipayUtil.
 */
package com.alnora.sxpygc.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnora.sxpygc.TestTools;
import com.alnora.sxpygc.pay.object.OrderReturn;
import com.alnora.sxpygc.pay.util.AlipayUtil;
import com.alnora.sxpygc.service.NetWorkTools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import server.TourServer;

public class PagesTest {

	@Test
	public void getPageFetchesPagesAndNullWhenAbsent() throws Exception {
		TourServer server = TestTools.startServer();
		try {
			assertTrue(HtmlRequest.getPage(NetWorkTools.getBaseUrl() + "page/search.html", null, null).contains("大雁塔"));
			// A missing page gives null, not an empty string or an exception.
			assertNull(HtmlRequest.getPage(NetWorkTools.getBaseUrl() + "page/none.html", null, null));
		} finally {
			server.stop();
		}
	}

	@Test
	public void getPageSendsRefererAndCookieWhenGiven() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// getFirst gives null for an absent header, so the body reads "null" for any
				// header that was not sent.
				byte[] body = (exchange.getRequestHeaders().getFirst("referer") + " "
						+ exchange.getRequestHeaders().getFirst("cookie")).getBytes();
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		echo.start();
		String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
		try {
			// The echo sends no line break, so the trailing \r\n is added by getPage itself.
			assertEquals("http://ref/ a=1\r\n", HtmlRequest.getPage(url, "http://ref/", "a=1"));
			// A null referer and a cookie of "cookie:" leave both headers out, so the echo answers
			// "null null".
			assertEquals("null null\r\n", HtmlRequest.getPage(url, null, "cookie:"));
		} finally {
			echo.stop(0);
		}
	}

	@Test
	public void regMatchIgnoresCase() {
		assertTrue(HtmlRequest.regMatch("<DIV class=\"Results\">", "<div class=\"results\">").find());
	}

	/**
	 * %1$d reuses the one argument throughout, so entry n links to n.html, shows n.png through an
	 * escaped /thumb URL, and has the title 标题n.
	 */
	private static final String ENTRY = "<div class=\"img_box2\"><a href=\"http://t/%1$d.html\"><img class=\"img_box2\" "
			+ "src=\"/thumb?w=80&amp;url=http://t/%1$d.png\"></a></div><h4><a href=\"http://t/%1$d.html\">标题%1$d</a></h4>";

	@Test
	public void keySearchParsesEachResult() {
		// Only the first text paragraph has a class attribute, so both forms must parse.
		String page = "<div class=\"results\">\n" + String.format(ENTRY, 1) + "<p class=\"t\">正文1</p>"
				+ String.format(ENTRY, 2) + "<p>正文2</p>" + String.format(ENTRY, 3) + "<p>正文3</p></div>";
		List<SearchData> results = KeySearch.startSearch(page);

		assertEquals(3, results.size());
		SearchData second = results.get(1);
		assertEquals("http://t/2.html", second.intenturl);
		// imageurl is the url parameter taken out of the thumbnail src, not the src itself.
		assertEquals("http://t/2.png", second.imageurl);
		assertEquals("标题2", second.title);
		assertEquals("正文2", second.content);
	}

	/**
	 * The timeout turns a startSearch call that never returns into a test failure.
	 */
	@Test(timeout = 10000)
	public void keySearchReturnsWhenLastResultHasNoText() {
		String page = "<div class=\"results\">\n" + String.format(ENTRY, 1) + "<p>正文1</p>" + String.format(ENTRY, 2) + "</div>";
		List<SearchData> results = KeySearch.startSearch(page);

		assertEquals(2, results.size());
		assertEquals("正文1", results.get(0).content);
		assertEquals("标题2", results.get(1).title);
		// A result with no following paragraph gets an empty content string, not null.
		assertEquals("", results.get(1).content);
	}

	@Test
	public void alipayResponseParsesAndCutsTheInnerObject() {
		String inner = "{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\"T1\",\"trade_no\":\"2026\",\"total_amount\":\"9.90\"}";
		String response = "{\"alipay_trade_app_pay_response\":" + inner + ",\"sign\":\"S\",\"sign_type\":\"RSA2\"}";
		AlipayUtil util = new AlipayUtil(response);

		OrderReturn order = util.getOrder();
		assertEquals("T1", order.alipay_trade_app_pay_response.out_trade_no);
		assertEquals("9.90", order.alipay_trade_app_pay_response.total_amount);
		assertEquals("RSA2", order.sign_type);
		assertEquals(inner, util.getOrderString());
		// Without an alipay_trade_app_pay_response key, the order string is empty.
		assertEquals("", new AlipayUtil("{\"error_response\":{\"code\":\"40004\"},\"sign\":\"S\"}").getOrderString());
	}
}

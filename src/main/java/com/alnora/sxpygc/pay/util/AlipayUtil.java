package com.alnora.sxpygc.pay.util;

import com.alnora.sxpygc.pay.object.OrderReturn;
import com.google.gson.Gson;

public class AlipayUtil {

	String strReturn = "";

	public AlipayUtil(String strReturn) {
		super();
		this.strReturn = strReturn;
	}

	public OrderReturn getOrder() {
		return GsonUtil.parseJsonWithGson(strReturn, OrderReturn.class);
	}

	public String getOrderString() {
		String strOrderString = "";

		// The minus one in start keeps the opening brace of the inner object in the result.
		final String START_FLAG = "{\"alipay_trade_app_pay_response\":{";
		final String END_FLAG = ",\"sign\":";

		// If START_FLAG is missing, indexOf gives -1 and start becomes length minus 2, one less
		// than the smallest start of a found flag.
		int start = strReturn.indexOf(START_FLAG) + START_FLAG.length() - 1;
		int end = strReturn.indexOf(END_FLAG);

		// Returns an empty string unless both flags were located in order.
		if (start >= START_FLAG.length() - 1 && end >= 0 && start < end) {
			strOrderString = strReturn.substring(start, end);
			System.out.println("str order string =" + strOrderString);
		}
		return strOrderString;
	}

	static class GsonUtil {

		public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {

			return new Gson().fromJson(jsonData, type);
		}
	}

}

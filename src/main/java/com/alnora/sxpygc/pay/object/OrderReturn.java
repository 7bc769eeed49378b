package com.alnora.sxpygc.pay.object;

/**
 * A payment response, as Gson fills it.
 */
public class OrderReturn {
	/**
	 * Field names match the JSON keys, since Gson maps by field name.
	 */
	public Response alipay_trade_app_pay_response;
	public String sign;
	public String sign_type;

	public static class Response {
		public String code;
		public String msg;
		public String out_trade_no;
		public String trade_no;
		public String total_amount;
	}
}

/*
 * Turns the server's flat true-voice array into one DownloadDataPackageObject: the first element,
 * with every later element as its direct child.
 */
package com.alnora.sxpygc.total.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecodeJSONObject {

	/**
	 * The array holds the parent package first and its sub-packages after it; null when empty.
	 */
	public static DownloadDataPackageObject getDownloadDataPackageObject(JSONArray jsonArray) throws JSONException {
		if (jsonArray.length() == 0)
			return null;
		DownloadDataPackageObject parent = decode(jsonArray.getJSONObject(0));
		// Later elements are attached under the first whatever their own type. For example, ids
		// [101, 201, 301, 302] give 101 with the subs 201, 301 and 302 in that order.
		for (int i = 1; i < jsonArray.length(); i++) {
			parent.getSub().add(decode(jsonArray.getJSONObject(i)));
		}
		return parent;
	}

	private static DownloadDataPackageObject decode(JSONObject json) throws JSONException {
		DownloadDataPackageObject object = new DownloadDataPackageObject();
		// getInt and getString throw JSONException on a missing or mistyped key, so one bad
		// element fails the whole decode.
		object.id = json.getInt("id");
		object.name = json.getString("name");
		object.type = json.getInt("type");
		object.complex_num = json.getInt("complex_num");
		return object;
	}
}

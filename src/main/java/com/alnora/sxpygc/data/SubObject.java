package com.alnora.sxpygc.data;

import org.json.JSONObject;

/**
 * A reference to a child of a city or scene: its id, type and name.
 */
public class SubObject extends TourObject {

	/**
	 * Fields absent from the sub entry read as empty or zero.
	 */
	public SubObject(JSONObject json) {
		super(json);
	}
}

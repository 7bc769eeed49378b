/*
 * A country tour object (type 1) that adds nothing to what TourObject reads.
 */
package com.alnora.sxpygc.data;

import org.json.JSONObject;

public class CountryObject extends TourObject {

	public CountryObject(JSONObject json) {
		super(json);
	}
}

/*
 * A spot tour object (type 3), holding only the fields TourObject reads.
 */
package com.alnora.sxpygc.data;

import org.json.JSONObject;

public class SpotPlace extends TourObject {

	public SpotPlace(JSONObject json) {
		super(json);
	}
}

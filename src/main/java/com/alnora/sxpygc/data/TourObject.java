/*
 * Wraps one parsed JSON object and reads each field on demand with org.json's opt getters. A
 * missing key gives a default instead of throwing: -1 for type, and 0 or empty text for the rest.
 */
package com.alnora.sxpygc.data;

import com.alnora.sxpygc.happytour.utils.DefinitionAdv;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the tour objects share, read from one object of the offline package.
 */
public class TourObject implements ITourData {
	protected JSONObject json;

	public TourObject(JSONObject json) {
		this.json = json;
	}

	@Override
	public int getTourType() {
		return json.optInt("type", -1);
	}

	@Override
	public int getTourId() {
		return json.optInt("id");
	}

	@Override
	public String getTourName() {
		return json.optString("name");
	}

	public int getId() {
		return getTourId();
	}

	public int getParentId() {
		return json.optInt("parentId");
	}

	public String getTtsBrief() {
		return json.optString("brief");
	}

	public String getAudioPath_only() {
		// The audio folder comes first, and DefinitionAdv creates it as a side effect of asking
		// for its path.
		return DefinitionAdv.getAudioPath() + json.optString("audio");
	}

	protected JSONArray getSub() {
		JSONArray sub = json.optJSONArray("sub");
		// A missing sub key becomes an empty array, so the subclasses can loop over it without a
		// null check.
		return sub == null ? new JSONArray() : sub;
	}
}

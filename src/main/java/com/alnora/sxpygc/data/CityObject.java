package com.alnora.sxpygc.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CityObject extends TourObject {

	public CityObject(JSONObject json) {
		super(json);
	}

	/**
	 * The city's sub entries, as references to be loaded whole.
	 */
	public List<ITourData> getAllITourData() {
		// Each entry holds only the fields listed in the sub array; load it by id to get the full
		// object. The list is empty when there is no sub array.
		List<ITourData> list = new ArrayList<ITourData>();
		for (int i = 0; i < getSub().length(); i++) {
			list.add(new SubObject(getSub().optJSONObject(i)));
		}
		return list;
	}
}

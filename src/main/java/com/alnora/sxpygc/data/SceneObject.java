/*
 * A scene tour object (type 2) that can list its spots, which it filters from the sub array
 * TourObject reads.
 */
package com.alnora.sxpygc.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SceneObject extends TourObject {

	public SceneObject(JSONObject json) {
		super(json);
	}

	/**
	 * The scene's spots, from its sub entries of type 3.
	 */
	public List<SpotPlace> getAllSpotList() {
		List<SpotPlace> list = new ArrayList<SpotPlace>();
		for (int i = 0; i < getSub().length(); i++) {
			JSONObject sub = getSub().optJSONObject(i);
			// Entries of any other type are skipped. An entry without a type reads as 0 here, so
			// it is left out too.
			if (sub.optInt("type") == 3)
				list.add(new SpotPlace(sub));
		}
		return list;
	}
}

package com.alnora.sxpygc.data;

import com.alnora.sxpygc.happytour.utils.DefinitionAdv;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads tour objects from the offline package: one JSON file per object, under data/ in the main
 * resource folder. A missing file means that part of the package was not downloaded.
 */
public class DataLoad {

	/**
	 * Each cast holds because load(id, type) returns only an object of the matching type, and
	 * load(id) builds this class for that type.
	 */
	public static CityObject loadCityObject(int id) {
		return (CityObject) load(id, 0);
	}

	public static CountryObject loadCountryObject(int id) {
		return (CountryObject) load(id, 1);
	}

	public static SceneObject loadSceneObject(int id) {
		return (SceneObject) load(id, 2);
	}

	public static SpotPlace loadSpotPlace(int id) {
		return (SpotPlace) load(id, 3);
	}

	static TourObject load(int id, int type) {
		TourObject object = load(id);
		// Null unless the stored type equals the one asked. For example, id 2 stored as a scene
		// gives null for type 0.
		return object != null && object.getTourType() == type ? object : null;
	}

	static TourObject load(int id) {
		File file = new File(DefinitionAdv.getMainResourcefolder() + "/data/" + id + ".json");
		if (!file.exists())
			return null;
		try {
			JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "utf-8"));
			// A missing type reads as -1 and, like any value outside 0 to 3, falls through to
			// null.
			switch (json.optInt("type", -1)) {
			case 0:
				return new CityObject(json);
			case 1:
				return new CountryObject(json);
			case 2:
				return new SceneObject(json);
			case 3:
				return new SpotPlace(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

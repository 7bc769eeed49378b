package com.alnora.sxpygc.data;

/**
 * A tour object: city (0), country (1), scene (2) or spot (3).
 */
public interface ITourData {
	int getTourType();

	/**
	 * Also the name of the object's JSON file in the package, e.g. data/5.json.
	 */
	int getTourId();

	String getTourName();
}

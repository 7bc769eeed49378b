package com.alnora.sxpygc.data;

public class TourDataTool {

	/**
	 * The stored object of that id, when it is of that type.
	 */
	public static ITourData getCompleteTourDataForId(int id, int type) {
		// Null when the file is missing, unreadable or of another type.
		return DataLoad.load(id, type);
	}

	/**
	 * The stored object of that id, whatever its type.
	 */
	public static ITourData getCompleteTourDataForId(int tourId) {
		return DataLoad.load(tourId);
	}
}

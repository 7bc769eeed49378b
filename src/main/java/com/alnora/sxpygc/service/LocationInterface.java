/*
 * Declares start, stop and clear operations for location handling.
 */
package com.alnora.sxpygc.service;

public interface LocationInterface {

	void startLocation();
	void stopLocation();
	void clearLocation();
}

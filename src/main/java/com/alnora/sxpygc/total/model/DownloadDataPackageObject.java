/*
 * A mutable package record with public fields. Its child list starts empty, and getSub returns the
 * list itself, so getSub().add changes this object.
 */
package com.alnora.sxpygc.total.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A true-voice package, with its sub-packages.
 */
public class DownloadDataPackageObject {
	public int id;
	public String name;
	public int type;
	public int complex_num;
	private List<DownloadDataPackageObject> sub = new ArrayList<DownloadDataPackageObject>();

	public List<DownloadDataPackageObject> getSub() {
		return sub;
	}
}

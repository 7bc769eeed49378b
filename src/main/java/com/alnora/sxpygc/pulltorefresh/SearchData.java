/*
 * Holds one scraped result; every field starts as an empty string.
 */
package com.alnora.sxpygc.pulltorefresh;

public class SearchData {
	public String imageurl = "";
	public String title = "";
	public String content = "";
	public String intenturl = "";
}

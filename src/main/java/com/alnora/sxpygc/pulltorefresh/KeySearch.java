/*
 * Scrapes search results out of HTML by plain string search. The scan starts after the first
 * class="results" marker, and each class="img_box2" occurrence yields a SearchData with link,
 * image URL, title and text. The four-argument startSearch finds a start key, then a second key,
 * then an end key, and returns the text in between. Each lookup starts from the static startIndex
 * and then sets it to where the end key was found, so the fields of one result are read in a fixed
 * order and each search continues from the last.
 */
package com.alnora.sxpygc.pulltorefresh;

import java.util.ArrayList;
import java.util.List;

public class KeySearch {
	final static String startKey = "class=\"results\"";

	final static String imgUrlKey = "class=\"img_box2\"";
	final static String imgUrlTwoKey = "&amp;url=";
	final static String imgUrlKeyStop = "\"";

	final static String titleKey = "<h4>";
	final static String titleTwoKey = ">";
	final static String titleKeyStop = "</a>";

	final static String contentKey = "<p";
	final static String contentTwoKey = ">";
	final static String contentKeyStop = "</p>";

	final static String contentUrlKey = "<a";
	final static String contentUrlTwoUrlKey = "href=\"";
	final static String contentUrlKeyStop = "\"";

	/**
	 * This position is static, so it is shared by every caller and by both startSearch methods.
	 */
	static int startIndex = 0;

	public static List<SearchData> startSearch(String content) {
		List<SearchData> list = new ArrayList<SearchData>();
		int tmp = content.indexOf(startKey);
		String useContent;
		if (tmp == -1) {
			useContent = content;
		} else {
			// Skips the marker plus one more character. If the marker is missing, the whole page
			// is scanned.
			useContent = content.substring(tmp + startKey.length() + 1);
		}
		// This reset is needed because the static position still holds where the previous call
		// stopped.
		startIndex = 0;
		// Each pass depends on the field lookups moving startIndex forward; a pass whose last lookup
		// fails ends before its own marker, and then the search stops with the results so far.
		while ((startIndex = useContent.indexOf(imgUrlKey, startIndex)) != -1) {
			int marker = startIndex;
			SearchData mSearchData = new SearchData();
			mSearchData.intenturl = startSearch(useContent, contentUrlKey, contentUrlTwoUrlKey,
					contentUrlKeyStop);
			System.out.println("contentUrlStr "+mSearchData.intenturl);
			mSearchData.imageurl = startSearch(useContent, imgUrlKey, imgUrlTwoKey, imgUrlKeyStop);
			System.out.println("imgUrl "+mSearchData.imageurl);
			mSearchData.title = startSearch(useContent, titleKey, titleTwoKey, titleKeyStop);
			System.out.println("title "+mSearchData.title);
			mSearchData.content = startSearch(useContent, contentKey, contentTwoKey, contentKeyStop);
			System.out.println("contentStr "+mSearchData.content);
			list.add(mSearchData);
			if (startIndex <= marker)
				break;
		}
		return list;
	}

	public static String startSearch(String content, String startKey, String twoKey, String endKey) {
		String value = "";
		int tmp = content.indexOf(startKey, startIndex);
		int stop = 0;
		if (tmp != -1) {
			tmp = tmp + startKey.length();
			tmp = content.indexOf(twoKey, tmp);
			if (tmp != -1) {
				tmp = tmp + twoKey.length();
				stop = content.indexOf(endKey, tmp);
				if (stop != -1) {
					value = content.substring(tmp, stop);
				}
			}
		}
		// If any of the three keys is missing, stop is still 0, so the value is "" and the next
		// lookup starts again from the beginning of the content.
		startIndex = stop;
		return value;
	}
}

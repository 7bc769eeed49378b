/*
 * Fetches a voice download package for a city id and type off the UI thread and hands a list to a
 * callback on the UI thread. doInBackground stores the built list in a field rather than returning
 * it. onPostExecute reports success when that field is set and failure otherwise, and reports
 * nothing if the task was cancelled. The list starts with the parent package, followed by its
 * sub-packages, which are filtered or sorted depending on type and style.
 */
package com.alnora.sxpygc.newmodule.util;

import android.os.AsyncTask;

import com.alnora.sxpygc.total.model.DecodeJSONObject;
import com.alnora.sxpygc.total.model.DownloadDataPackageObject;
import com.alnora.sxpygc.total.network.ConnectServerObject;
import com.alnora.sxpygc.total.network.IOStatusObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetCityTrueVoiceAsyncTask extends AsyncTask<Void, Integer, Integer>{
	private int id;
	private int type;
	private int style;
	private List<DownloadDataPackageObject> downloadDataPackageObjects;
	private OnGetCityTrueVoiceInterface onGetCityTrueVoiceInterface;
	private static final int minAudioSize = 1000;
	
	public GetCityTrueVoiceAsyncTask(int id, int type, int style, OnGetCityTrueVoiceInterface onGetCityTrueVoiceInterface) {
		this.id = id;
		this.type = type;
		this.style = style;
		this.onGetCityTrueVoiceInterface = onGetCityTrueVoiceInterface;
	}
	
	
	@Override
	protected Integer doInBackground(Void... params) {
		if (!isCancelled()) {
        	ConnectServerObject connectServerObject = new ConnectServerObject();
    		IOStatusObject ios = connectServerObject.GetCityTrueVoice(id, type);
    		// Only status 111 leads to parsing; any other status leaves the result null, which
    		// onPostExecute reports as failure.
    		if (ios.getStatus() == 111) {
    			String rawstring = ios.getRaw();
    			try {
					JSONArray jsonArray = new JSONArray(rawstring);
					DownloadDataPackageObject downloadDataPackageObject = DecodeJSONObject.getDownloadDataPackageObject(jsonArray);
					if (downloadDataPackageObject != null) {
						List<DownloadDataPackageObject> currs = new ArrayList<DownloadDataPackageObject>();
						// The filter applies only when type is 0 and style is 2 together; every
						// other combination keeps all sub-packages in their original order.
						if (type == 0 && style == 2) {
							// 只保留 type 为 3 的子项
							if (downloadDataPackageObject.getSub().size() > 0) {
								for (int i = 0; i < downloadDataPackageObject.getSub().size(); i++) {
									DownloadDataPackageObject subDataPackageObject = downloadDataPackageObject.getSub().get(i);
									if (subDataPackageObject.type == 3)
										currs.add(subDataPackageObject);
								}
							}
						} else {
							// 其他类型
							if (downloadDataPackageObject.getSub().size() > 0) {
								for (int i = 0; i < downloadDataPackageObject.getSub().size(); i++) {
									DownloadDataPackageObject subDataPackageObject = downloadDataPackageObject.getSub().get(i);
									currs.add(subDataPackageObject);
								}
							}
						}

						// Sorts in descending order by negating the ascending comparison:
						// complex_num values 5, 9, 2 become 9, 5, 2. The parent is inserted after
						// sorting, so it stays at index 0.
						if (type == 2 && style == 2) {
							Collections.sort(currs,
									new Comparator<DownloadDataPackageObject>() {
										@Override
										public int compare(
												DownloadDataPackageObject lhs,
												DownloadDataPackageObject rhs) {
											return -Integer.valueOf(lhs.complex_num).compareTo(rhs.complex_num);
										}
									});
						}
						currs.add(0, downloadDataPackageObject);
						downloadDataPackageObjects = currs;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    			
    		}
        }
		
		// The return value is unused; the outcome travels through downloadDataPackageObjects.
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		
		if (!isCancelled()) {
			if (onGetCityTrueVoiceInterface != null) {
				
				if (downloadDataPackageObjects != null) {
					onGetCityTrueVoiceInterface.onGetCityTrueVoiceSuccess(downloadDataPackageObjects);
				} else {
					onGetCityTrueVoiceInterface.onGetCityTrueVoiceFailed();
				}
				
			}
		}
	}
	
	/**
	 * Success receives the list typed as Object, so the receiver must cast it back to a List of
	 * DownloadDataPackageObject.
	 */
	public interface OnGetCityTrueVoiceInterface {
		public void onGetCityTrueVoiceSuccess(Object objects);
		public void onGetCityTrueVoiceFailed();
	}

}

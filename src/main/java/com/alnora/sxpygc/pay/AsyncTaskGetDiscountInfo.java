/*
 * Runs a discount lookup for the given code on a background thread and passes the resulting
 * IOStatusObject to the caller's ServerConnectionReturn callback on the UI thread. doInBackground
 * stores the result in a field that onPostExecute then reads. The Integer result is always null
 * and is not used. A cancelled task does not call the callback.
 */
package com.alnora.sxpygc.pay;

import android.os.AsyncTask;

import com.alnora.sxpygc.happytour.utils.DebugTool;
import com.alnora.sxpygc.total.network.ConnectServerObject;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;

public class AsyncTaskGetDiscountInfo extends AsyncTask<Void, Integer, Integer> {
	private String code;
	private ServerConnectionReturn serverConnectionReturn;
	private IOStatusObject ioStatusObject;
	
	public AsyncTaskGetDiscountInfo(String code,ServerConnectionReturn serverConnectionReturn) {
		super();
		this.code=code;
		this.serverConnectionReturn = serverConnectionReturn;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isCancelled()) 
			return;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		if (isCancelled()) 
			return null;
		
		DebugTool.setStartTime("GetOrderCodeAsyncTask doInBackground") ;
		ConnectServerObject csObj = new ConnectServerObject() ;
		// This field is how the result travels from the worker thread to onPostExecute; the
		// background step's return value plays no part.
		ioStatusObject = csObj.discountInfo(code) ;
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer v) {
		super.onPostExecute( v);
		if (isCancelled()) 
			return;
		
		serverConnectionReturn.ServerConnectionReturn(ioStatusObject);
	}
}

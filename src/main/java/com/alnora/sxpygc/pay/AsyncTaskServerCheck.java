/*
 * Asks the server for a status check on a background thread and delivers the IOStatusObject to the
 * supplied callback on the UI thread. doInBackground saves the result in a field for onPostExecute
 * to read. The Integer result is always null. Once the task is cancelled, the callback is skipped.
 */
package com.alnora.sxpygc.pay;

import android.os.AsyncTask;

import com.alnora.sxpygc.happytour.utils.DebugTool;
import com.alnora.sxpygc.total.network.ConnectServerObject;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;

public class AsyncTaskServerCheck extends AsyncTask<Void, Integer, Integer> {
	private ServerConnectionReturn serverConnectionReturn;
	private IOStatusObject ioStatusObject;
	
	
	public AsyncTaskServerCheck(ServerConnectionReturn serverConnectionReturn) {
		super();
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
		// Kept in a field because onPostExecute, not the null return value, hands it to the
		// callback.
		ioStatusObject = csObj.serverCheck() ;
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

/*
 * Posts one JSON string to a URL on a background thread and hands the outcome to a callback on the
 * main thread. The constructor stores the URL, body and callback. doInBackground records status
 * 333 on failure, or status 111 plus the raw reply, in a status object. onPostExecute passes that
 * object to the callback.
 */
package com.alnora.sxpygc.upload;

import android.os.AsyncTask;

import com.alnora.sxpygc.MyApp;
import com.alnora.sxpygc.forshare.ShareClientNew;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;

public class HttpRunServerApiAsyncTask extends AsyncTask<Void, Integer, Integer> {

    private String strJson="";
    private String strUrl="";
    private IOStatusObject ioStatusObject=new IOStatusObject();
    private ServerConnectionReturn serverConnectionReturn;

    public HttpRunServerApiAsyncTask(String strUrl,String strJson,ServerConnectionReturn serverConnectionReturn){

        MyApp.saveLog("HttpRunServerApiAsyncTask called 1",  "HttpRunServerApiAsyncTask.txt");

        this.serverConnectionReturn=serverConnectionReturn;
        this.strUrl=strUrl;
        this.strJson=strJson;

        MyApp.saveLog("HttpRunServerApiAsyncTask called strUrl="+strUrl,  "HttpRunServerApiAsyncTask.txt");
        MyApp.saveLog("HttpRunServerApiAsyncTask called strJson="+strJson,  "HttpRunServerApiAsyncTask.txt");

    }

    @Override
    protected Integer doInBackground(Void... params) {

        MyApp.saveLog("doInBackground called strUrl="+strUrl,  "HttpRunServerApiAsyncTask.txt");

        // Skips the request if cancelled before it starts, leaving the status object in its
        // default state.
        if(!isCancelled()){

            String strReturn=ShareClientNew.CallHttpPost(strUrl, strJson);

            // "333" signals a failed request; anything else is the raw server response
            if(strReturn.equals("333")){
                ioStatusObject.setStatus(333);
            }else{
                ioStatusObject.setStatus(111);
                ioStatusObject.setRaw(strReturn);
            }

            MyApp.saveLog("doInBackground called strReturn="+strReturn,  "HttpRunServerApiAsyncTask.txt");
        }

        // The Integer result carries nothing; callers read the outcome from the status object
        // instead.
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        MyApp.saveLog("onPostExecute called",  "HttpRunServerApiAsyncTask.txt");

        // Runs on the main thread, so the callback may update the UI.
        serverConnectionReturn.ServerConnectionReturn(ioStatusObject);

    }

}

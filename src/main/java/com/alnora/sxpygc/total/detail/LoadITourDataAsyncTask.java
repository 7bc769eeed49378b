/*
 * Loads one tour record by id off the UI thread and hands it to a ServerConnectionReturn2 callback
 * on the UI thread. The type picks the loader: 0 city, 1 country, 2 scene, 3 spot place; any other
 * type leaves the result null and the callback receives null.
 */
package com.alnora.sxpygc.total.detail;

import android.os.AsyncTask;

import com.alnora.sxpygc.data.DataLoad;
import com.alnora.sxpygc.data.ITourData;
import com.alnora.sxpygc.total.network.ServerConnectionReturn2;

public class LoadITourDataAsyncTask extends AsyncTask<Void, Integer, Integer>{

    private int id;
    private int type;


    public LoadITourDataAsyncTask(int id, int type, ServerConnectionReturn2 serverConnectionReturn2) {
        this.id = id;
        this.type = type;
        this.serverConnectionReturn2 = serverConnectionReturn2;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if(!isCancelled()) {
            if (type == 0) {
                iTourData = DataLoad.loadCityObject(id);
            } else if (type == 2) {
                iTourData = DataLoad.loadSceneObject(id);
            } else if (type == 3) {
                iTourData = DataLoad.loadSpotPlace(id);
            } else if(type == 1) {
                iTourData = DataLoad.loadCountryObject(id);
            }
        }

        // The Integer result is unused; the loaded record reaches onPostExecute through the
        // iTourData field instead.
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        if(!isCancelled()) {
            if(serverConnectionReturn2 != null) {
                serverConnectionReturn2.ServerConnectionReturn2(iTourData);
            }
        }
    }

    private ServerConnectionReturn2 serverConnectionReturn2;
    private ITourData iTourData;
}

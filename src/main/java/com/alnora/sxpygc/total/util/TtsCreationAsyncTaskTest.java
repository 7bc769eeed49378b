/*
 * Writes encrypted text files holding the TTS brief and title of a tour record and its children,
 * off the UI thread. doInBackground looks up the complete record and sends a city (type 0) to
 * makeCityTts, which covers the city, its spot places and its scenes, or a scene (type 2) to
 * makeSceneTts, which covers the scene and its spots. Both route each object through
 * makeTts_object to makeTts, which writes one file. The status then goes to the callback on the UI
 * thread: 111 when a record was found, 333 when not.
 */
package com.alnora.sxpygc.total.util;

import android.os.AsyncTask;

import com.alnora.sxpygc.MyApp;
import com.alnora.sxpygc.data.CityObject;
import com.alnora.sxpygc.data.ITourData;
import com.alnora.sxpygc.data.SceneObject;
import com.alnora.sxpygc.data.SpotPlace;
import com.alnora.sxpygc.data.SubObject;
import com.alnora.sxpygc.data.TourDataTool;
import com.alnora.sxpygc.happytour.download.FileUtil;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.happytour.utils.XMEnDecrypt;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;

import java.io.File;
import java.util.List;

public class TtsCreationAsyncTaskTest extends AsyncTask<Void, Integer, Integer>{

    private int id = -1;
    private int type = -1;
    /**
     * Log path shared by every helper; it starts empty and is set by makeCityTts and makeSceneTts,
     * so makeTts_object and makeTts expect one of those to have run first.
     */
    private String strTTSLog = "" ;

    private IOStatusObject ioStatusObject = new IOStatusObject();
    public TtsCreationAsyncTaskTest(int id, int type, ServerConnectionReturn serverConnectionReturn) {
        this.serverConnectionReturn = serverConnectionReturn;
        this.id = id;
        this.type = type;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if(!isCancelled()) {
            // Only types 0 and 2 produce files, yet status 111 is set for any record found.
            ITourData itData = TourDataTool.getCompleteTourDataForId(id, type);

            if(itData != null) {
                if (itData.getTourType() == 0) {
                    makeCityTts((CityObject)itData);
                } else if(itData.getTourType() == 2) {
                    makeSceneTts((SceneObject)itData);
                }
                ioStatusObject.setStatus(111);
            }
            else {
                ioStatusObject.setStatus(333);
            }

        }

        return null;
    }




    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // The callback is not null-checked, so the constructor must be given one.
        serverConnectionReturn.ServerConnectionReturn(ioStatusObject);
    }

    private ServerConnectionReturn serverConnectionReturn;


    public void makeCityTts(CityObject coIn) {
        // City output goes into '<city id>_txt' under the audio path, e.g. id 12 gives audio path
        // + '12_txt/', with ttslog.txt inside.
        String strSaveFolder = DefinitionAdv.getAudioPath() + coIn.getId() + "_txt" + File.separator;
        strTTSLog = strSaveFolder +"ttslog.txt" ;

        // //////////////// city object

        ITourData itDataCity = TourDataTool.getCompleteTourDataForId(coIn.getTourId());
        if(itDataCity == null) {
            MyApp.saveLogWithPath("============》 获取完整数据失败 , 可能是你没有下载离线包 " +coIn.getTourName() ,strTTSLog);
            return;
        }
        makeTts_object(itDataCity ,strSaveFolder);
        // //////////////// city scene sp
        List<ITourData> listITData = ((CityObject)itDataCity).getAllITourData();
        for(int i = 0 ; i< listITData.size() ; ++i ){
            ITourData itData = listITData.get(i);

            // only sub objects are reloaded as complete data
            if(itData instanceof SubObject) {
                itData = TourDataTool.getCompleteTourDataForId(itData.getTourId());
                if(itData == null ) {
                    MyApp.saveLogWithPath("============》 获取完整数据失败, 可能是你没有下载离线包  " +listITData.get(i).getTourName() ,strTTSLog);
                    continue;
                }
            }
            if(itData.getTourType() == 3) {
                makeTts_object(itData ,strSaveFolder);
            } else if(itData.getTourType() == 2) {
                // A scene child writes into its own parent's folder and resets strTTSLog to that
                // folder's log, which the rest of this loop then also uses.
                makeSceneTts((SceneObject)itData);
            }
        }
    }



    public void makeSceneTts(SceneObject so) {
        // Works on the complete record rather than the one passed in; if it is missing, the whole
        // scene is logged and skipped.
        ITourData itData = TourDataTool.getCompleteTourDataForId(so.getTourId());
        if(itData == null ) {
            MyApp.saveLogWithPath("============》 获取完整数据失败 , 可能是你没有下载离线包 " +so.getTourName() ,strTTSLog);
            return;
        }
        SceneObject sObject = (SceneObject)itData;
        // Scene output goes into '<parent id>_txt', not a folder named after the scene.
        String strSaveFolder = DefinitionAdv.getAudioPath() + sObject.getParentId() + "_txt" + File.separator;
        strTTSLog = strSaveFolder +"ttslog.txt" ;

        // //////////////// scene object self

        makeTts_object(sObject ,strSaveFolder);

        // //////////////// scene object sp

        List<SpotPlace> listSpots = sObject.getAllSpotList();
        for(int i = 0 ; i< listSpots.size() ; ++i ){
            SpotPlace spObj = listSpots.get(i);

            makeTts_object(spObj ,strSaveFolder);

        }
    }


    public void makeTts_object(ITourData itDataIn , String strSaveFolder) {

        // Each object is reloaded by tour id again, even when the caller passed complete data;
        // types other than 3, 2 and 0 return with no output.
        ITourData itData = TourDataTool.getCompleteTourDataForId(itDataIn.getTourId());
        if(itData == null ) {
            MyApp.saveLogWithPath("============》 获取完整数据失败, 可能是你没有下载离线包   " +itDataIn.getTourName() ,strTTSLog);
            return;
        }

        if(itData.getTourType() == 3) {
            SpotPlace sp = (SpotPlace)itData;
            MyApp.saveLogWithPath("need to record sp.getTourName()=" +sp.getTourName() ,strTTSLog);
            // The output name is the last segment of the object's audio path, e.g. '.../101.mp3'
            // gives '101.mp3' for the brief and '101.mp3_title' for the title.
            File file = new File(sp.getAudioPath_only());
            String strDestName = file.getName();
            makeTts(sp.getTtsBrief() ,strSaveFolder + strDestName);
            makeTts(sp.getTourName() ,strSaveFolder + strDestName + "_title");
        }
        else  if(itData.getTourType() == 2) {
            SceneObject so = (SceneObject)itData;
            MyApp.saveLogWithPath("need to record so.getTourName()=" +so.getTourName() ,strTTSLog);
            File file = new File(so.getAudioPath_only());
            String strDestName = file.getName();
            makeTts(so.getTtsBrief() ,strSaveFolder + strDestName);
            makeTts(so.getTourName() ,strSaveFolder + strDestName + "_title");
        }
        else  if(itData.getTourType() == 0) {
            CityObject co = (CityObject)itData;
            MyApp.saveLogWithPath("need to record so.getTourName()=" +co.getTourName() ,strTTSLog);
            File file = new File(co.getAudioPath_only());
            String strDestName = file.getName();
            makeTts(co.getTtsBrief() ,strSaveFolder + strDestName);
            makeTts(co.getTourName() ,strSaveFolder + strDestName + "_title");
        }
    }



    public void makeTts(String strText ,String strPath) {
        // strPath must contain a separator; otherwise lastIndexOf returns -1 and substring throws.
        String strFolder = strPath.substring(0 ,strPath.lastIndexOf(File.separator)) ;


        MyApp.saveLogWithPath("开始输出 tts 文件  " +strPath ,strTTSLog);

        if(!FileUtil.fileExist(strFolder)) {
            try {
                FileUtil.createFolders(strFolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File file = new File(strPath);
        // The plain text is staged under the image temp path with the same file name, encrypted
        // into strPath, then deleted, so only the encrypted file stays in the target folder.
        String strTmpPath = DefinitionAdv.getImageTempPath() + file.getName();

        try {
            FileUtil.createFile(strTmpPath ,strText ,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        XMEnDecrypt.XMEncryptFile(strTmpPath ,strPath);
        FileUtil.delFile(strTmpPath);

        // Success is judged only by whether the target file exists after encryption.
        if(!FileUtil.fileExist(strPath)) {
            MyApp.saveLogWithPath("==================> 输出 tts 文件  失败 " +strPath ,strTTSLog);
        }

    }

}

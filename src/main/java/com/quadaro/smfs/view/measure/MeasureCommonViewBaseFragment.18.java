package com.quadaro.smfs.view.measure;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilCadTools;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Base fragment for the measure views: NTRIP/RTK receiver setup, camera capture,
 * and the calculation of divided or centred point sets for the map.
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

    public static final String TAG = MeasureCommonViewBaseFragment.class.getSimpleName();
    private boolean mSbasFlag = false;
    protected ListViewAdapter mAdapter;
    protected Vector<measurepoint> vecSelectList, vecCalcList, vecCopyCalcList;
    protected workinfo mWorkInfo;
    protected displayvalue mDisplay;
    protected coord mCoord;
    protected BluetoothSerialService mBts;
    protected RTCM3Client rtcm3;
    protected RtkInfo rtkInfo;
    protected int mCriticalAngle;
    protected Fragment map_frag;

    protected String camera_image_name;
    protected Uri photoUri;

    protected int mViewerType;

    protected void startCamera(int folderNum) throws Exception {
        try {
            // File name is job index, folder number and capture time, e.g. job 1, folder 1 at
            // 14:07:30 gives 1_1_20200728_140730.png.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date currentTime = new Date();
            String dTime = formatter.format(currentTime);
			/*
			 	file name rule
			 	. [job_index_number]_[folder_number]_[yyyyMMdd_HHmmss].png
			 	. ex) 1_1_20200728_140730.png
			 */
            camera_image_name = mWorkInfo.workIndex+"_"+folderNum+"_"+dTime+".png";
            // camera_image_name is set before this call, so if building the URI fails the new name
            // sits beside the previous photoUri.
            photoUri = FileProvider.getUriForFile(mActivity, "com.quadaro.smfs.provider", CameraUtil.getTempImageFile(camera_image_name));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            //take a picture and pass result along to onActivityResult
            intent.putExtra("return-data", true);
            // The result comes back with request code 942, so the result handler must check that
            // same number.
            mActivity.startActivityForResult(intent, 942);
        } catch (Exception e) {
            // Any failure is only printed; no camera is started and the caller gets no exception.
            e.printStackTrace();
        }
    }


    protected void drawFlyImageAnalysis(FisAnalysisImageVO vo, int pos) {
        try {
            measurepoint point = new measurepoint();
            point.setDisplayValue(mDisplay);
            point.setWorkCoord(mCoord);
            point.setLonO(FisUtil.convertStrToDouble(vo.getLon()));
            point.setLatO(FisUtil.convertStrToDouble(vo.getLat()));
            // Map coordinates are read only after this conversion from the stored longitude and
            // latitude.
            point.autoCalcByOneNoCalib();

            Log.i(TAG, "## point.getMpLonMap() = "+point.getMpLonMap());
            Log.i(TAG, "## point.getMpLatMap() = "+point.getMpLatMap());
            Log.i(TAG, "## vo.getFileName() = "+vo.getFileName());
            Log.i(TAG, "## pos = "+pos);

            // Viewer type 0 draws on the web map, 2 on the GL view; any other value draws nothing.
            if(mViewerType == 0){
                ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawImageAnalysis('"+ point.getMpLonMap() +"','"+ point.getMpLatMap() +"','"+ vo.getFileName()+"','"+pos+"')");
            }else if(mViewerType == 2){
                communicate.gl_drawPoint(13,
                        (float) point.getMpLonMap(),
                        (float) point.getMpLatMap(),
                        "", vo.getFileName(), "", pos, Color.CYAN
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean checkRtcmPref() {
        boolean isOk = true;
        // Returns false when either the id or the mount point is the empty string.
        if(rtkInfo.getId().equals("") || rtkInfo.getMountPoint().equals("")) {
            isOk = false;
        }
        return isOk;
    }

    protected int initNTRIP() throws Exception {
        //RTCWM3 연결 완료 시에 작업을 진행한다.
        if(mBts.getState() != 3) return -1;

        // Stays 1 when the check below is skipped; the id check runs last, so with both id and
        // mount point empty the result is -3, not -4.
        int ret = 1;    //RTKLIB 세팅 값들 확인 후 ret가 false면 예외처리
        // A negative ret does not stop the setup: every command below is still sent and ret is
        // only handed back to the caller.
        if(checkNetworkRtkAvail(false) && rtkInfo.getTypePos() != 3){
            if("".equals(rtkInfo.getMountPoint())) ret = -4;
            if("".equals(rtkInfo.getId())) ret = -3;
        }
        BluetoothSerialService.writeMode = 3;
        checkBatteryInfo();

        // Only position type 2 sets this flag, and it drives the position mode, the VRS/FKP choice
        // and whether the controller routing at the end is sent.
        if(rtkInfo.getTypePos() == 2) mSbasFlag = true;     //SBAS
        else mSbasFlag = false;

        setCmd("%AIM_EXIT%set,dev/ntrip/a/imode,cmd");
        setCmd("%AIM_EXIT%set,dev/btsp/a/imode,cmd");
        setCmd("%AIM_EXIT%set,cur/term/imode,cmd");
        setCmd("%DM%dm,/dev/ntrip/a");	//NTRIP 수신기
        setCmd("%DM%dm");
        setCmd("%DM%dm");

        // The same elevation mask value goes to five receiver paths; changing the angle means all
        // five must stay in step.
        setCmd("set,lock/elm,"+mCriticalAngle);
        setCmd("set,pos/rtk/elm,"+mCriticalAngle);
        setCmd("set,/par/pos/elm,"+mCriticalAngle);
        setCmd("set,out/elm/cur/term,"+mCriticalAngle);
        setCmd("set,out/elm/dev/ntrip/a,"+mCriticalAngle);

        setCmd("%004%set,/par/pos/pd/mode,extrap");
        setCmd("%005%set,/par/pos/pd/delay,every");

        //connect RTKBASE output receive to NTRIP Decoder
        setCmd("set,dev/btc/a/imode,rtcm3");

        //connect RTKROVER CMD to "Controller"
        setCmd("set,dev/btsvc/a/imode,cmd");
        setCmd("dm,/dev/btsvc/a");
        setCmd("set,/par/bt/svc/a/type,none");
        setCmd("set,bt/client/enable,n");

        //set modem type to off
        setCmd("set,dev/modem/a/type,off");
        setCmd("set,dev/phone/c/type,off");

        //set internal antena
        setCmd("set,ant/inp,int");
        setCmd("set,lock/notvis,off");

        setCmd("set,pos/sp/maxsat,-1");

        //set receiver mode
        setCmd("set,rover/mode/,off");
        setCmd("set,base/mode/,off");
        setCmd("set,pos/navsys/gps,on");
        setCmd("set,pos/gps/sat,on");
        setCmd("set,lock/gps/sat,on");
        setCmd("set,lock/gps/l2c,{on,on}");
        setCmd("set,lock/gps/l5,{off,off}");
        setCmd("set,lock/gps/pcode,{on,on}");

        // Each satellite system is on by default when its preference has never been saved.
        if(pref.getBoolean("USE_SAT_GLONASS", true)){
            setCmd("set,pos/navsys/gln,on");
            setCmd("set,pos/glo/sat,on");
            setCmd("set,pos/glo/fcn,on");
            setCmd("set,lock/glo/fcn,on");
            setCmd("set,lock/glo/l2c,on");
            setCmd("set,lock/glo/pcode,{on,on}");
        }else{
            setCmd("set,pos/navsys/gln,off");
        }

        if(pref.getBoolean("USE_SAT_SBAS", true)){
            setCmd("set,pos/navsys/sbas,on");
            setCmd("set,pos/sbas/sat,on");
        }else{
            setCmd("set,pos/navsys/sbas,off");
        }

        if(pref.getBoolean("USE_SAT_QZSS", true)){
            setCmd("set,pos/navsys/qzss,on");
            setCmd("set,pos/qzss/sat,on");
            setCmd("set,lock/qzss/sat,on");
            setCmd("set,lock/qzss/l2c,{on,on}");
            setCmd("set,lock/qzss/l5,{off,off}");
        }else{
            setCmd("set,pos/navsys/qzss,off");
            setCmd("set,lock/qzss/sat,off");
        }

        if(pref.getBoolean("USE_SAT_GALILEO", true)){
            setCmd("set,pos/navsys/galileo,on");
            setCmd("set,lock/galileo/sat,y");
            setCmd("set,lock/galileo/E5,{on,on,on}");
            setCmd("set,lock/galileo/E6,{off,off,off}");
        }else{
            setCmd("set,pos/navsys/galileo,off");
            setCmd("set,lock/galileo/sat,n");
        }

        if(pref.getBoolean("USE_SAT_BEIDOU", true)){
            setCmd("set,pos/navsys/beidou,on");
            setCmd("set,pos/beidou/geo/sat,on");
            setCmd("set,pos/beidou/meo/sat,on");
            setCmd("set,lock/beidou/sat,on");
            setCmd("set,lock/beidou/b2,on");
        }else{
            setCmd("set,pos/navsys/beidou,off");
            setCmd("set,lock/beidou/sat,off");
        }

        setCmd("set,waas/1/ion,1");
        setCmd("set,waas/1/trop,on");
        setCmd("set,waas/1/alp,0.5");
        setCmd("set,waas/1/zrate,on");
        setCmd("set,waas/1/instead0,2");
        setCmd("set,lock/waas/sat,on");
        setCmd("set,raw/corr/ca/code,mpnew");
        setCmd("set,raw/corr/ca/carrier,mpnew");
        setCmd("set,rover/base/pos/cur,got");
        setCmd("set,rover/base/rcv/cur,got");

        if(mSbasFlag){
            setCmd("set,pos/mode/cur,cd");
            setCmd("set,pos/dion/mode,smooth");
            setCmd("set,pos/dion/switch,on");
        }else{
            setCmd("set,pos/mode/cur,"+rtkInfo.getPosModeStr());
            setCmd("set,pos/dion/mode,off");
            setCmd("set,pos/dion/switch,on");
        }
        setCmd("set,pos/msint,100");
        setCmd("set,pos/sys,{on,on}");
        setCmd("set,pos/pd/dyn,1");
        setCmd("set,pos/pd/fixpos,off");
        setCmd("set,pos/pd/env,open");
        setCmd("set,pos/pd/netrtk,off");
        setCmd("set,pos/pd/period,1.00");
        setCmd("set,pos/pd/afperiod,1.00");
        setCmd("set,pos/pd/inuse,-1");
        setCmd("set,pos/pd/textr,10");
        setCmd("set,raw/clp/qll,off");
        setCmd("set,raw/clp/wait,10");
        setCmd("set,ajm/mode,off");
        setCmd("set,osc/mode,off");
        setCmd("set,raw/msint,100");
        setCmd("set,bt/svc/a/type,none");

        setCmd("set,out/elm/dev/ser/c,-90");
        // The NMEA output rate falls back to 0.2 when SET_HZ_GPS is unset.
        setCmd("em,/cur/term,nmea/{GSV,GSA,GST,GGA}:"+pref.getFloat("SET_HZ_GPS", 0.2f));

        int RtcmType = rtkInfo.getTypePos();

        if(mSbasFlag){
            setCmd("set,pos/cd/src/sbas,on");
            setCmd("set,pos/pd/vrs,off");
            setCmd("set,pos/pd/fkp,off");
        }else{
            setCmd("set,pos/cd/src/sbas,off");
            // Types 1 and 0 both turn VRS on; every other type turns VRS off, and FKP is always
            // off.
            if(RtcmType == 1) {
                setCmd("set,pos/pd/vrs,on");
                setCmd("set,pos/pd/fkp,off");
            }else if(RtcmType == 0){
                setCmd("set,pos/pd/vrs,on");
                setCmd("set,pos/pd/fkp,off");
            }else{
                setCmd("set,pos/pd/vrs,off");
                setCmd("set,pos/pd/fkp,off");
            }
        }

        setCmd("set,/par/rover/base/ant/cur,got");
        setCmd("set,/par/rover/mode/cmr,off");

        setCmd("set,/par/rtcm/rover/reset,y"); 	// reset all parameters of the NTRIP controller

        //set real controller
        if(!mSbasFlag) {
            // The virtual controller chain is sent only when neither SBAS nor the RTCM mode check
            // applies.
            if (RtkInfo.checkRtcmMode(rtkInfo)) {
                setCmd("set,/par/dev/btsp/a/imode,rtcm3");
            } else {
                setCmd("%AIM0%set,cur/term/jps/0,{nscmd,37,n,\"\"}");		//RTKBASE Virtual Controller
                setCmd("%AIM1%set,cur/term/jps/1,{rtcm3,-1,y,/dev/ntrip/a}");	//NTRIP Virtual Controller
                setCmd("%AIM2%set,cur/term/jps/2,{none,-1,y,\"\"}");		//Real Controller
                setCmd("%AIM3%set,dev/ntrip/a/imode,rtcm3");			//NTRIP => ON Mode
                setCmd("%AIM4%set,cur/term/imode,jps");				//Controller => ON Mode
            }
        }

        // Set last, after the whole command sequence has been sent.
        rtcm3.setAutoStartCheck(true);  //for NTRIP Start

        return ret;
    }

    /**
     * Commands reach the receiver in call order, so the order of setCmd calls in initNTRIP is the
     * order the receiver applies them; a failure propagates and stops the sequence.
     */
    protected void setCmd(String cmd) throws Exception {
        mBts.commitACmd(null, false, cmd);
    }

    protected void calcNDivideObj(String p_num) {
        // Repeating the same calculation type flips calcFlag; switching from another type resets
        // it to false.
        if(calcType == 2){calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 2;
        int n = Util.convertStrToInteger(p_num);

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            // Works on a clone so that dropping the closing point does not shorten vecSelectList;
            // the clone is shallow, so the point objects are shared.
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null){
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        // A shape counts as closed only with at least four points whose first equals its last,
        // e.g. A,B,C,D,A becomes A,B,C,D with complete true; three points are never treated as
        // closed.
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        vecCalcList = UtilCadTools.getDividePointByNum(vecTempSelectList, n, complete, calcFlag);
        // Vector.clone is shallow, so the renaming below also shows through vecCopyCalcList.
        vecCopyCalcList = (Vector<measurepoint>) vecCalcList.clone();

        int snum = vecCalcList.size();

        String jstring = "";
        for (int j = 0; j < snum; j++) {
            measurepoint pt = vecCalcList.elementAt(j);
            // Result points are renamed 1..n, replacing any earlier names.
            pt.setMeasurePointName(String.valueOf(j + 1));
            pt.setDisplayValue(mDisplay);
            pt.setWorkCoord(mCoord);

            pt.autoCalcByTmNoCalib();

            if (jstring.equals("")) {
                // Builds "lon,lat,height,name" entries joined by "|", e.g. two points give
                // "x1,y1,z1,1|x2,y2,z2,2"; an empty result sends an empty string.
                jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            } else {
                jstring += "|" + pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            }
        }
        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }

    protected void calcMeterDivideObj(String value) {
        // Same toggle rule as the count division, with its own calculation type 3.
        if(calcType == 3){calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 3;

        // Points are spaced by this distance instead of divided into a count.
        double dist = Util.convertStrToDouble(value);

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null){
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        vecCalcList = UtilCadTools.getDividePointByMeter(vecTempSelectList, dist, complete, calcFlag);
        vecCopyCalcList = (Vector<measurepoint>) vecCalcList.clone();

        int snum = vecCalcList.size();

        String jstring = "";
        for (int j = 0; j < snum; j++) {
            measurepoint pt = vecCalcList.elementAt(j);
            pt.setMeasurePointName(String.valueOf(j + 1));
            pt.setDisplayValue(mDisplay);
            pt.setWorkCoord(mCoord);

            pt.autoCalcByTmNoCalib();

            if (jstring.equals("")) {
                jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            } else {
                jstring += "|" + pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();
            }
        }

        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }

    protected void calcCenterPolygonObj() {
        // Same toggle rule, calculation type 4.
        if(calcType == 4) {calcFlag = !calcFlag;}
        else {calcFlag = false;}
        calcType = 4;

        Vector<measurepoint> vecTempSelectList = null;
        if (vecSelectList != null) {
            vecTempSelectList = (Vector<measurepoint>) vecSelectList.clone();
        }

        if(vecTempSelectList == null) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        if (vecTempSelectList.size() == 0) {
            Util.showToast(mActivity , R.string.dccad_no_selected_point);
            return;
        }

        // 맨 처음 포인트와 맨 마지막 포인트가 같으면 닫힌 객체로 보고 마지막 포인트를 제거함
        boolean complete = false;
        if (vecTempSelectList.size() >= 4) {
            complete = UtilCadTools.compareEquals(vecTempSelectList.elementAt(0), vecTempSelectList.elementAt(vecTempSelectList.size() - 1));
        }

        if (complete) {
            vecTempSelectList.removeElementAt(vecTempSelectList.size() - 1);
        }

        // A single centre point is produced from the open or closed shape.
        measurepoint pt = UtilCadTools.getCenterFromObject(vecTempSelectList, complete);

        pt.setMeasurePointName(String.valueOf(1));
        pt.setDisplayValue(mDisplay);
        pt.setWorkCoord(mCoord);

        pt.autoCalcByTmNoCalib();

        String jstring = pt.getMpLonMap() + "," + pt.getMpLatMap() + "," + pt.getMpHeightMap() + "," + pt.getMeasurePointName();

        ((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+ jstring +"')");

        // The list is replaced by this one point, named "1", and vecCopyCalcList is not updated
        // here.
        vecCalcList = new Vector<measurepoint>();
        vecCalcList.add(pt);

        mAdapter.setList(vecCalcList);
        mAdapter.refresh();
    }
}

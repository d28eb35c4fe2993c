/*
 * Shows a dialog that takes an N/E center coordinate and a search radius, sends a reference-point
 * search through a FisOperation, and stores the reply as DogeunjeomVO objects in FisGlobal.
 * onCreateDialog runs setInit (creates the operation and registers this fragment as its listener),
 * then setView (binds fields and button listeners), then setFunc (schedules filling the fields
 * from the map center after 500 ms). A search click shows a progress dialog and sends the request.
 * The reply arrives in ariseGenEvent, which dismisses the progress dialog, refills
 * FisGlobal.dogeunjeomJsonArray and dogeunjeomVOVector, and reports STATUS_OK to the listener. The
 * network arrow is switched on in setInit and on each search, and off in onDestroyView.
 */
package com.quadaro.smfs.view.measure.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 도근검색 버튼
 *
 */
public class SearchReferencePointPopupDialog extends DialogFragment implements magnetListner {

    /**
     * The fully qualified class name, used as the log tag in ariseGenEvent.
     */
    public static final String TAG = SearchReferencePointPopupDialog.class.getName();

    /**
     * The host registers this callback through setDialogListener; this dialog always passes a null
     * object with STATUS_CANCEL or STATUS_OK.
     */
    public interface DialogListener {
        public void dialogListener(int status, Object obj);
    }

    /**
     * Status codes sent to DialogListener: -2 when the close button is pressed, -1 after a search
     * reply has been stored in FisGlobal.
     */
    public final static int STATUS_CANCEL = -2;
    public final static int STATUS_OK = -1;

    /**
     * mActivity, app, pref and edit are assigned in onAttach, so none of them may be used before
     * the fragment is attached.
     */
    protected Activity mActivity = null;
    protected SmartMGApplication app = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;
    protected Dialog dia = null;
    /**
     * Created in setInit for FisUrl.dogeunjeom; its results come back to this fragment's
     * ariseGenEvent because the fragment registers itself as the event listener.
     */
    private FisOperation fisAddressGeomOperation = null;

    /**
     * Must be set before any button is used, since actionButtonCancel and searchSeccess call it
     * without a null check.
     */
    protected DialogListener mDialogListener = null;

    RadioGroup rg_radius =null;

    EditText et_xn =null, et_ye = null;

    public void setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be an Activity whose application object is a
        // SmartMGApplication; any other host throws ClassCastException here.
        mActivity = (Activity) context;
        app = (SmartMGApplication)mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 2);
        LayoutInflater inflater = mActivity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.search_reference_point_popupdialog, null);

        // The three setup steps run in this order. An exception in any of them is printed and the
        // dialog is still built with whatever was bound before the failure.
        try {
            setInit();
            setView(dialogView);
            setFunc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with GLV.onNetworkArrow in setInit and actionButtonSearch, so the indicator is
        // switched off whenever the dialog view goes away, whether or not a reply came back.
        GLV.offNetworkArrow();
    }

    /**
     * 초기 설정
     */
    protected void setInit() throws Exception {
        // The indicator is switched on as soon as the dialog is built, before any request is sent.
        GLV.onNetworkArrow();

        // The operation is tied to the app's library main object and the dogeunjeom URL;
        // setEventListener(this) routes its results to ariseGenEvent below.
        fisAddressGeomOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.dogeunjeom);
        fisAddressGeomOperation.setEventListener(this);
    }

    /**
     * 화면구성
     *
     */
    protected void setView(View dialogView) throws Exception {
        //N값
        et_xn = dialogView.findViewById(R.id.et_xn);
        //E값
        et_ye = dialogView.findViewById(R.id.et_ye);

        //반경
        rg_radius = dialogView.findViewById(R.id.rg_radius);
        // The radius listener does nothing; the checked radius is read from rg_radius only when a
        // search is run.
        rg_radius.setOnCheckedChangeListener(r_listener);

        //갱신
        ImageButton ibtn_refresh_map_center = dialogView.findViewById(R.id.ibtn_refresh_map_center);
        // One shared listener serves all three buttons and dispatches on the view id.
        ibtn_refresh_map_center.setOnClickListener(listener);

        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(listener);

        //검색
        Button btn_search = dialogView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(listener);
    }
    /**
     * 기능 지정
     */
    protected void setFunc() throws Exception {
        // A Handler built with no arguments uses the current thread's looper. onCreateDialog runs
        // on the main thread, so setMapCenter also runs there and can update the EditTexts.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                setMapCenter();
            }
        };

        // The 500 ms delay fills the fields after the dialog has been built; the refresh button
        // calls the same setMapCenter with no delay.
        handler.postDelayed(run, 500);
    }

    /**
     * Copies the map center from FisGlobal into the N and E fields, formatted through
     * Util.AppPointDecimalString with 3 as the decimal count.
     */
    private void setMapCenter() {
        try {
            double n = FisGlobal.center_coord_n;
            double e = FisGlobal.center_coord_e;
            // A zero in either coordinate counts as no center, so both fields keep their current
            // text.
            if (n == 0 || e == 0) {

            } else {
                et_xn.setText(""+Util.AppPointDecimalString(n, 3));
                et_ye.setText(""+Util.AppPointDecimalString(e, 3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*****************************************************************************************************************
     * 이벤트 선언
     *****************************************************************************************************************/
    public RadioGroup.OnCheckedChangeListener r_listener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

        }
    };

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    actionButtonCancel();
                    break;
                case R.id.btn_search:
                    actionButtonSearch();
                    break;
                case R.id.ibtn_refresh_map_center:
                    actionButtonRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 검색
     */
    private void actionButtonSearch() {
        try {
            String et_xns, et_yes;
            et_xns = et_xn.getText().toString();
            et_yes = et_ye.getText().toString();

            // Only empty fields are rejected. Any other text, numeric or not, is sent as is,
            // because the values go into the JSON as strings.
            if (et_xns.equals("") || et_yes.equals("")) {
                Util.showToast(mActivity, R.string.please_check_input_value);
            } else {
                //라디오 버튼
                int radius = 500;
                int getrg = rg_radius.getCheckedRadioButtonId();
                switch (getrg) {
                    case R.id.rbtn_1000:
                        radius = 1000;
                        break;
                    case R.id.rbtn_1500:
                        radius = 1500;
                        break;
                    default:
                        break;
                }

                // The host must be a BaseActivity. dia is dismissed in ariseGenEvent when a reply
                // is handled.
                dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.searching_dogeun_point), mActivity);
                dia.show();
                // The indicator is switched on again for each request.
                GLV.onNetworkArrow();

                JSONObject json = new JSONObject();
                // center_lon takes the E field and center_lat takes the N field, both as the typed
                // strings.
                json.put("center_lon", et_yes);              //e
                json.put("center_lat", et_xns);              //n
                json.put("radius", radius);
                // coord, ellip and proj are sent with the center and taken from the current work's
                // coordinate settings.
                json.put("coord", app.getCurrentWorkInfo().workCoord.workCoord);
                json.put("ellip", app.getCurrentWorkInfo().workCoord.workEllipsoid);
                json.put("proj", app.getCurrentWorkInfo().workCoord.workProjection);

                // This call does not return the points; the result comes back later through
                // ariseGenEvent.
                fisAddressGeomOperation.Get_Dogeunjeom(json);

                // DOGEUNJEOM_LAYER_ACTIVATION is set to true when the request is sent, before any
                // reply, and the editor is then committed.
                app.getPreferencesManager().getSharedPreferencesEditor().putBoolean("DOGEUNJEOM_LAYER_ACTIVATION", true);
                app.getPreferencesManager().getSharedPreferencesEditor().commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * 갱신
     */
    private void actionButtonRefresh() {
        setMapCenter();
    }
    /**
     * 닫기
     */
    private void actionButtonCancel() {
        mDialogListener.dialogListener(STATUS_CANCEL, null);
        Dialog f = getDialog();
        f.dismiss();
    }

    /**
     * Called only from ariseGenEvent after FisGlobal has been refilled, so the listener can read
     * the new points when it receives STATUS_OK.
     */
    private void searchSeccess() {
        mDialogListener.dialogListener(STATUS_OK, null);
        Dialog f = getDialog();
        f.dismiss();
    }


    /**
     * Only action 10400 is handled. Within it, only the FIS_DOGEUN sub-action with a SUCCESS
     * return code changes any state.
     */
    @Override
    public void ariseGenEvent(senderObject object, String caller, int action) {
        Log.i(TAG, "####  str = " + caller + ", action = " + action);
        switch (action) {
            case 10400:
                // When logoutConcurrent returns true for this return code, the method returns at
                // once and nothing below runs.
                if (app.logoutConcurrent(object.getRetCode(), mActivity)) return;
                try {
                    String s = object.getRetMessage();
                    JSONObject jsonObject;

                    // An empty reply message is treated as an empty JSON object, so the has()
                    // checks below still work.
                    if ("".equals(s)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(s);
                    }

                    String cmd = "";
                    if (jsonObject.has("cmd")) {
                        cmd = jsonObject.getString("cmd");
                    }

                    String ans = "";
                    if (jsonObject.has("ans")) {
                        ans = jsonObject.getString("ans");
                    }

                    // The progress dialog is dismissed for every 10400 reply that gets this far,
                    // before the sub-action and return code are checked.
                    if (dia != null) {
                        dia.dismiss();
                    }

                    if (object.getSubActionCode() == constraints.ACTIONCODE.FIS_DOGEUN) {
                        switch (object.getRetCode()) {
                            case constraints.RETCODE.SUCCESS:
                                // Element 0 of the returned vector holds JSON array text, and
                                // element 0 of that array is the point list. For example,
                                // "[[{...},{...}]]" yields two points.
                                Vector vRef = object.getRetObject();
                                if (vRef != null && vRef.size() > 0) {
                                    JSONArray json_array = new JSONArray(Util.convertStr(vRef.get(0)));
                                    if (json_array.length() > 0) {
                                        JSONArray dogeunjeom    = (JSONArray) json_array.get(0);
                                        FisGlobal.dogeunjeomJsonArray = dogeunjeom;
                                        // The shared vector is created on first use and cleared on
                                        // later searches, so it holds only the latest search's
                                        // points.
                                        if(FisGlobal.dogeunjeomVOVector == null){
                                            FisGlobal.dogeunjeomVOVector = new Vector<>();
                                        }else{
                                            FisGlobal.dogeunjeomVOVector.clear();
                                        }
                                        for (int i = 0; i < dogeunjeom.length(); i++) {
                                            JSONObject tmp = (JSONObject) dogeunjeom.get(i);
                                            DogeunjeomVO dvo = new DogeunjeomVO();
                                            // Missing keys default to -1 for the int fields and ""
                                            // for the string fields. A key with an incompatible
                                            // type throws and ends in the catch below.
                                            dvo.setGid(tmp.has("gid") ? tmp.getInt("gid") : -1);
                                            dvo.setBase_point(tmp.has("base_point") ? tmp.getString("base_point") : "");
                                            dvo.setLand_loc_c(tmp.has("land_loc_c") ? tmp.getString("land_loc_c") : "");
                                            dvo.setDogeun_poi(tmp.has("dogeun_poi") ? tmp.getString("dogeun_poi") : "");
                                            dvo.setDtloc(tmp.has("dtloc") ? tmp.getString("dtloc") : "");
                                            dvo.setSgg_oid(tmp.has("sgg_oid") ? tmp.getInt("sgg_oid") : -1);
                                            dvo.setCol_adm_se(tmp.has("col_adm_se") ? tmp.getString("col_adm_se") : "");
                                            dvo.setGeom(tmp.has("geom") ? tmp.getString("geom") : "");
                                            Log.d(TAG, dvo.toString());

                                            FisGlobal.dogeunjeomVOVector.add(dvo);
                                        }
                                        // Runs whenever the outer array is non-empty. An empty
                                        // inner point list therefore still stores an empty vector
                                        // and reports STATUS_OK.
                                        searchSeccess();

                                    } else {
                                        // When the outer array is empty, a toast is shown, the
                                        // dialog stays open and FisGlobal is left unchanged.
                                        Util.showToast(mActivity, R.string.no_results_were_found_for_your_search);
                                    }   //if(json_array.length()>0){

                                }   //if(vRef != null && vRef.size() > 0){
                        }
                    }
                } catch (Exception e) {
                    // On any parse or cast failure the progress dialog is dismissed again if it
                    // exists; the search dialog stays open and no status is reported.
                    e.printStackTrace();
                    if (dia != null) {
                        dia.dismiss();
                    }
                }

                break;
        }

    }

}

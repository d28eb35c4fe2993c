/*
 * Shows the details of one reference point and lets the user submit it as a design point. onAttach
 * keeps the activity, application and preferences. onCreateDialog inflates the layout and runs
 * setInit, which creates the design operation and registers this dialog as its event listener,
 * then setView and setFunc. setFunc finds the point by the "gid" argument in the shared FisGlobal
 * vector and builds a measurepoint from it. The add request returns through ariseGenEvent, which
 * reports to the DialogListener. setDialogListener has to be called before the dialog is shown,
 * because the close and success paths call the listener directly.
 */
package com.quadaro.smfs.view.measure.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;

import java.util.Vector;

/**
 * Also acts as the magnetListner for its own designoperarion, so replies to Add_Job arrive in
 * ariseGenEvent.
 */
public class ViewDetailReferencePointPopupDialog extends DialogFragment implements magnetListner {

    public static final String TAG = ViewDetailReferencePointPopupDialog.class.getCanonicalName();

    /**
     * Created in setInit. It is the only path used to send the point job.
     */
    designoperarion design_operation = null;

    protected Activity mActivity = null;
    protected SmartMGApplication app = null;

    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;

    protected Dialog dia = null;
    protected DogeunjeomVO select_vo = null;
    protected DialogListener mDialogListener = null;

    protected TextView tv_basepoint = null;
    protected TextView tv_land_loc_c = null;
    protected TextView tv_dogeun_name = null;
    protected TextView tv_address = null;
    protected TextView tv_lat = null;
    protected TextView tv_lon = null;
    protected TextView tv_xn = null;
    protected TextView tv_ye = null;
    protected Button btn_close = null;
    protected Button btn_add_design_point = null;
    /**
     * First argument passed to DialogListener: -1 after a successful add, -2 when the user closes
     * the dialog.
     */
    public static final int STATUS_OK = -1;
    public static final int STATUS_CANCEL = -2;

    /**
     * Built from the selected reference point in setInitData. It stays null when no entry matches
     * the gid, and the add button then shows an error toast instead.
     */
    private measurepoint mPoint = null;

    public interface DialogListener {
        void dialogListener(int status, Object object, measurepoint point);
    }

    public void setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must be an Activity, and its application must be SmartMGApplication, or
        // these casts throw.
        mActivity = (Activity) context;
        app = (SmartMGApplication) mActivity.getApplicationContext();

        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.viewdetail_reference_point_popupdialog, null);

        // Setup errors are only printed and the dialog is still created, so a failure can leave
        // fields unbound or empty.
        try {
            setInit();
            setView(view);
            setFunc();

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);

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
    }

    /**
     * 초기화
     */
    protected void setInit() throws Exception {

        Log.i(TAG, "curent_view = " +app.getCurrent_view());

        // The operation is tied to the application's library main object. Registering this dialog
        // as its listener lets add results call back here.
        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

    }

    /**
     * 화면 setting
     */
    protected void setView(View view) throws Exception {
        tv_basepoint    = view.findViewById(R.id.tv_basepoint);
        tv_land_loc_c   = view.findViewById(R.id.tv_land_loc_c);
        tv_dogeun_name  = view.findViewById(R.id.tv_dogeun_name);
        tv_address      = view.findViewById(R.id.tv_address);
        tv_lon          = view.findViewById(R.id.tv_lon);
        tv_lat          = view.findViewById(R.id.tv_lat);
        tv_xn           = view.findViewById(R.id.tv_xn);
        tv_ye           = view.findViewById(R.id.tv_ye);

        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(listener);

        btn_add_design_point = view.findViewById(R.id.btn_add_design_point);
        btn_add_design_point.setOnClickListener(listener);

    }

    /**
     * function 설정
     */
    protected void setFunc() throws Exception {

        setInitData();
        setInitView();
    }

    /**
     * Reads "gid" from the arguments bundle, so the caller must supply arguments. A missing key
     * reads as 0.
     */
    private void setInitData() {

        Bundle bundle = getArguments();
        int gid = bundle.getInt("gid");

        // Linear search that stops at the first entry with a matching gid. Duplicate gids
        // therefore resolve to the earliest one in the vector.
        for(int i = 0; i < FisGlobal.dogeunjeomVOVector.size(); i++){
            DogeunjeomVO vo = FisGlobal.dogeunjeomVOVector.elementAt(i);
            if(vo.getGid() == gid) {
                select_vo = vo;
                break;
            }
        }

        if(select_vo != null) {
            tv_basepoint.setText(select_vo.getBase_point());
            tv_land_loc_c.setText(select_vo.getLand_loc_c());
            tv_dogeun_name.setText(select_vo.getDogeun_poi());
            tv_address.setText(select_vo.getDtloc());

            // The new point takes the display and coordinate settings of the current work, so its
            // computed coordinates follow the active job's system.
            mPoint = new measurepoint();
            mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
            mPoint.setMpLatMap(select_vo.getLon());
            mPoint.setMpLonMap(select_vo.getLat());
            mPoint.setMpHeightMap(0.0);
            // The name gets the localized reference point label in parentheses as a prefix, for
            // example "(label)name".
            mPoint.setMeasurePointName("("+getString(R.string.dogeun)+")"+select_vo.getDogeun_poi());
            mPoint.setMpType(100);
            // The automatic calculation must run before the geoid lookup and before the displayed
            // values are read. The lat, lon, X and Y shown below come from its results.
            mPoint.autoCalcByDaumTmNoCalib();
            mPoint.geoid_H = Util.getGeoidHeight(mActivity, mPoint);
            // Final height is the origin height plus the geoid height. The map height was set to
            // 0.0 above.
            mPoint.setHeightO(mPoint.getOriginHeightO() + mPoint.geoid_H);

            tv_lat.setText(""+mPoint.getLatO());
            tv_lon.setText(""+mPoint.getLonO());
            // X and Y are shown through Util.AppPointDecimalString with 3 decimal places, while
            // latitude and longitude are shown as plain double strings.
            tv_xn.setText(""+Util.AppPointDecimalString(mPoint.getOriginX(), 3));
            tv_ye.setText(""+Util.AppPointDecimalString(mPoint.getOriginY(), 3));
        }
    }

    private void setInitView() {
        // View codes 40200 and 40300 show the add button next to a left-styled close button. Codes
        // 40400 and 40401 hide it and give the close button the single-button background. Any
        // other code keeps the layout's defaults.
        switch (app.getCurrent_view()) {
            case 40200:
            case 40300:
                btn_add_design_point.setVisibility(View.VISIBLE);
                btn_close.setBackgroundResource(R.drawable.button_left_green);
                break;
            case 40400:
            case 40401:
                btn_add_design_point.setVisibility(View.GONE);
                btn_close.setBackgroundResource(R.drawable.button_one_green);
                break;
        }
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    actionButtonClose();
                    break;
                case R.id.btn_add_design_point:
                    actionButtonAddDesignPoint();
                    break;
            }
        }
    };

    private void actionButtonClose() {

        // Cancel passes null for both the object and the point, so listeners must accept nulls for
        // this status.
        mDialogListener.dialogListener(STATUS_CANCEL, null, null);
        getDialog().dismiss();
    }

    private void actionButtonAddDesignPoint() {

        if(mPoint != null) {
            // Add_Job takes a Vector, here holding only the single point. The dialog stays open
            // until the result comes back through ariseGenEvent.
            Vector points = new Vector();
            points.add(mPoint);
            design_operation.Add_Job(points);
        } else {
            Util.showToast(mActivity, R.string.error_point_info);
        }
    }

    @Override
    public void ariseGenEvent(senderObject sender, String result_message, int iRet_code) {
        Log.i(TAG, "####  str = "+result_message+", action = "+iRet_code);

        // Only return code 10400 is acted on. Every other event is just logged.
        switch (iRet_code) {
            case 10400:
                // When logoutConcurrent returns true for this return code, processing stops and no
                // result is reported.
                if(app.logoutConcurrent(sender.getRetCode(), mActivity)) {
                    return;
                }

                switch(sender.getSubActionCode()) {
                    case constraints.ACTIONCODE.POINTADD:
                        switch (sender.getRetCode()) {
                            // On failure the server message and return code are toasted, and the
                            // dialog stays open so the user can retry or close.
                            case constraints.RETCODE.FAIL:
                                try {
                                    Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case constraints.RETCODE.SUCCESS:
                                if(sender != null) {
                                    // Success hands the sender and the built point to the listener
                                    // with STATUS_OK. The dialog is then dismissed only if it
                                    // still exists, since the reply may arrive after it is gone.
                                    mDialogListener.dialogListener(STATUS_OK, sender, mPoint);
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                }

                                break;
                        }
                        break;
                }

                break;
        }
    }
}

/*
 * Shows one row of FisGlobal.vecCalibration, chosen by the "pos" argument, turns its latitude,
 * longitude and height into a measurepoint to display N/E values, and can add that point as a
 * design job. onCreateDialog runs setInit (creates a designoperarion that reports to this
 * fragment), setView (binds text views and buttons), then setFunc (fills the data and picks the
 * button layout from the current view code). The add button sends the point through Add_Job. The
 * POINTADD reply in ariseGenEvent either toasts a failure or passes STATUS_OK, the reply and the
 * point to the listener and dismisses the dialog.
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
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;

import java.util.Vector;

public class ViewDetailCalibrationPointPopupDialog extends DialogFragment implements magnetListner {

    public static final String TAG = ViewDetailCalibrationPointPopupDialog.class.getName();

    /**
     * Close sends STATUS_CANCEL with two nulls; a successful add sends STATUS_OK with the reply
     * object and the added point.
     */
    public interface DialogListener {
        public void dialogListener(int status, Object obj, measurepoint mPoint);
    }

    public final static int STATUS_CANCEL = -2;
    public final static int STATUS_OK = -1;

    /**
     * Created in setInit; its replies reach ariseGenEvent because this fragment registers itself
     * as the event listener.
     */
    designoperarion design_operation = null;

    protected Activity mActivity = null;
    protected SmartMGApplication app = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;
    protected Dialog dia = null;

    protected CalibrationRowVO select_vo = null;

    protected DialogListener mDialogListener = null;

    protected TextView tv_type = null;
    protected TextView tv_name = null;
    protected TextView tv_lat = null;
    protected TextView tv_lon = null;
    protected TextView tv_xn = null;
    protected TextView tv_ye = null;
    protected TextView tv_type_vh = null;

    protected Button btn_close = null;
    protected Button btn_add_design_point = null;

    /**
     * Built in setInitData from select_vo. It stays null if the row is null or setup failed first,
     * and the add button then shows an error toast.
     */
    private measurepoint mPoint = null;

    public void setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be an Activity whose application object is a
        // SmartMGApplication.
        mActivity = (Activity) context;
        app = (SmartMGApplication)mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 2);
        LayoutInflater inflater = mActivity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.viewdetail_calibration_point_popupdialog, null);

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
    }

    /**
     * 초기 설정
     */
    protected void setInit() throws Exception {
        Log.i(TAG, "curent_view = " + app.getCurrent_view());

        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);
    }

    /**
     * 화면구성
     *
     */
    protected void setView(View dialogView) throws Exception {
        tv_type = dialogView.findViewById(R.id.tv_type);
        tv_name = dialogView.findViewById(R.id.tv_name);
        tv_lat = dialogView.findViewById(R.id.tv_lat);
        tv_lon = dialogView.findViewById(R.id.tv_lon);
        tv_xn = dialogView.findViewById(R.id.tv_xn);
        tv_ye = dialogView.findViewById(R.id.tv_ye);
        tv_type_vh = dialogView.findViewById(R.id.tv_type_vh);

        btn_close = dialogView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(listener);
        btn_add_design_point = dialogView.findViewById(R.id.btn_add_design_point);
        btn_add_design_point.setOnClickListener(listener);
    }
    /**
     * 기능 지정
     */
    protected void setFunc() throws Exception {
        setInitData();
        setInitView();
    }

    private void setInitData() {
        // getInt returns 0 when "pos" is missing from the arguments, so the first row is shown.
        int pos = getArguments().getInt("pos");
        // The row is always taken from the first element of FisGlobal.vecCalibration. An
        // out-of-range pos throws, and onCreateDialog catches and prints the exception.
        select_vo = FisGlobal.vecCalibration.elementAt(0).getRowList().elementAt(pos);
        if(select_vo != null) {
            tv_type.setText(select_vo.getType());
            tv_name.setText(select_vo.getName());

            // The point gets the work's coordinate and display settings and the row's lon, lat,
            // alt and geoid_H before autoCalcByOneNoCalib is called. Its origin X and Y are then
            // shown as N and E with 3 decimals.
            mPoint = new measurepoint();
            mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
            mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            mPoint.setLonO(select_vo.getLon());
            mPoint.setLatO(select_vo.getLat());
            mPoint.setHeightO(select_vo.getAlt());
            mPoint.geoid_H = select_vo.getHori();
            // A row named "A1" becomes "(" + the dogeun label + ")A1".
            mPoint.setMeasurePointName("(" + getString(R.string.dogeun) + ")" + select_vo.getName());
            mPoint.setMpType(100);
            mPoint.autoCalcByOneNoCalib();

            tv_lat.setText(""+select_vo.getLat());
            tv_lon.setText(""+select_vo.getLon());
            tv_xn.setText(""+Util.AppPointDecimalString(mPoint.getOriginX(), 3));
            tv_ye.setText(""+Util.AppPointDecimalString(mPoint.getOriginY(), 3));
            tv_type_vh.setText(select_vo.getTypeVH());
        }
    }

    private void setInitView() {
        // The first group of view codes hides the add button and gives close the single-button
        // background; the second group shows the add button and gives close the left-side
        // background. Any other code leaves the layout as inflated.
        switch (app.getCurrent_view()) {
            case 40000:
            case 40010:
            case 40100:
            case 40110:
            case 40400:
            case 40401:
                btn_add_design_point.setVisibility(View.GONE);
                btn_close.setBackgroundResource(R.drawable.button_one_green);
                break;
            case 40200:
            case 40300:
            case 40900:
            case 40901:
                btn_add_design_point.setVisibility(View.VISIBLE);
                btn_close.setBackgroundResource(R.drawable.button_left_green);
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
                default:
                    break;
            }
        }
    };
    /**
     * 닫기 버튼
     */
    private void actionButtonClose() {
        mDialogListener.dialogListener(STATUS_CANCEL, null, null);
        Dialog f = getDialog();
        f.dismiss();
    }
    /**
     * 설계점 추가
     */
    private void actionButtonAddDesignPoint() {
        // mPoint is null when the selected row was null or setInitData stopped before creating the
        // point.
        if(mPoint == null) {
            Util.showToast(mActivity, R.string.error_point_info);
        } else {
            Vector<measurepoint> vMeasurepoints = new Vector<>();
            vMeasurepoints.add(mPoint);
            // The result arrives later in ariseGenEvent under the POINTADD sub-action.
            design_operation.Add_Job(vMeasurepoints);
        }
    }

    @Override
    public void ariseGenEvent(senderObject object, String callerName, int areaCode) {
        Log.i(TAG, "####  str = " + callerName + ", action = " + areaCode);

        // The areaCode parameter carries the action code; only 10400 is handled.
        switch (areaCode) {
            case 10400:
                // When logoutConcurrent returns true, the method returns without handling the
                // reply.
                if(app.logoutConcurrent(object.getRetCode(), mActivity)) return;

                switch (object.getSubActionCode()) {
                    case constraints.ACTIONCODE.POINTADD:
                        switch (object.getRetCode()) {
                            case constraints.RETCODE.FAIL:
                                try {
                                    // A failure shows the reply message and its return code in a
                                    // short toast, and the dialog stays open.
                                    String msg = object.getMessage() + ", retCode = " + object.getRetCode();
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case constraints.RETCODE.SUCCESS: {
                                if(object != null) {
                                    // The listener gets the reply and the point that was added;
                                    // the null check on getDialog() skips the dismiss if the
                                    // dialog is already gone.
                                    mDialogListener.dialogListener(STATUS_OK, object, mPoint);
                                    Dialog f = getDialog();
                                    if (f != null) {
                                        f.dismiss();
                                    }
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

/*
 * Asks for a route title and inserts a route record for the current work through FisRouteWorkDB.
 * onAttach stores the activity before onCreateDialog runs, and setInit uses it to reach the
 * application and the current work info. An empty title shows a toast. A successful insert tells
 * the target fragment with RESULT_OK and closes the dialog. A failed insert shows a retry toast
 * and leaves the dialog open.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;

public class FisRouteAddPopupDialog extends DialogFragment {

    public final static String TAG = FisRouteAddPopupDialog.class.getSimpleName();

    private Activity mActivity = null;
    private SmartMGApplication app = null;
    private workinfo mWorkInfo = null;

    EditText et_route_title = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_DARK);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fis_route_add_dialog, null);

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

    private void setInit() throws Exception {
        app = (SmartMGApplication) mActivity.getApplication();
        mWorkInfo = app.getCurrentWorkInfo();

    }

    private void setView(View view) throws Exception {
        et_route_title = (EditText) view.findViewById(R.id.et_route_title);

        view.findViewById(R.id.btn_add).setOnClickListener(listener);
        view.findViewById(R.id.btn_close).setOnClickListener(listener);

    }

    /**
     * Left empty, so the call order in onCreateDialog keeps the same shape as the other dialogs.
     */
    private void setFunc() throws Exception {

    }

    private void addRoute() {
        try {
            String title = et_route_title.getText().toString();

            // Only an exactly empty string is rejected, so a title made only of spaces passes.
            if("".equals(title)){   //제목을 빈칸으로 할 수 없음
                Util.showToast(mActivity,R.string.please_input_track_title);
                return;
            }

            // The record is tied to the current work's index and stamped with the current time in
            // milliseconds.
            boolean addSuccess = FisRouteWorkDB.insertRouteWork(app, mWorkInfo.workIndex, title, System.currentTimeMillis());

            if(addSuccess){
                // No extras are added here, so the target only learns that the insert succeeded.
                Intent intent = mActivity.getIntent();
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                closePopup();
            }else{
                Util.showToast(mActivity,R.string.error_retry);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closePopup() {
        try {
            // getDialog can be null, and any exception is caught, so a close tap never throws.
            if(getDialog() != null)
                getDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    addRoute();
                    break;
                case R.id.btn_close:
                    closePopup();
                    break;
            }
        }
    };
}

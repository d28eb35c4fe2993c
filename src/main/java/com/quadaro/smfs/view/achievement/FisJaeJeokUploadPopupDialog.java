/*
 * Shows the name and time of the last recorded import and lets the user choose a new file to load.
 * The upload button opens FileExplorer. If the chosen file exists, a confirmation appears, and
 * then FisAsyncReadJaeJeok reads it in the background. Its records replace all rows in
 * FisJaeJeokDB, and a new upload record is written to FisJaeJeokUploadDB and displayed. The host
 * activity must implement ViewInterface, which supplies the progress dialog shown during the read.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokDB;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokUploadDB;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class FisJaeJeokUploadPopupDialog extends DialogFragment {

    public static final String TAG = "FisJaeJeokUploadPopupDialog";
    private SmartMGApplication app = null;
    private Activity mActivity;
    private ViewInterface view_interface = null;

    private TextView tv_reg_date;
    private TextView tv_file_name;
    private Button btn_upload;
    private Button btn_close;

    /**
     * The file chosen in the explorer, kept from onActivityResult until the confirmation so that
     * uploadJaeJeokData knows what to read.
     */
    private File mFile = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity that implements ViewInterface; otherwise these
        // casts throw ClassCastException on attach.
        mActivity = (Activity) context;
        view_interface = (ViewInterface) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        // create a custom dialog
        View popupView = this.mActivity.getLayoutInflater().inflate(R.layout.fis_jaejeok_upload_dialog, null);

        // Order matters: setView binds the text views that setFunc fills, so it must run first. An
        // exception is only printed, and the dialog still opens with the inflated layout.
        try {
            setInit();      // 초기화
            setView(popupView);        // 뷰 설정
            setFunc();      // 기능 설정
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(popupView);

        return builder.create();
    }

    private void setInit() throws Exception {
        app = (SmartMGApplication) mActivity.getApplicationContext();
    }

    private void setView(View view) throws Exception {
        tv_reg_date = view.findViewById(R.id.tv_reg_date);
        tv_file_name = view.findViewById(R.id.tv_file_name);
        btn_upload = view.findViewById(R.id.btn_upload);
        btn_close = view.findViewById(R.id.btn_close);
        btn_upload.setOnClickListener(listener);
        btn_close.setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        setLastData();
    }


    /**
     * Shows the most recent upload record. When there is none, the text views keep their layout
     * defaults. The date is formatted in the device locale as year-month-day with 24-hour time.
     */
    private void setLastData() {
        FisJaeJeokVO model = FisJaeJeokUploadDB.getLastData(mActivity);
        if (model != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            tv_reg_date.setText(sdf.format(model.getRegDate()));
            tv_file_name.setText(model.getFileName());
        }
    }


    private void closePopup() {
        getDialog().dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call made by the upload button.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The explorer returns the folder and the name as separate extras; a file that
                // does not exist is ignored without any message.
                String path = data.getStringExtra("GetPath");
                String filename = data.getStringExtra("GetFileName");

                mFile = new File(path, filename);
                if (mFile.exists()) {
                    // 파일 업로드 할 것인지 대화상자 제공
                    showUploadDialog();
                }
            }
        }
    }

    private void showUploadDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
        // The dialog cannot be dismissed with back or an outside touch, so the user must choose
        // confirm or cancel.
        ad.setTitle(R.string.notification)
                .setMessage(R.string.are_you_sure_upload_jaejeok_file)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        uploadJaeJeokData();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = ad.create();
        alert.show();
    }

    private void uploadJaeJeokData() {
        // Does nothing when no file has been picked.
        if (mFile != null) {
            FisAsyncReadJaeJeok asyncTask = new FisAsyncReadJaeJeok(mActivity, mFile.getPath(), new FisAsyncReadJaeJeok.ResultListener() {
                @Override
                public void getResult(Vector<FisJaeJeokVO> outputList) {
                    // There are three outcomes: a null list, a non-empty list or an empty list;
                    // only the non-empty case changes stored data.
                    if (outputList == null) {
                        Util.showToast(mActivity, R.string.fis_jaejeok_fail_to_read_file);
                    } else if (outputList.size() > 0) {

                        // Existing rows are deleted first, so the new file replaces the stored
                        // records rather than adding to them; if insertData then fails, the old
                        // rows are already gone.
                        FisJaeJeokDB.deleteAll(mActivity);

                        if (!FisJaeJeokDB.insertData(mActivity, outputList)) {
                            Util.showToast(mActivity, R.string.fis_jaejeok_fail_to_save_data);
                        } else {
                            // The upload log is written only after a successful insert; it records
                            // the file name, its byte length and the current time.
                            FisJaeJeokVO model = new FisJaeJeokVO();
                            model.setFileName(mFile.getName());
                            model.setFileSize(mFile.length());
                            model.setRegDate(new Date());
                            FisJaeJeokUploadDB.insertData(mActivity, model);

                            // setLastData updates TextViews, so it is posted to the main looper
                            // instead of running on the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setLastData();
                                }
                            });
                            Util.showToast(mActivity, R.string.fis_jaejeok_complete_upload);
                        }
                    } else {
                        Util.showToast(mActivity, R.string.fis_jaejeok_empty_data);
                    }
                    // Reached on every branch, so it always closes the progress dialog opened
                    // before execute.
                    view_interface.dismissProgressDialog();
                }
            });
            // Shown before the task starts, so it is already up before the callback can dismiss
            // it.
            view_interface.showProgressDialog(mActivity.getString(R.string.process_data_msg));
            asyncTask.execute();
        }
    }


    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_upload:

                    // Opens the explorer at the data folder with the app folder as its root.
                    // select_type 10 is passed through unchanged, and the chosen file comes back
                    // through onActivityResult with request code 1.
                    Intent i1 = new Intent(mActivity, FileExplorer.class);
                    i1.putExtra("base_path", AppPath.DataFilePath);
                    i1.putExtra("select_type", 10);
                    i1.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
                    startActivityForResult(i1, 1);

                    break;
                case R.id.btn_close:
                    closePopup();
                    break;
            }
        }
    };
}

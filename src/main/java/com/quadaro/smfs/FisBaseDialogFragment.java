/*
 * Base for the app's dialog fragments. onAttach caches the host activity, the application and its
 * shared preferences, and picks up the host's ViewInterface when it implements one. setInit makes
 * the dialog non-cancelable, and setView and setFunc are empty hooks for subclasses. A
 * DialogListener set from outside is stored for subclasses to report results through.
 * alertDialog_show sends its positive button to the actionDelete or actionExcute hook by type
 * code.
 */
package com.quadaro.smfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.smfs.view.ViewInterface;

public class FisBaseDialogFragment extends DialogFragment {
    /**
     * ACTION CODE
     */
    public static final int ACTION_ADD             = 10001000;	//추가 액션
    public static final int ACTION_MOD             = 10002000; //수정 액션
    public static final int ACTION_DEL             = 10003000;	//삭제 액션
    public static final int ACTION_CLOSE           = 900;		//취소 액션
    /**
     * Same value as Android's Activity.RESULT_OK.
     */
    public static final int RESULT_OK           = -1;
    /**
     * Type codes for alertDialog_show: CHECK_DELETE_MSG leads to actionDelete, IMPORT_WEATHER_INFO
     * to actionExcute.
     */
    public static final int CHECK_DELETE_MSG         = 1000;
    public static final int IMPORT_WEATHER_INFO     = 1010;

    protected ViewInterface view_interface = null;

    protected Activity mActivity = null;
    protected SmartMGApplication app = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;

    /**
     * Null until setDialogListener is called, so subclasses check it before use.
     */
    protected DialogListener mDialogListener = null;

    public interface DialogListener{
        /**
         * Activity에 전달할 리스너
         */
        public void dialogListener(int flag, Object param);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        app = (SmartMGApplication) mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        // A host without ViewInterface is tolerated here; view_interface then stays null.
        if (context instanceof ViewInterface) {
            view_interface = (ViewInterface) context;
        }
    }

    protected void setInit() throws Exception {
        // Back and outside taps no longer close the dialog, so closing goes through code such as
        // closePopup.
        setCancelable(false);
    }

    protected void setView(View v) throws Exception {}
    protected void setFunc() throws Exception {}


    /**
     * dialogListener 설정
     * @param dialogListener : listener
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    protected void closePopup() {
        // getDialog() has a dialog only once one has been created, so call this while the dialog
        // is showing.
        getDialog().dismiss();
    }

    /**
     * 공통 알람
     * @param title : 타이틀
     * @param msg : 메세지
     * @param yes : 긍정 버튼
     * @param no : 부정 버튼
     */
    public void alertDialog_show(String title, String msg, String yes, String no, final int type) throws Exception{
        try{
            // Uses mActivity, so this works only after onAttach.
            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mActivity);
            alert_confirm.setMessage(msg).setTitle(title).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 검색 키 입력 무시
                    return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
                }
            }).setPositiveButton(yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For type codes other than these two, the positive button just closes
                            // the dialog.
                            switch(type) {
                                case CHECK_DELETE_MSG:
                                    actionDelete();
                                    break;
                                case IMPORT_WEATHER_INFO:
                                    actionExcute();
                                    break;
                            }
                        }
                    }).setNegativeButton(no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //NOTHING
                        }
                    });
            AlertDialog alert = alert_confirm.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void actionDelete() {
        // 여기서 정의
    }
    protected void actionExcute() {
        //여기서 정의
    }


    /**
     * Lets anonymous inner classes in subclasses reach the fragment itself, where a plain this
     * would mean the inner object.
     */
    protected Fragment getThisFragment() {
        return this;
    }
}

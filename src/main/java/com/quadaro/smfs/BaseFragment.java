/*
 * Base for fragments that show the currently selected work. onAttach caches the host activity, its
 * ViewInterface and the app's shared preferences. setInit, setView and setFunc then fill in the
 * library handle, the selected work info and the header views. setFunc writes the work name only
 * when setInit has found a work and setView has found the name view, so the three are meant to run
 * in that order. Tapping the info icon opens a WorkInfoPopupDialog, or shows a toast when no work
 * is selected. The alertDialog_show overloads build modal dialogs whose delete confirmation calls
 * the delExcute hook that subclasses override.
 */
package com.quadaro.smfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

public class BaseFragment extends Fragment {
    protected static final String ONLINE = "ONLINE";
    protected static final String OFFLINE = "OFFLINE";


    /**
     * Type code for the two-button alertDialog_show; only this value makes the positive button
     * call delExcute.
     */
    public static final int ALERT_DEL_JIJEOG = 4001;

    protected Activity mActivity = null;
    protected SmartMGApplication app = null;
    protected magnetLibMain lib_main = null;

    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;
    protected ViewInterface view_interface;
    protected TextView tv_current_work_name = null;
    protected ImageView iv_show_selected_work_info = null;
    protected workinfo mWorkInfo = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Activity that also implements ViewInterface, otherwise these casts
        // throw ClassCastException during attach.
        mActivity = (Activity) context;

        view_interface = (ViewInterface) mActivity;
        app = (SmartMGApplication) mActivity.getApplication();

        // pref and edit are fetched once here, so subclasses can read and write preferences from
        // onAttach onward.
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    protected void setInit() throws Exception {

        // Needs mActivity, so it works only after onAttach; the selected work is read once, at
        // this call.
        app = (SmartMGApplication) mActivity.getApplicationContext();
        lib_main = app.getMagnet_libmain();

        this.mWorkInfo = app.getMagnet_libmain().getSelectedWorkInfo();
    }

    protected void setView(View v) throws Exception {
        LinearLayout main_rootLayout = (LinearLayout) v.findViewById(R.id.main_root_view);
        this.tv_current_work_name = v.findViewById(R.id.tv_current_work_name);
        this.iv_show_selected_work_info = v.findViewById(R.id.iv_show_selected_work_info);
        // Layouts without the info icon are allowed; the click listener is attached only when the
        // view exists.
        if (this.iv_show_selected_work_info != null) {
            this.iv_show_selected_work_info.setOnClickListener(this.listener);
        }
    }

    protected void setFunc() throws Exception {
        getCurrentWorkInfo();
    }

    private void getCurrentWorkInfo() throws Exception{
        // Does nothing if no work is selected or the layout has no name view, so the header keeps
        // whatever text it had.
        if(this.mWorkInfo != null) {
            if(this.tv_current_work_name != null){
                tv_current_work_name.setText(this.mWorkInfo.workName);
            }
        }
    }

    /**
     * 선택된 작업 정보 팝업 표시
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            // Only the info icon is handled; the listener ignores clicks from any other view.
            if (v.getId() == R.id.iv_show_selected_work_info) {
                try {
                    if (mWorkInfo != null) {
                        WorkInfoPopupDialog dialog_fragment = new WorkInfoPopupDialog();
                        // The parent fragment is set as the popup's target. INFO_WORK doubles as
                        // the request code and, as a string, as the fragment tag.
                        dialog_fragment.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
                        dialog_fragment.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
                    } else {
                        Toast.makeText(getActivity(), R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Failures while showing the popup are only logged, so a tap does not crash
                    // the fragment.
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Shows a one-button modal notice; errors inside are caught and printed, so nothing escapes
     * the try block.
     */
    public void alertDialog_show(Context context, String title, String msg, String yes) throws Exception {
        try {
            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context);
            // setCancelable(false) keeps back and outside taps from closing it. The key listener
            // consumes the first press of the search key.
            alert_confirm.setMessage(msg).setTitle(title).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 검색 키 입력 무시
                    return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
                }
            }).setNegativeButton(yes,
                    new DialogInterface.OnClickListener() {
                        // The button needs no action of its own; pressing it just closes the
                        // dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = alert_confirm.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button confirm: the negative button just closes. The positive button acts by type, e.g.
     * type 4001 (ALERT_DEL_JIJEOG) calls delExcute, while any other value only closes the dialog.
     */
    public void alertDialog_show(Context context, String title, String msg, String yes, String no, final int type) throws Exception {
        try {
            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context);
            alert_confirm.setMessage(msg).setTitle(title).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 검색 키 입력 무시
                    return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
                }
            }).setNegativeButton(no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Nothing ....
                        }
                    }).setPositiveButton(yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (type == ALERT_DEL_JIJEOG) {
                                delExcute();
                            }
                        }
                    });
            AlertDialog alert = alert_confirm.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook run after the delete confirmation; subclasses override it to perform the
     * deletion.
     */
    protected void delExcute() {
        // 여기서 정의
    }

}

/*
 * Shows a dialog where the user picks which result types to build for the current job, then
 * creates the chosen result files in the background. onAttach takes the host activity, the
 * application and its shared preferences. onCreateDialog then runs setInit, setView and setFunc in
 * that order: the list fill needs the job info from setInit and the adapter from setView. setFunc
 * also asks the library for the job's point list, and the reply arrives in ariseGenEvent, which
 * fills mapPhotoName. The create button confirms, then hands the selected types and that map to
 * FisAsyncCreateResult, while a lat/lon toggle is stored in preferences and a second dialog edits
 * DXF output options.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisItem;
import com.quadaro.smfs.entity.fis.FisListResultType;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask2;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.work.FisListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

/**
 * Besides being the dialog, this fragment is the library event listener: setInit registers it with
 * currentoperation, so library replies are delivered to ariseGenEvent.
 */
public class FisResultSelectPopupDialog extends DialogFragment implements magnetListner {
    public static final String TAG = FisResultSelectPopupDialog.class.getSimpleName();
    public static final int REQ_POPUP = 100;

    private SmartMGApplication app = null;
    private Activity mActivity = null;
    private ViewInterface view_interface = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;

    protected currentoperation current_operation = null;
    /**
     * Maps a point index to a measure point name, built from a successful CURRENTLIST reply. It is
     * null until that reply arrives, and createResultFile passes whatever it holds at that moment.
     */
    protected Map<Integer, String> mapPhotoName = null;

    private FisListAdapter mAdapter = null;
    private RecyclerView recycler_view = null;

    private Button btn_create = null;
    private Button btn_close = null;
    private workinfo mJobInfo = null;

    private TextView tv_dxf_output_option = null;
    private TextView tv_lonlat = null;

    /**
     * Backing list handed to the adapter in setView; displaySelectList clears and refills this
     * same instance rather than replacing it.
     */
    private List<FisListAdapter.Item> mDataList = new ArrayList<>();

    public FisResultSelectPopupDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // These casts require the host to be an Activity that implements ViewInterface, running
        // under SmartMGApplication; any other host throws ClassCastException at attach time.
        this.mActivity = (Activity)context;
        app = (SmartMGApplication)context.getApplicationContext();
        view_interface = (ViewInterface) context;
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mActivity is already set here because the framework calls onAttach before
        // onCreateDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fis_result_select_dialog, null);

        // Any exception from the three setup steps is printed and swallowed, so the dialog is
        // still built with whatever parts of the view were wired before the failure.
        try {
            setInit();
            setView(dialogView);
            setFunc();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(dialogView);

        return builder.create();
    }

    private void setInit(){
        // A new currentoperation wraps the application's library main object, and registering this
        // fragment routes its replies, including the Get_JobList request from reqPointList, into
        // ariseGenEvent.
        current_operation = new currentoperation(app.getMagnet_libmain());
        current_operation.setEventListener(this);

        mJobInfo = app.getCurrentWorkInfo();
        if(mJobInfo == null){
            Util.showToast(mActivity, R.string.fis_job_info_error);
            dismiss();
        }
    }

    private void setView(View v) {
        btn_create = v.findViewById(R.id.btn_create);
        btn_close = v.findViewById(R.id.btn_close);

        btn_create.setOnClickListener(listener);
        btn_close.setOnClickListener(listener);

        // recycler view
        recycler_view = v.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        // The adapter starts on the still empty mDataList; displaySelectList fills it later from
        // setFunc.
        mAdapter = new FisListAdapter(mDataList, true);
        recycler_view.setAdapter(mAdapter);


        tv_lonlat = v.findViewById(R.id.tv_lonlat);
        tv_lonlat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the stored flag (default false), flips it, updates the button background,
                // then commits synchronously so the next tap reads the new value.
                boolean onOff = !pref.getBoolean("RESULT_LATLON", false);
                setLatLonButtion(onOff);
                edit.putBoolean("RESULT_LATLON", onOff);
                edit.commit();
            }
        });
        // The initial background follows the stored flag, so the button matches the saved setting
        // each time the dialog opens.
        setLatLonButtion(pref.getBoolean("RESULT_LATLON", false));

        tv_dxf_output_option = v.findViewById(R.id.tv_dxf_output_option);
        tv_dxf_output_option.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showCADSettingDialog();
            }
        });
    }

    private void setFunc(){
        // The list is filled before the point list request, so the selectable types appear without
        // waiting for the library reply.
        displaySelectList();
        // get photo name
        reqPointList();
    }

    protected void reqPointList() {
        // Asks for a page starting at 0 with 10 items; the reply comes back asynchronously through
        // ariseGenEvent, not as a return value.
        listpage lPage = new listpage();
        lPage.startPage = 0;
        lPage.itemCount = 10;
        current_operation.Get_JobList(lPage);
    }
    /**
     * Opens AchieveCadSettingDialog only when no fragment with its tag is present, so repeated
     * taps do not stack copies. Setting this fragment as target with the request code from
     * AchievementFileSelectPopupDialog lets the child report back here.
     */
    public void showCADSettingDialog(){
        AchieveCadSettingDialog mDialog = new AchieveCadSettingDialog();
        Fragment mFragment = this.getFragmentManager().findFragmentByTag(AchieveCadSettingDialog.TAG);
        if(mFragment == null){
            FragmentManager fgm = this.getFragmentManager();
            if(fgm == null){
                return;
            }

            mDialog.setTargetFragment(FisResultSelectPopupDialog.this, AchievementFileSelectPopupDialog.REQ_DXF_OUTPUT_SETTING);
            mDialog.show(this.getFragmentManager(), AchieveCadSettingDialog.TAG);
        }
    }

    private void setLatLonButtion(boolean showLatLon) {
        // The '_n' background marks lat/lon output as on and the '_p' background marks it as off.
        if(showLatLon) {
            tv_lonlat.setBackgroundResource(R.drawable.button_mid_blue_n);
        }
        else {
            tv_lonlat.setBackgroundResource(R.drawable.button_mid_blue_p);
        }
    }

    /**
     * Shared click handler for both buttons, dispatched on view id. Create goes to the confirm
     * alert only when the adapter returns a non-null, non-empty selection; otherwise a toast asks
     * the user to select a result.
     */
    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_create:
                    List<FisListAdapter.Item> dataList = mAdapter.getSelectedItem();
                    boolean isSelected = (dataList != null && dataList.size() > 0);
                    if(isSelected) {
                        showCreateDialog();
                    }
                    else {
                        Util.showToast(mActivity, R.string.fis_select_result);
                    }
                    break;
                case R.id.btn_close:
                    closePopup();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the list of selectable result types for the current job's work type.
     */
    private void displaySelectList() {
        // Clearing first means each call rebuilds the list from scratch instead of appending
        // duplicates.
        mDataList.clear();

        // When FisGlobal.surveyWorker is false or the app reports off-work, three extra types come
        // first. For example, a survey worker not off work with workType 1 sees only 300, 499, 599
        // and 899; otherwise workType 1 gives 200, 698, 803, 300, 499, 599, 899, 1, 501, plus 901
        // when getLoginType() is 2000.
        if(!FisGlobal.surveyWorker || app.isOffWork()) {
            mDataList.add(getItemFromResultType(200));
            mDataList.add(getItemFromResultType(698));
            mDataList.add(getItemFromResultType(803));
        }
        // These four types are added for every user, whatever the work type.
        mDataList.add(getItemFromResultType(300));
        mDataList.add(getItemFromResultType(499));
        mDataList.add(getItemFromResultType(599));
        mDataList.add(getItemFromResultType(899));
        // Work-type specific types use the same condition as above; a work type with no matching
        // case adds nothing beyond the common entries.
        if(!FisGlobal.surveyWorker || app.isOffWork()) {
            switch (mJobInfo.workType) {
                case 0:
                    mDataList.add(getItemFromResultType(100));
                    mDataList.add(getItemFromResultType(500));
                    mDataList.add(getItemFromResultType(800));
                    break;
                case 1:
                    mDataList.add(getItemFromResultType(1));
                    mDataList.add(getItemFromResultType(501));
                    if(app.getLoginType() == 2000) {
                        mDataList.add(getItemFromResultType(901));
                    }
                    break;
                case 2:
                    mDataList.add(getItemFromResultType(102));
                    break;
                case 3:
                    mDataList.add(getItemFromResultType(103));
                    mDataList.add(getItemFromResultType(203));
                    break;
                case 4:
                    mDataList.add(getItemFromResultType(4));
                    mDataList.add(getItemFromResultType(104));
                    mDataList.add(getItemFromResultType(204));
                    break;
                case 5:
                    mDataList.add(getItemFromResultType(5));
                    break;
                case 6:
                    mDataList.add(getItemFromResultType(6));
                    break;
                case 7:
                    mDataList.add(getItemFromResultType(7));
                    mDataList.add(getItemFromResultType(607));
                    mDataList.add(getItemFromResultType(807));
                    mDataList.add(getItemFromResultType(107));
                    break;
                case 8:
                    mDataList.add(getItemFromResultType(8));
                    mDataList.add(getItemFromResultType(608));
                    mDataList.add(getItemFromResultType(808));
                    break;
                case 17:
                    mDataList.add(getItemFromResultType(117));
                    break;
                case 18:
                    mDataList.add(getItemFromResultType(118));
                    // Type 118 is still listed, and the user also gets the
                    // fis_survey_support_later toast each time the list is built for this work
                    // type.
                    Util.showToast(mActivity, R.string.fis_survey_support_later);
                    break;
                default:
                    break;
            }
        }
        // The adapter receives the list only after all additions, so it is updated once per
        // rebuild.
        mAdapter.setDataList(mDataList);
    }

    /**
     * Looks the index up in FisListResultType and copies its idx and content into a new adapter
     * item; an index with no match returns null.
     */
    private FisListAdapter.Item getItemFromResultType(int index) {
        FisItem item = FisListResultType.getItemFromIdx(index);

        if(item != null) {
            FisListAdapter.Item displayItem = new FisListAdapter.Item();
            displayItem.idx = item.getIdx();
            displayItem.text = item.getContent();

            return displayItem;
        }
        else {
            return null;
        }
    }

    /**
     * Only the positive button starts createResultFile; cancel closes just this alert and leaves
     * the selection dialog open with its selection intact.
     */
    private void showCreateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.notification)
                .setMessage(R.string.fis_create_result_check)
                .setCancelable(true)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                createResultFile();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Same confirm pattern as showCreateDialog, but the positive button starts downloadSample.
     */
    private void showSampleDownloadDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.notification)
                .setMessage(R.string.fis_demo_sample_result_check)
                .setCancelable(true)
                .setPositiveButton(R.string.download,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                downloadSample();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void downloadSample() {
        String strUrl = "http://download.example:9090/download/";
        String fileName = "FIS성과샘플.zip";
        // The download address is the base address plus the file name, and the file is saved under
        // the same name in AppPath.AppDownloadsPath.
        String downURL = strUrl + fileName;
        String filePath = AppPath.AppDownloadsPath + fileName;
        DownloadTask2 filedown = new DownloadTask2(mActivity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // DownloadTask2 reports through this handler: what 1 shows the completion toast,
                // what 2 asks the user to check the network; other codes are ignored. Returning
                // false lets the Handler's own handleMessage run as well.
                switch (msg.what) {
                    case 1:
                        Util.showToast(mActivity, R.string.complete_download);
                        break;
                    case 2:
                        Util.showToast(mActivity, R.string.check_your_network_and_retry);
                        break;
                }
                return false;
            }
        }));
        filedown.execute(downURL, filePath);
    }

    private void closePopup() {
        // getDialog() is non-null only while this fragment's dialog exists.
        getDialog().dismiss();
    }

    private void createResultFile() {
        // The selected items and the current mapPhotoName reference are captured when the task is
        // built; since a later point list reply assigns a new map, this task keeps the one it was
        // given.
        Vector<FisListAdapter.Item> resultTypeVector = mAdapter.getSelectedItem();

        // The progress dialog opens before the task starts and is dismissed in the callback for
        // both outcomes.
        view_interface.showProgressDialog(mActivity.getString(R.string.save_msg));

        FisAsyncCreateResult fisAsyncCreateResult = new FisAsyncCreateResult(mActivity, app, mJobInfo, resultTypeVector, mapPhotoName, new FisAsyncCreateResult.ResultListener() {
            @Override
            public void getResult(boolean isSuccess) {
                if(isSuccess) {
                    Util.showToast(mActivity, R.string.fis_complete_create_result_file);
                    // On success the selection popup closes; on failure it stays open so the user
                    // can try again.
                    closePopup();
                }
                else {
                    Util.showToast(mActivity, R.string.fis_error_create_result_file);
                }
                view_interface.dismissProgressDialog();
            }
        });
        fisAsyncCreateResult.execute();
    }

    @Override
    public void ariseGenEvent(senderObject sender, String str, int action) {
        Log.i(TAG, "####  str = " + str + ", action = " + action);
        // Only action 10400 is handled; other actions are just logged. logoutConcurrent checks the
        // return code first, and when it returns true the event is dropped.
        if(action == 10400) {
            if(app.logoutConcurrent(sender.getRetCode(), mActivity)) {
                return;
            }
            try {
                // Any exception in this dispatch, such as a failed cast of the reply object, is
                // printed and swallowed.
                switch (sender.getSubActionCode()) {
                    case constraints.ACTIONCODE.CURRENTLIST:
                        // point list: map point index to point name for photo naming
                        switch (sender.getRetCode()) {
                            case constraints.RETCODE.FAIL:
                                try {
                                    Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case constraints.RETCODE.SUCCESS:
                                // On success the reply object is read as a Vector of measurepoint
                                // and a new map replaces the old one. containsKey keeps the first
                                // name for a repeated index: points (3,A), (3,B), (5,C) give {3=A,
                                // 5=C}.
                                Vector<measurepoint> pointVector = (Vector<measurepoint>) sender.getRetObject();
                                mapPhotoName = new HashMap<>();
                                for(measurepoint point : pointVector) {
                                    if(!mapPhotoName.containsKey(point.getPointIndex())) {
                                        mapPhotoName.put(point.getPointIndex(), point.getMeasurePointName());
                                    }
                                }
                                break;
                        }
                        break;
                    case constraints.ACTIONCODE.FIS_LIST:
                        switch (sender.getRetCode()) {
                            case constraints.RETCODE.FAIL:
                                try {
                                    Util.showToastForLibResponse(mActivity, sender);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case constraints.RETCODE.SUCCESS:
                                try {
                                    // The first element is converted to a string and parsed as a
                                    // JSONArray; a malformed or empty reply ends in the catch
                                    // below.
                                    Vector retVector = sender.getRetObject();
                                    if(retVector != null && retVector.size() > 0) {
                                        new JSONArray(FisUtil.convertStr(retVector.get(0)));
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    case constraints.ACTIONCODE.FIS_ADD:
                        // For FIS_ADD only a failure is reported, through the library response
                        // toast; success needs no action here.
                        if(sender.getRetCode() == constraints.RETCODE.FAIL) {
                            try {
                                Util.showToastForLibResponse(mActivity, sender);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Lists the files of a chosen folder as table rows, lets the user tick rows, and then shares,
 * deletes or opens those files. The folder comes from the preference "SAVE_ACHIEVE_FILE_PATH",
 * read in setFunc and replaced through the folder picker that returns to onActivityResult with
 * request code 3. Rows report clicks back through table_row_handler, and the buttons of the screen
 * go through listener. onCreateView must run setInit, setView and setFunc in that order, and the
 * header row has to exist before readFileList runs. When several files are shared they are first
 * zipped into mOutputFileFullPath, which is deleted after a delete action and when the view is
 * destroyed.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fileexplorer.FileExplorer2;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FisAchievementListFragment  extends BaseFragment {
    static final String TAG = FisAchievementListFragment.class.getName();

    private TextView tv_current_work_name = null;   //현재 작업명
    private TextView tv_save_path = null;           //저장폴더

    private TableLayout table_achievement_menu = null;  //성과 목록 메뉴
    private TableLayout table_achievement_list = null;  //성과 목록 데이터

    private Button btn_send_file = null;           //파일 전송 버튼
    private Button btn_remove_file = null;         //파일 삭제 버튼
    private Button btn_close = null;               //닫기 버튼

    /**
     * Paths of listed files are built by appending the file name straight onto this string, so it
     * must carry its trailing separator.
     */
    private String achievementFilePath = AppPath.AchieveDataPath;        //(앱 실행 시 생성되는 성과 파일 경로)
    /**
     * Zip written by the last multi-file send. It stays null until the first such send and is kept
     * so deleteTempZipFile can remove it later.
     */
    private File mOutputFileFullPath = null;

    // UI
    private ImageButton iv_select_path = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fis_achievement_list_fragment, null);
        // setFunc uses the views looked up in setView, so the order matters. An exception is only
        // printed, and the root view is still returned even if it is only partly wired.
        try {
            setInit();
            setView(rootview);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any zip left from a multi-file send once the screen goes away.
        deleteTempZipFile();
    }

    @Override
    protected void setInit() throws Exception{
        super.setInit();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    protected void setView(View v) throws Exception {
        super.setView(v);

        tv_current_work_name = v.findViewById(R.id.tv_current_work_name);
        v.findViewById(R.id.iv_show_selected_work_info).setOnClickListener( listener );

        tv_save_path = v.findViewById(R.id.tv_save_path);
        table_achievement_menu = v.findViewById(R.id.table_achievement_menu);
        table_achievement_list = v.findViewById(R.id.table_achievement_list);

        btn_send_file = v.findViewById(R.id.btn_send_file);
        btn_remove_file = v.findViewById(R.id.btn_remove_file);
        btn_close = v.findViewById(R.id.btn_close);
        btn_send_file.setOnClickListener(listener);
        btn_remove_file.setOnClickListener(listener);
        btn_close.setOnClickListener(listener);

        iv_select_path = v.findViewById(R.id.iv_select_path);
        iv_select_path.setOnClickListener( listener );
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
        //최상단 Menu 생성 및 추가
        table_achievement_menu.addView(new FisAchieveListTableRow(mActivity, table_row_handler), new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        // The stored folder replaces the default field value before the first listing.
        String savePath = getSaveFilePath();
        achievementFilePath = savePath;
        tv_save_path.setText(Util.simplifyPath(savePath));
        readFileList();
    }

    /** 외부 생성 파일 저장경로
     */
    private String getSaveFilePath(){
        // Falls back to AppPath.AchieveDataPath when nothing has been stored yet under the key
        // that setSaveFilePath writes.
        return Util.setFileSeparator(pref.getString("SAVE_ACHIEVE_FILE_PATH", AppPath.AchieveDataPath));
    }

    /**
     * 자동 저장경로 설정 (현재경로를 다음번 실행 시 초기 경로로 설정)
     */
    private void setSaveFilePath(String filePath){
        filePath = Util.setFileSeparator(filePath);
        edit.putString("SAVE_ACHIEVE_FILE_PATH", filePath);
        // commit writes synchronously, so the next getSaveFilePath sees the new folder.
        edit.commit();
    }

    //폴더 선택 화면에서 리턴 값
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 matches the request code used in actionSelectPath. Other codes and cancelled results
        // leave the folder unchanged.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String getPath = data.getStringExtra("GetPath"); //선택된 폴더(파일이름 제외)
                    getPath = Util.setFileSeparator(getPath);
                    achievementFilePath = getPath;

                    // The chosen folder is stored first, then shown and listed, so the next visit
                    // opens the same folder.
                    setSaveFilePath(achievementFilePath);

                    tv_save_path.setText(Util.simplifyPath(achievementFilePath));
                    readFileList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 파일 선택 창 오픈
     */
    private void actionSelectPath(String filePath) {
        Intent selectPathIntent = new Intent(mActivity, FileExplorer2.class);

        //선택된 폴더(파일이름 제외)
        selectPathIntent.putExtra("init_path", AppPath.AchieveDataPath);
        selectPathIntent.putExtra("base_path", filePath);

        selectPathIntent.putExtra("work_type", globalmain.g_onoffline_flag);
        selectPathIntent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
        startActivityForResult(selectPathIntent, 3);//선택한 폴더 가져 오기
    }

    /**
     * 저장폴더 내용 리스트 작성(성과파일명)
     */
    private void readFileList(){
        // The table is cleared first so that repeated calls do not stack duplicate rows.
        table_achievement_list.removeAllViews(); //테이블 목록 초기화
        File dir = new File(achievementFilePath);
        File[] list = dir.listFiles();
        // listFiles returns null when the path is missing, is not a directory or cannot be read.
        if (list == null) { //폴더가 없거나 읽을 수 없으면 빈 목록
            list = new File[0];
        }
        // File sorts by path string, and all entries share one parent, so the order is by name,
        // character by character: "b10" comes before "b2".
        Arrays.sort(list);//이름 순 정렬
        // count advances only for regular files, so subdirectories are skipped and row numbers
        // stay contiguous. For example, [a.txt, sub, b.txt] gives rows 0 and 1.
        int count = 0; //타이틀 포함하지 않음
        for (int i = 0; i < list.length; i++) {
            if (list[i].isFile()) {
                table_achievement_list.addView(new FisAchieveListTableRow(mActivity, table_row_handler, count, list[i].getName()), new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                count++;
            }
        }
        //전체선택 체크
        FisAchieveListTableRow tr_menu = (FisAchieveListTableRow) table_achievement_menu.getChildAt(0);
        tr_menu.setDeleteMode(true);
        tr_menu.setChecked(false);

        //성과파일목록 체크 삭제
        for(int i=0; i<table_achievement_list.getChildCount(); i++){
            FisAchieveListTableRow tr = (FisAchieveListTableRow)table_achievement_list.getChildAt(i);
            tr.setDeleteMode(true);
            tr.setChecked(false);
        }
    }

    /**
     * 삭제 Dialog-------------------------------------------------------
     */
    private void showDeleteDialog(){
        // Nothing is asked unless at least one row is ticked.
        if(checkNoSelect()){
            Util.showToast(mActivity, R.string.please_select_delete_file);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.notification).setMessage(R.string.are_you_sure_you_want_to_delete).setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteSelectedFile();
                    }}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 선택된 파일 삭제
     */
    private void deleteSelectedFile(){
        for(int i = 0; i< table_achievement_list.getChildCount(); i++){
            FisAchieveListTableRow tr = (FisAchieveListTableRow)table_achievement_list.getChildAt(i);
            if(tr.getChecked()){
                // A ticked row whose file has vanished is skipped. The result of delete is
                // ignored, and the media scan runs on the deleted path.
                File file = new File(achievementFilePath+tr.getFile_name());
                if(file.exists()){
                    file.delete();
                    MediaScanner.newInstance().mediaScanning(getContext(), file); //파일 삭제일 경우 미디어 갱신
                }
            }
        }
        // The temporary zip is written into the listed folder, so it is removed before
        // readFileList lists that folder again.
        deleteTempZipFile();
        readFileList();
    }

    /**
     * 기존 임시 Zip 파일 삭제(선 생성 파일이 있으면)
     */
    private void deleteTempZipFile(){
        if(mOutputFileFullPath != null && mOutputFileFullPath.exists()){
            mOutputFileFullPath.delete();
        }
    }

    /**
     * 전송 Dialog-------------------------------------------------------
     */
    private void showSendDialog(){
        if(checkNoSelect()){
            Util.showToast(mActivity, R.string.please_select_send_file);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(R.string.notification).setMessage(R.string.are_you_sure_you_want_to_send).setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        sendSelectedFile();
                    }}
                ).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 선택된 파일 전달
     */
    private void sendSelectedFile(){
        // Only ticked rows whose file still exists are gathered.
        List<File> sendFileList = new ArrayList<File>();
        for(int i=0; i<table_achievement_list.getChildCount(); i++){
            FisAchieveListTableRow tr = (FisAchieveListTableRow)table_achievement_list.getChildAt(i);
            if(tr.getChecked()){
                File file = new File(achievementFilePath+tr.getFile_name());
                if(file.exists()){
                    sendFileList.add(file);
                }
            }
        }
        // This can happen even after checkNoSelect passed, if every ticked file was removed
        // outside the app.
        if(sendFileList.size() == 0){
            Util.showToast(mActivity, R.string.no_send_file);
            return;
        }

        // A single file is shared directly without zipping.
        if(sendFileList.size() == 1){
            FisUtil.shareFile(mActivity, achievementFilePath, sendFileList.get(0).getName());
        }else {
            // The zip goes into the same folder under a fixed name built from the current work
            // name. For work "Site1" it becomes achievementFilePath + "Site1_" + the achievement
            // string + ".zip", and it overwrites the previous one.
            String outputFileName = achievementFilePath+app.getCurrentWorkName()+"_"+mActivity.getString(R.string.achievement)+".zip"; //작업명_성과.zip
            mOutputFileFullPath = new File(outputFileName);

            // Asynctask zip 만들기
            FisAsyncZipTask mTask = new FisAsyncZipTask(sendFileList, mOutputFileFullPath, true, new FisAsyncZipTask.ZipListener() {
                @Override
                public void getResult(boolean flag) {
                    // The progress dialog shown before execute is dismissed here on both success
                    // and failure.
                    view_interface.dismissProgressDialog();
                    if (!flag) {
                        Util.showToast(mActivity, getString(R.string.fail_to_zip));
                    } else {
                        FisUtil.shareFile(mActivity, achievementFilePath, mOutputFileFullPath.getName());
                    }
                }
            });
            // The dialog is shown before execute so it is visible while the zip task runs.
            view_interface.showProgressDialog(mActivity.getString(R.string.progress_zip));
            mTask.execute();
        }
    }

    /**
     * 선택된 레코드가 없는지 확인
     */
    private Boolean checkNoSelect(){
        // Returns true when no row is ticked, including when the table is empty.
        for(int i=0; i<table_achievement_list.getChildCount(); i++){
            FisAchieveListTableRow tr = (FisAchieveListTableRow)table_achievement_list.getChildAt(i);
            if(tr.getChecked()){
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles the tick of one data row. Positions outside 0..childCount-1 are ignored.
     */
    private void checkSelectData(int pos){
        if(pos >= 0 && pos < table_achievement_list.getChildCount()){
            FisAchieveListTableRow tr_menu = (FisAchieveListTableRow)table_achievement_list.getChildAt(pos);
            tr_menu.setChecked(!tr_menu.getChecked());
        }
    }

    /**
     * Handles messages from the rows. The "view" and "flag" checks are independent, so one message
     * could trigger both. A select-all message copies its boolean onto every data row.
     */
    public Handler table_row_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();

            /**View List**/
            if(data.getInt("view") == FisAchieveListTableRow.VIEW_FILE_TEXT){
                String file_name = data.getString("file_name");
                viewFile(mActivity, achievementFilePath, file_name);
            }
            if(data.getInt("flag") == FisAchieveListTableRow.MENU_CHECKBOX){ //전체선택 체크박스 이벤트
                Boolean isAllSelect = data.getBoolean("100");
                for(int i=0; i<table_achievement_list.getChildCount(); i++){
                    FisAchieveListTableRow tr = (FisAchieveListTableRow)table_achievement_list.getChildAt(i);
                    tr.setChecked(isAllSelect);
                }
            }
        }
    };

    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch(v.getId()){
                case R.id.iv_show_selected_work_info: {
                    try {
                        // The info dialog only opens when a work is selected. Its result goes to
                        // the parent fragment with ConstantValue.INFO_WORK, which also serves as
                        // the fragment tag.
                        if(app.getMagnet_libmain().getSelectedWorkInfo() != null) {
                            WorkInfoPopupDialog dialog = new WorkInfoPopupDialog();
                            dialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
                            dialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
                        }else{
                            Util.showToast(mActivity, R.string.please_select_an_work);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case R.id.iv_select_path: {
                    actionSelectPath(achievementFilePath);//저장 폴더 선택 창
                    break;
                }

                case R.id.btn_send_file: {
                    showSendDialog();//전달 Dialog
                    break;
                }
                case R.id.btn_remove_file: {
                    showDeleteDialog();//삭제 Dialog
                    break;
                }
                case R.id.btn_close: {
                    view_interface.viewPreviousScreen(); //창 닫기
                }
            }
        }
    };

    /********************************************************************
     * 파일 열기
     ********************************************************************/
    public static void viewFile(Context context, String backupPath, String fileName) {
        // The file is located with new File(parent, name), so a separator is inserted here, unlike
        // the concatenated paths above. context has to be an Activity because the toasts cast it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri = Uri.fromFile(new File(backupPath, fileName));
        String mimeType = Util.getMimeType(fileName);
        // An empty MIME type means the extension could not be mapped, so the file is not offered
        // to other apps.
        if (mimeType.equals("")) {
            Util.showToast((Activity) context, R.string.cannot_open_file);
        } else {
            intent.setDataAndType(uri, mimeType);

            /** 외부시스템 뷰어 app 이 있는지 확인 */
            PackageManager packageManager = context.getPackageManager();
            // The app first checks that some activity can handle the view intent, so startActivity
            // is only called when a viewer exists.
            List<ResolveInfo> viewer_list = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            if (viewer_list.size() == 0) {
                Util.showToast((Activity) context, R.string.no_exist_file_viewer);
            } else {
                context.startActivity(intent);
            }
        }
    }
}

/*
 * Lets the user pick a day and a measurement kind, loads the points recorded that day from the
 * library's achieveoperation, shows them as table rows, and saves those rows to an EUC-KR CSV
 * file. onCreateView runs setInit, setView and setFunc in that order, because setView attaches the
 * adapter and listeners that setInit builds, and setFunc needs the views. A date pick or a spinner
 * change updates selected_date or data_type and calls reqTableList. The reply arrives later in
 * ariseGenEvent, which rebuilds table_list and closes the progress dialog that the request opened.
 * The save button asks for confirmation, then createRestoreFile reads the measurepoint back from
 * every row.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.job.achieveoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Acts as click, spinner-selection and library-event listener, so every callback for this screen
 * lands in this one object.
 */
public class AchievementRestoreFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, magnetListner {

    final static String TAG = "AchievementRestoreFragment";

    SmartMGApplication app 					= null;
    /**
     * Created in setInit with this fragment registered as its event listener, so query results
     * come back through ariseGenEvent.
     */
    achieveoperation achieve_operation		= null;

    LinearLayout main_root_view				= null;
    TableLayout table_menu					= null;
    TableLayout table_list					= null;

    TextView tv_select_date					= null;
    Button btn_select_date					= null;
    Spinner spinner_measure_type			= null;
    /**
     * Built from the measurement_type2 array resource; the selected spinner position becomes
     * data_type in onItemSelected.
     */
    ArrayAdapter<CharSequence> adapter_measure_type = null;

    DatePickerDialog dialog					= null;
    Calendar cal							= null;
    /**
     * Holds a zero-padded year-month-day string; reqTableList sends nothing while it is empty.
     */
    String selected_date					= "";
    int data_type							= 0;	//	0: 현황측량, 1: 종단측량, 2: 횡단측량, 3: 측설
    /**
     * Kept as a field so the catch block in createRestoreFile can still close a writer that was
     * opened before a failure.
     */
    CSVWriter csv_write						= null;

    /**
     * Set in onAttach and used to show and dismiss the progress dialog around each list query.
     */
    private ViewInterface view_interface 	= null;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ViewInterface.
        view_interface = (ViewInterface) activity;  //	엑티비티에서 인터페이스를 통한 함수 호출하기 위함.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root layout's own layout params are not applied.
        View v = inflater.inflate(R.layout.achievement_restore_fragment, null);
        // Any setup exception is only printed; the view is still returned, possibly with listeners
        // not attached.
        try {
            setInit();
            setView(v);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplicationContext();
        achieve_operation = new achieveoperation(app.getMagnet_libmain());
        // Registered before any request is made, so the first query result cannot be missed.
        achieve_operation.setEventListener(this);
        cal = Calendar.getInstance();

        ContextWrapper wrapper;
        // From API 24 the activity is used as the dialog context directly; older versions wrap it
        // in a Holo light dialog theme. Both paths also pass that theme to the dialog.
        if(Build.VERSION.SDK_INT >= 24){
            wrapper = getActivity();
        } else{
            wrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // The picker opens on the current date taken from cal.
        dialog = new DatePickerDialog(wrapper, android.R.style.Theme_Holo_Light_Dialog, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        // A transparent window background leaves only the themed picker visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter_measure_type = ArrayAdapter.createFromResource(getActivity(), R.array.measurement_type2, R.layout.spinner_custom_item);
        adapter_measure_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    }

    private void setView(View v) throws Exception {
        main_root_view = (LinearLayout) v.findViewById(R.id.main_root_view);
        table_menu = (TableLayout) v.findViewById(R.id.table_menu);
        table_list = (TableLayout) v.findViewById(R.id.table_list);
        tv_select_date = (TextView) v.findViewById(R.id.tv_select_date);
        btn_select_date	= (Button) v.findViewById(R.id.btn_select_date);
        btn_select_date.setOnClickListener(this);
        spinner_measure_type = (Spinner) v.findViewById(R.id.spinner_measure_type);
        spinner_measure_type.setAdapter(adapter_measure_type);
        spinner_measure_type.setOnItemSelectedListener(this);
        v.findViewById(R.id.btn_save_restore).setOnClickListener(this);
    }

    //	데이터 셋팅
    private void setFunc() throws Exception {
        // The header row goes in before today's date is shown; rows are loaded only when
        // reqTableList runs.
        initTableMenuView();
        Date date = new Date();
        // Same shape as the string onDateSet builds, so both sources of selected_date produce
        // identical query bounds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        selected_date = sdf.format(date);
        tv_select_date.setText(selected_date);
    }

    //	테이블 메뉴 생성
    private void initTableMenuView() throws Exception {
        // Clearing first keeps a second call from stacking two header rows.
        if(table_menu != null) table_menu.removeAllViews();

        // The two-argument constructor builds the header form of the row, with no measurepoint.
        AchievementRestoreTableRow tr = new AchievementRestoreTableRow(getActivity().getApplicationContext(), table_row_handler);
        table_menu.addView(tr, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    }

    //	데이터 요청 함수
    private void reqTableList() throws Exception {

        if(!selected_date.equals("")){
            listpage listpage = new listpage();
            // Covers the whole chosen day, from its first to its last second, in the library's
            // date-time text form.
            listpage.srart_date = selected_date + " 00:00:00";
            listpage.end_date	= selected_date + " 23:59:59";
            // data_type values 0 to 3 each select a survey kind code; any other value leaves
            // pick_SurveyKind at its default.
            switch(data_type){
                case 0:
                    listpage.pick_SurveyKind = 100;
                    break;
                case 1:
                    listpage.pick_SurveyKind = 20;
                    break;
                case 2:
                    listpage.pick_SurveyKind = 30;
                    break;
                case 3:
                    listpage.pick_SurveyKind = 110;
                    break;
            }
            try {
                // Get_JobList only starts the query. The results come to ariseGenEvent, which
                // dismisses the progress dialog shown next. If Get_JobList throws, no dialog is
                // shown.
                achieve_operation.Get_JobList(listpage);
                view_interface.showProgressDialog(getString(R.string.wait_msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void createRestoreFile(){
        String file_path = "";
        boolean saved = false;
        try{
            // Repeats the check from onClick, so a direct call with an empty table still only
            // shows the toast.
            if(table_list.getChildCount() <= 0){
                Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
                return;
            }

            // The path is AchieveDataPath plus the converted current work name plus a suffix for
            // the chosen kind, ending in .csv.
            switch(data_type){
                case 0:
                    file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_현황측량_복구참조.csv";			break;
                case 1:
                    file_path =AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종단측량_복구참조.csv";			break;
                case 2:
                    file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_횡단측량_복구참조.csv";			break;
                case 3:
                    file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_측설_복구참조.csv";			break;
            }
            File file = new File(file_path);
            // The file is encoded as EUC-KR. The writer gets ',' as separator, a space for both of
            // the next two characters, and "\n" as line end.
            csv_write = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");
            // The first line is the field header from Util.getPointField with mode 0.
            csv_write.writeNext(Util.getPointField(getActivity(), 0));

            // Walks the rows from last to first, so the file lists them in reverse table order;
            // with three rows the children are written as 2, 1, 0.
            for(int i = table_list.getChildCount() - 1; i >= 0; i--){
                AchievementRestoreTableRow tr = (AchievementRestoreTableRow) table_list.getChildAt(i);
                measurepoint point = tr.getMeasurepoint();
                String[] content_data = Util.getPointString(getActivity(), point, 0, 1);
                csv_write.writeNext(content_data);
            }

            // saved becomes true only after close returns, so a failure while flushing also counts
            // as a failed save.
            csv_write.close();
            saved = true;
        } catch (Exception e){
            e.printStackTrace();
            // Closes the writer on any failure so the file handle is released; an error while
            // closing is only printed.
            if(csv_write != null){
                try {
                    csv_write.close();
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        }
        // The result toast depends on whether the write completed and a file exists at file_path
        // afterwards. Such a file is also handed to MediaScanner.
        if(saved && Util.fileCheck(file_path)){
            MediaScanner.newInstance().mediaScanning(getContext(), file_path);
            Toast.makeText(getActivity(), R.string.complete_save, Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(getActivity(), R.string.fail_save, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The header row's checkbox and the data rows use their own listener, so only this
        // fragment's two buttons arrive here.
        switch(v.getId()){
            case R.id.btn_select_date:
                dialog.show();
                break;
            case R.id.btn_save_restore:
                // Checked before the dialog is built, so an empty table never shows the
                // confirmation.
                if(table_list.getChildCount() <= 0){
                    Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Not cancelable, so the dialog closes only through confirm or cancel.
                builder.setTitle(R.string.notification).setMessage(R.string.are_you_sure_save_file).setCancelable(false)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The file is written on the main thread when the user confirms.
                                createRestoreFile();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                break;
        }
    }

    /**
     * DatePicker months are zero-based, so one is added. Single digits get a leading zero: month
     * index 0 and day 5 become "01" and "05".
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            String y = String.valueOf(year);
            String m = String.valueOf(month + 1);
            String d = String.valueOf(day);

            if(m.length() < 2){
                m = "0" + m;
            }
            if(d.length() < 2){
                d = "0" + d;
            }
            selected_date = y + "-" + m + "-" + d;
            tv_select_date.setText(selected_date);

            try {
                // Each new date starts a fresh query at once, using the current data_type.
                reqTableList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only events with phase 10400 and the LOCALLIST sub-action are handled; every other event is
     * only logged.
     */
    @Override
    public void ariseGenEvent(senderObject event, String msg, int phase) {
        Log.i(TAG, "####  str = " + msg + ", action = " + phase);
        //	측점 목록 조회 결과
        if( phase == 10400
                && event.getSubActionCode() == constraints.ACTIONCODE.LOCALLIST){
            int retCode = event.getRetCode();
            switch(retCode){
                case constraints.RETCODE.SUCCESS :{
                    if(event != null){
                        // The old rows are removed first so rows from an earlier query do not
                        // remain.
                        if(table_list != null) table_list.removeAllViews();
                        Vector vecValue = event.getRetObject();
                        measurepoint m_point = new measurepoint();

                        if(vecValue.size() > 0){
                            // Only the first element is tested for null; the rest are cast to
                            // measurepoint as they come.
                            if(vecValue.elementAt(0) != null){
                                for(int i = 0; i < vecValue.size(); i++){
                                    m_point = (measurepoint) vecValue.elementAt(i);
                                    // Each point gets the current work's display and coordinate
                                    // settings before anything is computed from it.
                                    m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                    m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                    // A geoid height of exactly 0 is treated as unset and replaced
                                    // by Util.getGeoidHeight for that point.
                                    if(m_point.geoid_H == 0){
                                        m_point.geoid_H = Util.getGeoidHeight(getActivity(), m_point);
                                    }
                                    // Runs only after display, coordinate and geoid values are in
                                    // place.
                                    m_point.autoCalcByOne();

                                    // i is the point's index in the returned vector and becomes
                                    // the row's position in its click messages.
                                    AchievementRestoreTableRow tr = new AchievementRestoreTableRow(getActivity().getApplicationContext(), m_point, i, table_row_handler, data_type);
                                    table_list.addView(tr, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                    }
                }
                break;
                case constraints.RETCODE.FAIL :{
                    try {
                        Toast.makeText(getActivity(), event.getMessage() + ", retCode = " + event.getRetCode(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Dismissed for success, failure and any other return code, but only for the
            // list-query event.
            view_interface.dismissProgressDialog();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        // When there is no item view, the selection is ignored and no query is sent.
        if(view == null) return;

        switch(adapter.getId()){
            case R.id.spinner_measure_type:
                // Positions 0 to 3 map straight to data_type; any other position keeps the
                // previous type but still sends a query.
                switch(position){
                    case 0:
                        data_type = 0;				break;
                    case 1:
                        data_type = 1;				break;
                    case 2:
                        data_type = 2;				break;
                    case 3:
                        data_type = 3;				break;
                }
                try {
                    reqTableList();
                } catch (Exception e) {
                    e.printStackTrace();
                }					break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rows post their click messages here. Only the "view" key is read. Header checkbox messages
     * carry "flag" instead, so getInt returns 0 and no case matches. The VIEW_POINT_TEXT case
     * takes no action.
     */
    public Handler table_row_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int flag = bundle.getInt("view");
            switch(flag){
                case AchievementRestoreTableRow.VIEW_POINT_TEXT:		break;
            }
        }
    };
}

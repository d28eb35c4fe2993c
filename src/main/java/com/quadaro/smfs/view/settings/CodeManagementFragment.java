/*
 * Shows the codes of one chosen code group as table rows, and lets the user add or delete codes or
 * move to group management. Server work runs through the three operation objects built in setInit,
 * and each reports back through ariseGenEvent. onCreateView calls setInit, then setView (buttons
 * and spinner), then setFunc, which fills the spinner from the application's cached group list or
 * requests that list. Selecting a group saves its name and index to SharedPreferences, shows its
 * memo and requests its codes, and the CODELIST result rebuilds the table. When the view is
 * destroyed, the chosen group is written into the current work and sent with Mod_Job, unless
 * group_frag_flag is set.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

//##########################################################################################################################################
public class CodeManagementFragment extends Fragment implements magnetListner {
//##########################################################################################################################################


    public static final String TAG = "code_maganement";
    //property
    private SmartMGApplication app;
    /**
     * Set in onAttach by casting the host activity. Used to show and dismiss the progress dialog
     * and to switch screens.
     */
    ViewInterface view_interface;

    /**
     * Both come from the application's preferences manager and hold the keys "CODE_GROUP" (group
     * name) and "CODE_GROUP_IDX" (group index), written on every spinner selection.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    /**
     * Each operation is built in setInit with this fragment as its event listener, so every
     * request result arrives in ariseGenEvent.
     */
    workoperation work_operation = null;
    codeoperation code_operation = null;
    codegroupoperation codegroup_operation = null;

    /**
     * The inflated root view, kept so each CodeTableRow built from a code-list result can be given
     * it.
     */
    View mView = null;

    //view
    TableLayout table_menu, table_info;
    ScrollView scroll_code_list_table;
    Button btn_code_add, btn_code_del, btn_code_edit, btn_code_group_manage;

    magnetLibMain lib_main = null;

    /**
     * Rebuilt whenever the spinner is filled, in setFunc or on a GROUPLIST result. Its items are
     * group names in the order of the application's group list.
     */
    ArrayAdapter<String> adapter_code_group = null; //spinner adapter
    Spinner spinner_code_group; //주제어 그룹

    TextView tv_code_group_memo; //주제어 그룹 설명 (해당 그룹 콤보박스에서 선택하면 해당 그룹의 설명값 입력되도록 함)
    String group_memo = "";
    Boolean user_group_flag = true;

    /**
     * Resolved by matching the spinner's name against the application's group list. The index
     * stays -1 and the group stays null until a selection resolves one.
     */
    codegroupinfo selected_group = null; //콤보박스에서 선택된 주제어 그룹
    String selected_group_name = "";
    int selected_group_idx = -1;

    /**
     * Set to true just before this screen is swapped for the group-management or code-add screen.
     * While true, onDestroyView skips saving the group to the current work. It is cleared when the
     * view is built again on return, and by the selection handler.
     */
    boolean group_frag_flag = false; //코드관리 화면에서 주제어 그룹관리/코드추가 버튼으로 추가/편집 화면 전환시 원래 그룹의 정보를 선택되어 있게 하기 위한 변수.

    /**
     * The cast throws ClassCastException if the host activity does not implement ViewInterface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent and returned even if setup fails.
        View view = inflater.inflate(R.layout.code_management_fragment, null);

        try {
            // Back from the group-management or code-add screen the view is new, so its first
            // selection lists the codes again.
            group_frag_flag = false;
            // The order matters: setFunc uses app, pref and codegroup_operation from setInit, and
            // the spinner from setView. An exception in any step skips the rest and is only
            // printed, leaving a partly wired screen.
            setInit();
            setView(view);
            setFunc();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Reads the shared library and preferences from the application and registers this fragment as
     * listener on each operation before any request is made.
     */
    private void setInit() throws Exception {
        app = (SmartMGApplication) getActivity().getApplication();
        lib_main = app.getMagnet_libmain();

        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        work_operation = new workoperation(app.getMagnet_libmain());
        work_operation.setEventListener(this);

        code_operation = new codeoperation(app.getMagnet_libmain());
        code_operation.setEventListener(this);

        codegroup_operation = new codegroupoperation(app.getMagnet_libmain());
        codegroup_operation.setEventListener(this);
    }

    /**
     * Stores the root view, wires the three buttons to one shared listener, adds the header row
     * and attaches the group-selection listener.
     */
    private void setView(View view) throws Exception {

        LinearLayout root_view = view.findViewById(R.id.main_root_view);

        mView = view;

        btn_code_add = view.findViewById(R.id.btn_code_add);
        btn_code_del = view.findViewById(R.id.btn_code_del);
        btn_code_group_manage = view.findViewById(R.id.btn_code_group_manage);
        btn_code_add.setOnClickListener(listener);
        btn_code_del.setOnClickListener(listener);
        btn_code_group_manage.setOnClickListener(listener);

        //work tableview
        scroll_code_list_table = view.findViewById(R.id.scroll_code_list_table);

        table_menu = view.findViewById(R.id.table_code_list_menu);
        table_info = view.findViewById(R.id.table_code_list_info);

        // The header row uses the one-argument CodeTableRow constructor and goes in table_menu,
        // while data rows go in table_info, so clearing the data never removes the header.
        table_menu.addView(new CodeTableRow(getActivity()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        //주제어 그룹 콤보박스
        spinner_code_group = (Spinner) view.findViewById(R.id.spinner_code_group);
        // Fires for user picks and also for the setSelection calls in setFunc and the GROUPLIST
        // handler, so filling the spinner leads on to loading codes.
        spinner_code_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Saved at once so the next setFunc or GROUPLIST fill restores this group by
                    // name.
                    selected_group_name = parent.getSelectedItem().toString();
                    edit.putString("CODE_GROUP", selected_group_name);
                    edit.commit();

                    // Linear search by name, so with duplicate names the first match in list order
                    // wins.
                    for(int i = 0; i < app.getCode_group_list().size(); i++) {
                        if(app.getCode_group_list().elementAt(i).groupName.equals(selected_group_name)) {
                            selected_group = app.getCode_group_list().elementAt(i);
                            break;
                        }
                    }

                    selected_group_idx = selected_group.groupIdx;
                    edit.putInt("CODE_GROUP_IDX", selected_group_idx);
                    edit.commit();

                    //주제어 그룹 설명 표시
                    tv_code_group_memo.setText(selected_group.groupMemo);

                    // Codes are requested unless group_frag_flag is set, but position 0 always
                    // requests. Example: with the flag true, picking position 2 sends nothing and
                    // clears the flag, so the next pick does request.
                    if(!group_frag_flag || position == 0) {
                        reqCodeList(selected_group_idx);
                    }
                    group_frag_flag = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Assigned after the listener is set, but the listener can only fire once setFunc sets an
        // adapter, which happens after this method returns.
        tv_code_group_memo = (TextView) view.findViewById(R.id.tv_code_group_memo);
    }

    /**
     * With no cached groups it requests them, and the spinner is filled later in the GROUPLIST
     * handler. Otherwise it fills the spinner from the cache right away.
     */
    private void setFunc() throws Exception {
        //그룹 콤보박스 설정
        if(app.getCode_group_list() == null || app.getCode_group_list().size() == 0) {
            listpage list_page = new listpage();
            list_page.userId = app.getMagnet_libmain().getUserInfo().userID;
            codegroup_operation.Get_JobList(list_page);
        } else {
            Vector<String> groupList = new Vector<>();
            for (int i = 0; i < app.getCode_group_list().size(); i++) {
                groupList.add(app.getCode_group_list().elementAt(i).groupName);
            }

            adapter_code_group = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, groupList);
            adapter_code_group.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            spinner_code_group.setAdapter(adapter_code_group);

            // Falls back to "일반" when nothing is saved. ArrayAdapter.getPosition returns -1 when
            // the name is not among the group names.
            selected_group_name = pref.getString("CODE_GROUP", "일반");
            spinner_code_group.setSelection(adapter_code_group.getPosition(selected_group_name)); //여기서 리스트는 이미 불러와 졌다.
        }
    }

    /**
     * The group index is sent as the only element of pick_itemIDX. The progress dialog shown here
     * is dismissed when the CODELIST result arrives.
     */
    private void reqCodeList(int idx) throws Exception {
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        listpage listpage = new listpage();
        Vector<Integer> data= new Vector<Integer>();
        data.add(idx);
        listpage.pick_itemIDX=data;
        code_operation.Get_JobList(listpage); //get_jobList 로 선택한 그룹에 해당하는 주제어 리스트 불러옴.
    }

    //click listener
    private View.OnClickListener listener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            code selected_data = null;

            switch (view.getId()) {
                //코드 추가
                case R.id.btn_code_add :
                    // Adding is allowed only when the selected group's index is above 4. For
                    // example, index 3 shows the toast and stays on this screen.
                    if(selected_group != null && selected_group.groupIdx > 4) {
                        group_frag_flag = true;
                        view_interface.viewScreen(ConstantValue.ADD_CODE, null);

                    } else {
                        Toast.makeText(getActivity(), R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
                    }
                    break;

                //코드 삭제
                case R.id.btn_code_del :
                    if(selected_group != null && selected_group.groupIdx > 4) {
                        // Rows are scanned in table order and only the first checked row is
                        // deleted. Any other checked rows are ignored.
                        for(int j = 0; j < table_info.getChildCount(); j++) {
                            CodeTableRow tableRow = (CodeTableRow) table_info.getChildAt(j);
                            if (tableRow.isChecked()) {
                                selected_data = tableRow.getSave_code();
                                break;
                            }
                        }

                        // Nothing is checked, so no request is sent.
                        if(selected_data == null) {
                            Toast.makeText(getActivity(), R.string.please_select_del_code, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        showDeleteCodePopup(selected_data);
                    } else {
                        Toast.makeText(getActivity(), R.string.impossible_code_del, Toast.LENGTH_SHORT).show();
                    }
                    break;

                //주제어 그룹 관리
                case R.id.btn_code_group_manage : //주제어 그룹 관리 화면으로 이동
                    // The flag keeps onDestroyView from sending Mod_Job when this view is torn
                    // down for the management screen.
                    group_frag_flag = true;
                    view_interface.viewScreen(ConstantValue.MANAGE_CODE_GROUP, null);

                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // If the flag is clear and a group was resolved, the application's current work info is
        // changed in place and sent to the server. The WORKMOD result dismisses the progress
        // dialog shown here.
        super.onDestroyView();
        try {
            if(!group_frag_flag && selected_group != null) { //선택된 주제어 그룹을 현재 작업에 저장하여 서버로 전송
                workinfo currentWork = app.getCurrentWorkInfo();
                currentWork.codeGroupInfo.groupIdx = selected_group_idx;
                currentWork.codeGroupInfo.groupName = selected_group_name;
                view_interface.showProgressDialog(getString(R.string.wait_msg2));
                work_operation.Mod_Job(currentWork);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // function
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void showDeleteCodePopup(code select_data) {
        try {
            // Copied into a final local so the positive-button listener can use it after this
            // method returns.
            final int del_code_idx = select_data.codeIdx;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.are_you_sure_you_want_to_delete_this_code).setTitle(R.string.notification).setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true swallows the first press of the search key. Other
                            // keys pass through, and because the dialog is not cancelable, back
                            // does not close it.
                            if( (keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0) ) {return true;}
                            else {return false;}
                        }
                    })
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The code index is sent as a one-element pick_itemIDX.
                                        // The CODEDEL result reloads the list on success.
                                        listpage listpage = new listpage();
                                        Vector<Integer> data= new Vector<Integer>();
                                        data.add(del_code_idx);
                                        listpage.pick_itemIDX=data;
                                        code_operation.Del_Job(listpage);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                // Only closes the dialog, and nothing is sent.
                                @Override
                                public void onClick(DialogInterface dialog, int id) { }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ariseGenEvent(senderObject gen, String str, int action) { //라이브러리에서 처리된 결과를 받는 곳.
        // Events with any other action value are only logged.
        Log.i(TAG, "####  str = " + str + ", action = " + action);
        if(action == 10400)  {
            //Concurrent 표출용
            if(app.logoutConcurrent(gen.getRetCode(), getActivity())){return;}

            switch(gen.getSubActionCode()) {

                //주제어 리스트 결과
                case constraints.ACTIONCODE.CODELIST :

                    // On failure, the server message and return code are shown. The progress
                    // dialog is dismissed after either outcome.
                    if(gen.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(getActivity(), gen.getMessage() + ", retCode = " + gen.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(gen.getRetCode() == constraints.RETCODE.SUCCESS) {
                        if(gen != null) {
                            try {
                                Vector<code> code_list_temp = gen.getRetObject();
                                // Replaces the contents of the application-wide code list, which
                                // other screens share.
                                app.getCode_list().clear();
                                app.getCode_list().addAll(code_list_temp);

                                // The table is cleared even when the result is empty, so an empty
                                // group shows no rows. Scrolling resets only when rows were added.
                                table_info.removeAllViews(); //테이블레이아웃 초기화
                                if(code_list_temp.size() > 0) {
                                    for (int i = 0; i < code_list_temp.size(); i++) {
                                        code row = code_list_temp.elementAt(i);
                                        table_info.addView(new CodeTableRow(getActivity(), mView, row), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                    }
                                    scroll_code_list_table.scrollTo(0, 0);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    view_interface.dismissProgressDialog();
                    break;

                //주제어 그룹 리스트 결과
                case constraints.ACTIONCODE.GROUPLIST :

                    if(gen.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(getActivity(), gen.getMessage() + ", retCode = " + gen.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(gen.getRetCode() == constraints.RETCODE.SUCCESS) {
                        if(gen != null) {
                            try {
                                // Refills the cached group list and the spinner. The setSelection
                                // below fires the selection listener, which requests that group's
                                // codes.
                                Vector<codegroupinfo> code_group_list_temp = gen.getRetObject();
                                app.getCode_group_list().clear();

                                Vector<String> groupList = new Vector<>();
                                for (int i = 0; i < code_group_list_temp.size(); i++) {
                                    app.getCode_group_list().add(code_group_list_temp.elementAt(i));
                                    groupList.add(code_group_list_temp.elementAt(i).groupName);
                                }

                                adapter_code_group = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, groupList);
                                adapter_code_group.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                                spinner_code_group.setAdapter(adapter_code_group);

                                // Restores the last saved group by name, with the same "일반"
                                // default as setFunc.
                                selected_group_name = pref.getString("CODE_GROUP", "일반");
                                spinner_code_group.setSelection(adapter_code_group.getPosition(selected_group_name)); //여기서 리스트는 이미 불러와 졌다.

                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    view_interface.dismissProgressDialog();
                    break;

                //주제어 삭제 결과
                case constraints.ACTIONCODE.CODEDEL :

                    // No progress dialog is shown for a delete, so none is dismissed here. On
                    // success, reqCodeList shows its own dialog and reloads the current group.
                    if(gen.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(getActivity(), gen.getMessage() + ", retCode = " + gen.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(gen.getRetCode() == constraints.RETCODE.SUCCESS) {
                        try {
                            reqCodeList(selected_group_idx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                // Only a failure is reported. On success nothing changes on this screen.
                case constraints.ACTIONCODE.CODEADD :

                    if(gen.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(getActivity(), gen.getMessage() + ", retCode = " + gen.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // The result of the Mod_Job sent from onDestroyView. It dismisses the progress
                // dialog shown there.
                case constraints.ACTIONCODE.WORKMOD :

                    if(gen.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(getActivity(), gen.getMessage() + ", retCode = " + gen.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    view_interface.dismissProgressDialog();
                    break;

                default: break;
            }
        }
    }

}

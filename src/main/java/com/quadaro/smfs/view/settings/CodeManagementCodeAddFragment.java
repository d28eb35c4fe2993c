/*
 * Settings screen that adds one code to the current code group, either typed in by hand or copied
 * from a code in another group. The group name and index come from preferences. Setup first asks
 * for the current group's codes, and every server reply comes back through ariseGenEvent. The
 * first code-list reply is kept for duplicate checks and triggers a group-list request. That list
 * fills the group spinner, picking a group requests its codes for the code-name spinner, and the
 * add button validates, checks duplicates and sends the add request, returning to the previous
 * screen on success.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Listens to the two operation objects for asynchronous replies and to the two spinners for
 * selections; both kinds of callback share the vectors and flags below.
 */
public class CodeManagementCodeAddFragment extends Fragment implements magnetListner, AdapterView.OnItemSelectedListener{
	public static final String TAG = "codeMaganementAdd";

    //Cross Interface
    ViewInterface view_interface = null;
    
    private SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;
    codeoperation code_operation = null;
    codegroupoperation codegroup_operation = null;
    magnetLibMain lib_main = null;
    /**
     * Stays null until a code-list reply for a spinner-chosen group arrives, so the code-name
     * spinner starts with no adapter.
     */
    CodeCustomAdapter codeCustomAdapter=null;

    /**
     * Built only when the group-list reply arrives; until then the group spinner has no adapter.
     */
    ArrayAdapter<String> adapter_code_group_list = null;
    /**
     * Kept parallel to code_group_list: spinner position i shows the name of code_group_list
     * element i, which onItemSelected relies on.
     */
    Vector<String> vec_code_group_name  = null;
    /**
     * Codes of the group chosen in the group spinner, in the same order as the code-name spinner's
     * items, so a spinner position indexes straight into it.
     */
    Vector<code> vec_code_list = null;
    /**
     * Codes already in the current group; the add button compares against these for duplicate
     * signs and names.
     */
    Vector<code> vec_selected_code_list = null;
    codegroupinfo selected_group_info = null;
    /**
     * Set only when a code-name spinner item is selected; the default-mode add path dereferences
     * it.
     */
    code selected_code = null;
    String selected_group_name = "";
    int selected_group_idx = -1;
    /**
     * True until the first successful code-list reply is handled; it tells ariseGenEvent whether a
     * code list is the current group's own list or a chosen group's list.
     */
    boolean user_defined_code_req_flag = true;
  
    Vector<codegroupinfo> code_group_list = null;
   
    EditText et_input_code_add_group_name = null; // 신규 코드 그룹명 입력 텍스트 필드
    EditText et_input_code_add_name = null; // 신규 코드 명 입력 텍스트 필드
    EditText et_input_code_add_sign = null; // 신규 코드 부호 입력 텍스트 필드
    EditText et_input_default_code_add_sign = null; // 신규 코드 부호 입력 텍스트 필드 - 기본 코드
    RadioButton rb_new_code_add = null; // 신규 코드 추가
    RadioButton rb_default_code_add = null; // 기본 코드 추가
    ImageView img_code_add_symbol = null; // 신규 심볼 이미지
    Spinner spinner_default_code_add_group_name = null;// 코드 그룹 Spinner
    Spinner spinner_default_code_add_name = null; // 코드 이름 Spinner
    ImageButton ibtn_code_add_symbol_add = null; // 이미지 추가 버튼
    ImageButton ibtn_code_add_symbol_del = null; // 이미지 삭제 버튼

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ViewInterface.
        view_interface = (ViewInterface)activity; // 상위 액티비티에 인터페이스 설정
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View v = inflater.inflate(R.layout.code_management_code_add, null);

        // setFunc uses the operations from setInit and the widgets from setView, so this order is
        // required; an exception stops the remaining steps and is only printed, but the view is
        // still returned.
        try {
            // 초기화 작업
            setInit();
            
            // 화면 표시 작업
            setView(v);
            
            // 기능 작업
            setFunc();
        } 
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return v;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * 초기화 작업
     */
    private void setInit() throws Exception {
        app = (SmartMGApplication)getActivity().getApplication();
        lib_main = app.getMagnet_libmain();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
        
        // Both operation objects report to this fragment, so their replies meet in ariseGenEvent
        // and are told apart by sub-action code.
        code_operation = new codeoperation(app.getMagnet_libmain());
        code_operation.setEventListener(this);
        
        codegroup_operation = new codegroupoperation(app.getMagnet_libmain());
        codegroup_operation.setEventListener(this);
        
        vec_code_list = new Vector<>();
        vec_selected_code_list = new Vector<>();
        vec_code_group_name = new Vector<>();
        code_group_list = new Vector();
        // Defaults are used when nothing is saved: the name "일반" and index 1.
        selected_group_name = pref.getString("CODE_GROUP", "일반");
        selected_group_idx = pref.getInt("CODE_GROUP_IDX", 1);
    }
    
    /**
     * 화면 표시 작업
     */
    private void setView(View view) throws Exception {
    	LinearLayout mainRootView = view.findViewById(R.id.main_root_view);
        rb_new_code_add = view.findViewById(R.id.rb_new_code_add); // 라디오 버튼 - 신규 추가
        rb_default_code_add = view.findViewById(R.id.rb_default_code_add); // 라디오 버튼 - 기본 추가
        et_input_code_add_group_name = view.findViewById(R.id.et_input_code_add_group_name); // 코드 그룹명 입력 텍스트
        et_input_code_add_name = view.findViewById(R.id.et_input_code_add_name); // 코드명 입력 텍스트
        et_input_code_add_sign = view.findViewById(R.id.et_input_code_add_sign); // 코드 부호 입력 텍스트
        et_input_default_code_add_sign = view.findViewById(R.id.et_input_default_code_add_sign); // 코드 부호 입력 텍스트 - 기본 코드	
        img_code_add_symbol = view.findViewById(R.id.img_code_add_symbol); // 구분 기호 이미지
        spinner_default_code_add_group_name = view.findViewById(R.id.spinner_default_code_add_group_name); // 코드 그룹명 스피너 (디폴트 코드)
        // adapter_code_group_list is still null here; ariseGenEvent later installs a real adapter.
        spinner_default_code_add_group_name.setAdapter(adapter_code_group_list); // 코드 그룹명 스피너 어댑터
        spinner_default_code_add_group_name.setOnItemSelectedListener(this);
        spinner_default_code_add_name = view.findViewById(R.id.spinner_default_code_add_name); // 코드명 스피너 (디폴트 코드)
        spinner_default_code_add_name.setOnItemSelectedListener(this);
        // codeCustomAdapter is still null here; it is replaced once a chosen group's codes arrive.
        spinner_default_code_add_name.setAdapter(codeCustomAdapter); // 코드명 스피너 어댑터 
        rb_new_code_add.setOnClickListener(listener); // 라디오 버튼 이벤트 - 신규 추가
        rb_default_code_add.setOnClickListener(listener); // 라디오 버튼 이벤트 - 기본 추가
        ibtn_code_add_symbol_add = view.findViewById(R.id.ibtn_code_add_symbol_add); // 심볼 추가 버튼
        ibtn_code_add_symbol_add.setOnClickListener(listener);
        ibtn_code_add_symbol_del = view.findViewById(R.id.ibtn_code_add_symbol_del); // 심볼 삭제 버튼
        ibtn_code_add_symbol_del.setOnClickListener(listener);
        view.findViewById(R.id.btn_code_add_button).setOnClickListener(listener); // 버튼 - 추가
        view.findViewById(R.id.btn_code_add_cancel_button).setOnClickListener(listener); // 버튼 - 취소
    }
    
    /**
     * 기능 작업
     */
    private void setFunc() throws Exception {
        et_input_code_add_group_name.setText(selected_group_name); // 그룹 명 설정
        rb_new_code_add.setChecked(true); // 신규 추가 라디오 버튼 체크
        rb_default_code_add.setChecked(false);
        // Must be set before the request so the reply takes the first-list branch in
        // ariseGenEvent.
        user_defined_code_req_flag = true; // 첫 코드 목록 응답은 현재 그룹에 등록된 코드 목록으로 처리
        // The page carries a single group index, the current group, so the reply is treated as
        // that group's codes.
        listpage page = new listpage();
        Vector<Integer> pick_itemIDX = new Vector<>();
        pick_itemIDX.add(selected_group_idx);
        page.pick_itemIDX = pick_itemIDX;
        code_operation.Get_JobList(page);
    }
    
    /**
     * 그룹명에 해당하는 코드 목록
     * @return 코드 목록
     */
    private ArrayList<CodeItem> reqCodeList2(String code_group_name) throws Exception {
        int code_group_idx = -1;
        ArrayList<CodeItem> temp_list = new ArrayList<>();
        Vector<codegroupinfo> list = app.getCodeGroupListAll(); // 저장된 코드 그룹 전체
        for(int i=0; i<list.size(); i++) {
            codegroupinfo groupinfo = list.get(i);
            if(groupinfo.groupName.equals(code_group_name)) {
                code_group_idx = groupinfo.groupIdx;
                break;
            }
        }

        vec_code_list = app.getCodeListAll(code_group_idx);// 코드 그룹 인덱스별 코드 리스트 
        for(int i=0; i<vec_code_list.size(); i++) {
            code code = vec_code_list.elementAt(i);
            temp_list.add(new CodeItem(code.codeIdx, code.codeName, code.codeUri, code.codeSign));
        }

        return temp_list;
    }
    
    /**
     * Shared click handler for the radio buttons, symbol buttons, add and cancel; dispatches on
     * the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                // The radio buttons are not grouped, so each click unchecks the other one by hand.
                // Widgets are toggled only if the other mode was active, so clicking the mode
                // already in use changes nothing.
                case R.id.rb_new_code_add: // 신규 추가 체크 => 기본 추가 체크 해제
                {
                    if(rb_default_code_add.isChecked()) {
                        rb_default_code_add.setChecked(false);
                        et_input_code_add_name.setEnabled(true);
                        et_input_code_add_sign.setEnabled(true);
                        ibtn_code_add_symbol_add.setEnabled(true);
                        ibtn_code_add_symbol_del.setEnabled(true);
                        spinner_default_code_add_group_name.setEnabled(false);
                        spinner_default_code_add_name.setEnabled(false);
                    }
                }
                break;
                case R.id.rb_default_code_add: // 기본 추가 체크 => 신규 추가 체크 해제
                {
                    if(rb_new_code_add.isChecked()) {
                        rb_new_code_add.setChecked(false);
                        et_input_code_add_name.setEnabled(false);
                        et_input_code_add_sign.setEnabled(false);
                        ibtn_code_add_symbol_add.setEnabled(false);
                        ibtn_code_add_symbol_del.setEnabled(false);
                        spinner_default_code_add_group_name.setEnabled(true);
                        spinner_default_code_add_name.setEnabled(true);
                    }
                }
                break;
                case R.id.ibtn_code_add_symbol_add: // 이미지 추가 버튼
                {
                	// Shows a fixed sample drawable.
                	img_code_add_symbol.setImageResource(R.drawable.code_sample);
                }
                break;
                case R.id.ibtn_code_add_symbol_del: //  이미지 삭제 버튼
                {
                	// Resource id 0 clears the image.
                	img_code_add_symbol.setImageResource(0);
                }
                break;
                case R.id.btn_code_add_button: // 작업 등록 버튼 
                {
                    try {
                        // New mode needs both name and sign non-blank after trimming. Default mode
                        // needs only the sign field, which is filled when a code-name spinner item
                        // is selected.
                        if(rb_new_code_add.isChecked()) { // 직접 입력
                        	if(et_input_code_add_name.getText().toString().trim().equals("") || et_input_code_add_sign.getText().toString().trim().equals("")) {
                                Toast.makeText(getActivity(), R.string.please_input_code_info, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else { // 기본 값 선택
                            if(et_input_default_code_add_sign.getText().toString().trim().equals("")) {
                                Toast.makeText(getActivity(), R.string.please_input_code_info, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Either a matching sign or a matching name blocks the add; both are
                        // compared ignoring case against the current group's codes. Example: an
                        // existing sign "AB" and typed " ab " trims to "ab", which matches, so a
                        // toast is shown and nothing is sent.
                        if(vec_selected_code_list != null) {
                            if(rb_default_code_add.isChecked()) { // 이름, 코드 중복 체크 (둘 중 하나라도 이전에 등록된 것과 겹치면 등록 안 함)
                                for(int i=0; i<vec_selected_code_list.size(); i++) {
                                    if(selected_code.codeSign.equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeSign)) {
                                        Toast.makeText(getActivity(), R.string.exist_same_code_name, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    
                                    if(selected_code.codeName.equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeName)) {
                                        Toast.makeText(getActivity(), R.string.exist_same_code_name, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            } else {
                                for(int i=0; i<vec_selected_code_list.size(); i++) { // 수기 입력
                                    if(et_input_code_add_sign.getText().toString().trim().equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeSign) ) {
                                        Toast.makeText(getActivity(), R.string.exist_same_code_name, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    
                                    if(et_input_code_add_name.getText().toString().trim().equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeName)) {
                                        Toast.makeText(getActivity(), R.string.exist_same_code_name, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }

                        code temp = new code();
                        if(rb_default_code_add.isChecked()) {
                            // Default mode reuses the selected object itself, so the type and
                            // group index set below also change that element of vec_code_list.
                            temp = selected_code;
                        } else {
                            temp.codeName = et_input_code_add_name.getText().toString().trim();
                            // The sign is stored upper-cased while the name keeps its case; the
                            // case-insensitive checks above treat both alike.
                            temp.codeSign = et_input_code_add_sign.getText().toString().trim().toUpperCase();
                        }

                        temp.codeType = 1;
                        // The code is always filed under the current group from preferences,
                        // whichever group it was copied from.
                        temp.codeGroupIdx = selected_group_idx;

                        // Sends the add request; the result comes back in the CODEADD branch of
                        // ariseGenEvent.
                        if(temp != null)
                        	code_operation.Add_Job(temp);

                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.btn_code_add_cancel_button:
                {
                    view_interface.viewPreviousScreen();
                }
                break;
            }
        }
    };
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Returns early when the spinner reports a selection without a child view.
        if(v == null) return;

        try {	
        	parent.getSelectedItem().toString();
    		Log.i(TAG, "#### onItemSelected view.getId() = "+v.getId()+", position = "+position);
            switch(parent.getId()) {
            	case R.id.spinner_default_code_add_group_name: {
            		// Valid because the group adapter was built from vec_code_group_name, which
            		// parallels code_group_list.
            		selected_group_info = code_group_list.elementAt(position);
            		
            		listpage page = new listpage();
            		Vector<Integer> pick_itemIDX = new Vector();
        			pick_itemIDX.add(selected_group_info.groupIdx);
        			page.pick_itemIDX = pick_itemIDX;
        			// user_defined_code_req_flag is already false by now, so the reply refills the
        			// code-name spinner rather than the duplicate-check list.
        			code_operation.Get_JobList(page);
            		break;
            	}
                case R.id.spinner_default_code_add_name:
                {
                	// Position indexes vec_code_list because the code-name adapter was built from
                	// it in the same order.
                	selected_code = vec_code_list.elementAt(position);
                	// Filling the sign field is what lets default-mode validation pass. This case
                	// has no break and falls into default, which only breaks.
                	et_input_default_code_add_sign.setText(selected_code.codeSign.toString());
                }
                default:
                	break;
            }          
        } 
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    @Override
    public void ariseGenEvent(senderObject sender, String str, int action) {
        Log.i(TAG, "####  str = "+str+", action = "+action);
        
        // Only replies with action 10400 are handled; any other action is ignored.
        if (action == 10400) {
        	if(app.logoutConcurrent(sender.getRetCode(), getActivity())) return; // 중복 접속으로 Dialog 보여주고 종료 
        	// A reply that arrives after the screen was left (its view is gone) is not handled.
        	if(getView() == null) return;
            // Each sub-action handles only SUCCESS and FAIL; any other return code falls through
            // without effect.
            switch(sender.getSubActionCode()) {
                case constraints.ACTIONCODE.GROUPLIST: { // 코드 그룹 목록
                    switch(sender.getRetCode()) {
                    	case constraints.RETCODE.SUCCESS: {
                    		if(sender != null) {
                    			try {
                                    Vector<codegroupinfo> temp = sender.getRetObject();
                                    vec_code_group_name.clear();
                                    code_group_list.clear();
                                    for(int i=0; i<temp.size(); i++) {
                                        // The current group is left out so codes cannot be copied
                                        // from the group they are being added to. Example: groups
                                        // 1, 2 and 3 with current index 1 give spinner items for 2
                                        // and 3, and position 0 maps to group 2.
                                        if(temp.elementAt(i).groupIdx != selected_group_idx) {
                                            vec_code_group_name.add(temp.elementAt(i).groupName);                                    	
                                            code_group_list.add(temp.elementAt(i));
                                        }
                                    }
                                    
                                    adapter_code_group_list = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, vec_code_group_name);
                                    adapter_code_group_list.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                                    // A spinner given a non-empty adapter normally selects
                                    // position 0 and reports it, which chains into a code-list
                                    // request for that group.
                                    spinner_default_code_add_group_name.setAdapter(adapter_code_group_list);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                    		}
                    		break;
                    	}
                        case constraints.RETCODE.FAIL: {
                        	try {
                                // Shows the server message with the return code appended.
                                Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    break;
                }
                case constraints.ACTIONCODE.CODELIST: { // 코드 목록
                    switch(sender.getRetCode()) {
                        case constraints.RETCODE.FAIL: {
                        	try {
                                Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case constraints.RETCODE.SUCCESS: {
                        	if(sender != null) {
                        		try {
	                                Vector<code> temp = sender.getRetObject();
	                                ArrayList<CodeItem> temp_array = new ArrayList<>();
	                                // First reply: the current group's codes are saved for
	                                // duplicate checks, and only then is the group list requested,
	                                // so the check list is filled before any other group can be
	                                // chosen.
	                                if(user_defined_code_req_flag) {
	                                    user_defined_code_req_flag = false;
	                                    vec_selected_code_list.clear();
	                                    for(int i=0; i<temp.size(); i++) {
	                                        vec_selected_code_list.add(temp.elementAt(i));
	                                    }
	                                    
	                                    listpage page = new listpage();
	                                    // The group list is requested for the logged-in user's ID.
	                                    page.userId = app.getMagnet_libmain().getUserInfo().userID;
	                                    codegroup_operation.Get_JobList(page); // 코드 그룹 리스트 요청
	                                } else {
	                                    vec_code_list.clear();
	                                    // Cleared so a sign from the previously chosen group
	                                    // cannot be submitted against the new list.
	                                    et_input_default_code_add_sign.setText("");
	                                    for(int i=0; i < temp.size(); i++) {
	                                        code c = temp.elementAt(i);
	                                        vec_code_list.add(temp.elementAt(i));
	                                        // CodeItems are built in the same order as
	                                        // vec_code_list, keeping spinner positions and vector
	                                        // indexes aligned.
	                                        temp_array.add(new CodeItem(c.codeIdx, c.codeName, c.codeUri, c.codeSign));
	                                    }
	                                    
	                                    // A fresh adapter is created for every reply rather than
	                                    // updating the old one.
	                                    codeCustomAdapter = new CodeCustomAdapter(getActivity(), temp_array);
	                                    spinner_default_code_add_name.setAdapter(codeCustomAdapter);
	                                }
	                            } catch(Exception e) {
	                                e.printStackTrace();
	                            }
                        	}
                            break;
                        }
                    }
                    break;
                }
                case constraints.ACTIONCODE.CODEADD: { // 코드 추가
                    switch(sender.getRetCode()) {
                        case constraints.RETCODE.FAIL: {
                        	try {
                                Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case constraints.RETCODE.SUCCESS: {
                        	Toast.makeText(getActivity(), R.string.complete_add_code, Toast.LENGTH_SHORT).show();
                            // After a successful add the screen closes itself.
                            view_interface.viewPreviousScreen();
                        }
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adapter for the code-name spinner; each row shows a code's image and name. BaseAdapter's
     * default drop-down row uses getView, so the closed spinner and its list look the same.
     */
    class CodeCustomAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater = null;
        ArrayList<CodeItem> arr_code_item = null;

        public CodeCustomAdapter(Context context, ArrayList<CodeItem> item) {
            this.context = context;
            this.arr_code_item = item;
            // The inflater comes from the context passed in, here the hosting activity.
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arr_code_item.size();
        }

        @Override
        public Object getItem(int position) {
            return arr_code_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; onItemSelected works from position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;

            // A recycled row reuses the holder stored in its tag and skips the inflate and
            // lookups.
            if(v == null) {
                v = inflater.inflate(R.layout.spinner_custom_code_item, null);
                holder = new ViewHolder();
                holder.iv_code_image = (ImageView)v.findViewById(R.id.iv_code_image);
                holder.tv_code_name = (TextView)v.findViewById(R.id.tv_code_name);
                v.setTag(holder);
            } else {
                holder = (ViewHolder)v.getTag();
            }

            // The image is found by name from the lower-cased sign. Example: sign "AB1" looks up
            // "@drawable/ab1"; getIdentifier returns 0 when no such drawable exists, and
            // setImageResource(0) then shows no image. Locale.ROOT keeps the lower-casing
            // independent of the device language.
            String resName = "@drawable/" + arr_code_item.get(position).getCode_sign().toLowerCase(Locale.ROOT);
            int resID = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            holder.iv_code_image.setImageResource(resID);
            holder.tv_code_name.setText(arr_code_item.get(position).getCode_name());
            return v;
        }

        /**
         * Holds a row's two child views so findViewById runs only when a row is first inflated.
         */
        public class ViewHolder {
            public ImageView iv_code_image = null;
            public TextView tv_code_name = null;
        }
    }
    
    /**
     * Plain holder of a code's index, name, URI and sign for the adapter; of these the adapter
     * reads only the name and sign.
     */
    class CodeItem {
        private int code_idx = 0;
        private String code_name = "";
        private String code_url = "";
        private String code_sign = "";

        /**
         * The URI argument is stored in code_url.
         */
        public CodeItem(int code_idx, String code_name, String code_url, String code_sign) {
            this.code_idx = code_idx;
            this.code_name = code_name;
            this.code_url = code_url;
            this.code_sign = code_sign;
        }

        public int getCode_idx() {
            return code_idx;
        }

        public void setCode_idx(int code_idx) {
            this.code_idx = code_idx;
        }

        public String getCode_name() {
            return code_name;
        }

        public void setCode_name(String code_name) {
            this.code_name = code_name;
        }

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public String getCode_sign() {
            return code_sign;
        }

        public void setCode_sign(String code_sign) {
            this.code_sign = code_sign;
        }
    }
}

/*
 * Runs a popup for picking ids to share, either by keyword search or from the user's group, and
 * hands the chosen ids back to the target fragment. onCreateDialog builds the state (setInit),
 * wires the views and adapter (setView), and in group mode fires the group request (setFunc). Both
 * server requests answer asynchronously through ariseGenEvent, which refills the shared mDataList
 * and passes it back to the adapter. The add buttons open a confirmation, and confirming sends the
 * selected rows' texts to the target fragment's onActivityResult before the popup is dismissed.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisComGroupVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.work.FisListAdapter.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisShareAddPopupDialog extends DialogFragment implements magnetListner {
    public static final String TAG = FisShareAddPopupDialog.class.getSimpleName();

    /**
     * Values for the "type" argument: TYPE_ID shows the keyword search row, and any other value
     * shows the group row and loads the group's ids at once.
     */
    public static final int TYPE_ID = 0;
    public static final int TYPE_GROUP = 1;
    /**
     * Extra key under which selectData passes the chosen id strings to the target fragment.
     */
    public static final String SELECT = "select";
    public static final int REQ_POPUP = 100;

    private SmartMGApplication app = null;
    private Activity mActivity = null;

    private FisListAdapter mAdapter = null;

    private LinearLayout lin_search = null;
    private LinearLayout lin_com_group = null;

    private RecyclerView recycler_view = null;
    private EditText et_search = null;
    private Button btn_search = null;
    private Button btn_add = null;
    private Button btn_add_all = null;
    private Button btn_close = null;

    private TextView tv_com_group = null;

    private FisOperation fisSearchIdOperation = null;
    private FisOperation fisComGroupOperation = null;

    /**
     * The same list object the adapter holds; response handlers clear and refill it, then hand it
     * back to the adapter to refresh.
     */
    private List<Item> mDataList = null;
    private int mType = TYPE_ID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for building dialogs and reaching the application object; the cast requires the
        // host context to be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View mLayout = inflater.inflate(R.layout.fis_share_add_dialog, null);

        // The order matters: setView builds the adapter on the mDataList created in setInit, and
        // setFunc uses the operations from setInit. A failure is only logged, and the dialog is
        // still built with whatever was wired before it.
        try {
            setInit();
            setView(mLayout);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(mLayout);
        return builder.create();
    }


    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.btn_search:  // 검색
                    reqSearchId();
                    break;
                // There is no break here, so after flagging every row this falls into the btn_add
                // case, and both buttons go through the same empty check and confirmation.
                case R.id.btn_add_all:  // 전체추가
                    mAdapter.setSelectItemAll(true);
                case R.id.btn_add:  // 선택추가
                    Vector<Item> temp = mAdapter.getSelectedItem();
                    if(temp != null && temp.size() > 0) {
                        showRegDialog();
                    } else {
                        Util.showToast(mActivity, R.string.fis_select_reg_share);
                    }
                    break;
                case R.id.btn_close:  // 닫기
                    closePopup();
                    break;
            }
        }
    };

    private void setInit() throws Exception {
        app = (SmartMGApplication) mActivity.getApplicationContext();

        // Both operations report to this dialog's ariseGenEvent; the response's cmd field is what
        // tells the two replies apart.
        fisSearchIdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.searchId);
        fisSearchIdOperation.setEventListener(this);
        fisComGroupOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.comGroup);
        fisComGroupOperation.setEventListener(this);

        mDataList = new ArrayList<>();

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without arguments, or without a "type" key, the popup opens in search mode.
            mType = bundle.getInt("type", TYPE_ID);
        }
    }

    private void setView(View v) throws Exception {
        lin_search = v.findViewById(R.id.lin_search);
        et_search = v.findViewById(R.id.et_search);
        lin_com_group = v.findViewById(R.id.lin_com_group);
        tv_com_group = v.findViewById(R.id.tv_com_group);

        btn_search = v.findViewById(R.id.btn_search);
        btn_add = v.findViewById(R.id.btn_add);
        btn_add_all = v.findViewById(R.id.btn_add_all);
        btn_close = v.findViewById(R.id.btn_close);

        btn_search.setOnClickListener(listener);
        btn_add.setOnClickListener(listener);
        btn_add_all.setOnClickListener(listener);
        btn_close.setOnClickListener(listener);

        recycler_view = v.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FisListAdapter(mDataList, true);
        recycler_view.setAdapter(mAdapter);

        if(mType == TYPE_ID) {
            lin_search.setVisibility(View.VISIBLE);
            lin_com_group.setVisibility(View.GONE);
        } else {
            lin_search.setVisibility(View.GONE);
            lin_com_group.setVisibility(View.VISIBLE);
        }
    }

    private void setFunc() throws Exception {
        // Group mode has no search input, so its list is requested as soon as the dialog is built.
        if(mType != TYPE_ID) {
            reqComGroupList();
        }
    }

    private void reqComGroupList() {
        try {
            JSONObject inputParams = new JSONObject();
            inputParams.put("userId", FisGlobal.userId);
            fisComGroupOperation.Get_JobList(inputParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reqSearchId() {
        try {
            JSONObject inputParams = new JSONObject();
            // The keyword is sent exactly as typed, including an empty string; the rows are
            // replaced only when the reply arrives.
            inputParams.put("keyword", et_search.getText().toString());
            fisSearchIdOperation.Get_JobList(inputParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation step shared by both add buttons; it is reached only when at least one row is
     * selected.
     */
    private void showRegDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // 제목셋팅
        builder.setTitle(R.string.notification)
                .setMessage(R.string.fis_reg_share)		// 메세지 설정
                .setCancelable(true)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    // 확인 버튼 클릭시 설정
                    public void onClick(DialogInterface dialog, int whichButton){
                        // The result is delivered before dismissing, so the target fragment
                        // receives it while this popup still exists.
                        selectData();
                        closePopup();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // 취소 버튼 클릭시 설정
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Cancelling closes only the confirmation, leaving the popup and its
                        // current selection in place.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void selectData() {

        try {
            // Only each selected row's text is passed on; idx and the selection flags stay inside
            // the adapter.
            Vector<Item> vo = mAdapter.getSelectedItem();
            Vector<String> select = new Vector<>();

            for(int i = 0; i < vo.size(); i++) {
                select.add(vo.get(i).text);
            }

            // The host activity's own intent carries the result instead of a new one, so the
            // "select" extra also stays on that intent afterwards.
            Intent data = mActivity.getIntent();
            data.putExtra(SELECT, select);
            // If no target fragment was set, this call throws and the catch only logs it, so
            // nothing is delivered, but closePopup still runs.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closePopup() {
        getDialog().dismiss();
    }

    @Override
    public void ariseGenEvent(senderObject senderObject, String jsonstr, int actionCode) {
        String ans, cmd;
        Log.i(TAG, "####  str = " + jsonstr +  ", action = " + actionCode);
        switch(actionCode){
            case 10400:


                // When logoutConcurrent reports true for this return code, handling stops and the
                // list is left untouched.
                if(app.logoutConcurrent(senderObject.getRetCode(),mActivity)){
                    return;
                }


                try {

                    String msg = senderObject.getRetMessage();
                    JSONObject jsonObj;
                    // An empty message yields an empty object, so cmd stays "" and matches neither
                    // branch below.
                    if ("".equals(msg)) {
                        jsonObj = new JSONObject();
                    } else {
                        jsonObj = new JSONObject(msg);
                    }
                    cmd = "";
                    ans = "";

                    if (jsonObj.has("cmd") == true) {cmd=jsonObj.getString("cmd");}
                    if (jsonObj.has("ans") == true) {ans=jsonObj.getString("ans");}
                    switch( senderObject.getSubActionCode() ) {
                        case constraints.ACTIONCODE.FIS_LIST:


                            // Compares the reply's cmd with the cmd value of the operation's
                            // request definition, which tells a search reply from a group reply.
                            if(FisUrl.searchId.get("cmd").equals(cmd)) { // 식별자 조회


                                switch(senderObject.getRetCode()) {
                                    case constraints.RETCODE.SUCCESS:	// success
                                        try {
                                            Vector<?> listValues	= senderObject.getRetObject();
                                            if(listValues != null && listValues.size() > 0) {
                                                // Only the first entry of getRetObject carries the
                                                // payload; its string form is parsed as a JSON array
                                                // of objects with an "id" field. For example,
                                                // [{"id":"a"},{"id":"b"}] gives rows a and b with
                                                // idx 0 and 1. A null or empty result leaves the
                                                // current rows as they were.
                                                JSONArray obj = new JSONArray(FisUtil.convertStr(listValues.get(0)));

                                                mDataList.clear();
                                                for(int i = 0; i < obj.length(); i++) {
                                                    JSONObject vo = obj.getJSONObject(i);
                                                    Item item = new Item();
                                                    item.idx = i;
                                                    item.text = vo.getString("id");
                                                    mDataList.add(item);
                                                }
                                                mAdapter.setDataList(mDataList);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // A failure shows the library's message as a toast; any other
                                    // return code falls through the switch and changes nothing.
                                    case constraints.RETCODE.FAIL:
                                        try {
                                            Util.showToastForLibResponse(mActivity, senderObject);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        break;
                                }
                            } else if(FisUrl.comGroup.get("cmd").equals(cmd)) { // 소속 그룹


                                switch(senderObject.getRetCode()) {
                                    case constraints.RETCODE.SUCCESS:	// success
                                        try {
                                            Vector<?> listValues	= senderObject.getRetObject();
                                            if(listValues != null && listValues.size() > 0) {
                                                JSONArray obj = new JSONArray(FisUtil.convertStr(listValues.get(0)));
                                                mDataList.clear();
                                                // Only the first group in the array is used: its id
                                                // list becomes the rows and its name fills the
                                                // label. An empty array still clears the rows but
                                                // leaves the label as it was.
                                                if(obj.length() > 0) {
                                                    JSONObject vo = obj.getJSONObject(0);
                                                    FisComGroupVO group = new FisComGroupVO().convertJsonToClass(vo);
                                                    for(int i = 0; i < group.getIdList().size(); i++) {
                                                        Item item = new Item();
                                                        item.idx = i;
                                                        item.text = group.getIdList().get(i);
                                                        mDataList.add(item);
                                                    }
                                                    tv_com_group.setText(group.getName());
                                                }

                                                // This is reached even when the array was empty, so
                                                // the adapter refreshes to show no rows.
                                                mAdapter.setDataList(mDataList);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case constraints.RETCODE.FAIL:
                                        try {
                                            Util.showToastForLibResponse(mActivity, senderObject);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        break;
                                }
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

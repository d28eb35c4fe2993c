/*
 * Drives a survey form that creates, edits and deletes one inventory record at a time under the
 * standard named by the std_idx argument. The inventory spinner chooses between a new record
 * (entry 0, opMode 100) and an existing one (opMode 200). A timer polls the shared
 * FisGlobal.curPosition for a position fix, which then triggers an address lookup and fills the
 * coordinate fields. Result and inventory requests go either to a FisOperation, whose replies
 * return through ariseGenEvent and are routed by action code and reply cmd, or, when
 * app.isOffWork() is true, straight to the local FisResultDB and FisInventoryDB tables; both paths
 * end in the same action* handlers, which refresh mInvList and the spinner. Saving needs a result
 * record for the standard first, so actionInit creates one when none exists, and reqSaveInventory
 * waits for a fix and any pending address before it builds the record.
 */
package com.quadaro.smfs.view.measure;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod0;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod1;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod2;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod3;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod4;
import com.quadaro.smfs.entity.fis.FisListChamPreventMethod;
import com.quadaro.smfs.entity.fis.FisListConveyType;
import com.quadaro.smfs.entity.fis.FisListJiMokType;
import com.quadaro.smfs.entity.fis.FisListJibeonType;
import com.quadaro.smfs.entity.fis.FisListPineActionMethod;
import com.quadaro.smfs.entity.fis.FisListPinePreventMethod;
import com.quadaro.smfs.entity.fis.FisListState;
import com.quadaro.smfs.entity.fis.FisListTreeType;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisBackKeyInterface;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisPineTreeHoleManager;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisInventoryDB;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.utility.fisDB.FisResultDB;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives library replies as a magnetListner through ariseGenEvent and back-key presses through
 * eventBackKey; opMode, app, pref, edit, view_interface and the selected standard and result come
 * from the base fragment and are read and written here.
 */
public class FisType7and8Fragment extends FisSurveyBaseFragment implements magnetListner, FisBackKeyInterface {

    static final String TAG = "FisType7and8Fragment";

    /**
     * Gate for spinner_listener: selections made while this is false are ignored, so setSelection
     * calls made by code do not reload the form; the touch listener, tv_inv_new and updateInvList
     * set it to true before a selection that must be handled.
     */
    boolean interfaceFlag = false;
    /**
     * Each operation is bound to one FisUrl endpoint and reports back to this fragment, so
     * ariseGenEvent tells the replies apart by comparing the reply cmd with the endpoint's "cmd"
     * value.
     */
    private FisOperation fisResultOperation = null;
    private FisOperation fisInvOperation = null;
    private FisOperation fisPhotoOperation = null;
    private FisOperation fisAddressOperation = null;

    private workinfo mWorkInfo = null;

    /**
     * idx of the inventory record shown in edit mode, or -1 for a new one; reqGetInvInfo and
     * reqDelInvInfo do nothing for values of 0 or less, and selectInvInfo maps it to a spinner
     * position.
     */
    private int mInvIdx = -1;
    /**
     * Record currently loaded into the form; its photo list is shared by viewPhoto (which
     * appends), the delete handlers (which index into it by thumbnail tag) and uploadPhotoFile
     * (which reads it).
     */
    private FisInventoryVO selectedFisInventoryVO = new FisInventoryVO();

    /**
     * Current position of the record; a latitude and longitude both at 0 mean no fix yet, which
     * makes reqSaveInventory wait and setViewLatLon show empty fields.
     */
    private double mLon = 0;
    private double mLat = 0;
    private double mAlt = 0;
    /**
     * Address text from the last lookup; in edit mode a non-empty value blocks the position
     * refresh button, and it is stored with the record on save.
     */
    private String mAddr = "";

    /**
     * Index of the thumbnail whose deletion awaits the confirm dialog, carried from deletePhoto or
     * deleteWebPhoto to the matching *Process method and reset to -1 afterwards.
     */
    private int tmp_img_tag = -1;

    private Button btn_del_and_cancel = null;
    private Button btn_init = null;
    private Button btn_prev_value = null;
    private Button btn_save = null;

    private TextView tv_inv_new = null;
    private Spinner spinner_inv_list = null;
    private ArrayAdapter<String> adapter_inv_list = null;
    TextView tv_tree_kinds = null;
    private TextView tv_sn = null;
    private EditText et_label = null;

    private TextView tv_location = null;
    private TextView tv_x = null;
    private TextView tv_y = null;
    private TextView tv_lat = null;
    private TextView tv_lon = null;

    private TextView tv_dist_prev = null;

    private Spinner spinner_jibeon = null;
    private ArrayAdapter<String> adapter_jibeon = null;

    private Spinner spinner_jimok = null;
    private ArrayAdapter<String> adapter_jimok = null;

    private EditText et_dia = null;
    private EditText et_height = null;

    private Spinner spinner_tree_type = null;
    private ArrayAdapter<String> adapter_tree_type = null;

    private Spinner spinner_state = null;
    private ArrayAdapter<String> adapter_state = null;

    private Spinner spinner_prevent_method = null;
    private ArrayAdapter<String> adapter_prevent_method = null;
    private Spinner spinner_action_method = null;
    private ArrayAdapter<String> adapter_action_method = null;

    private Spinner spinner_convey = null;
    private ArrayAdapter<String> adapter_convey = null;

    private EditText et_num = null;
    private EditText et_hole_num = null;

    private EditText et_infection_height = null;

    private EditText et_hj_h = null;
    private EditText et_hj_w = null;
    private EditText et_hj_d = null;

    private EditText et_note = null;

    private LinearLayout lin_survey_photo = null;


    /**
     * Progress dialog shown while uploadPhotoFile sends photos to the server.
     */
    Dialog dia = null;

    /**
     * Record built from the form by reqSaveInventory; actionAddInv stores its label as the last
     * used one and actionModInv puts it into mInvList in place of the old entry.
     */
    FisInventoryVO mEditInvInfo = new FisInventoryVO();

    /**
     * Chooses between the pine and cham variants of the form: which section is visible and which
     * prevent and action method lists are used; set in setInit from the work type.
     */
    private boolean mTypePine = true;
    /**
     * Standard the records belong to, from the std_idx argument; -1 when no argument is given.
     */
    private int mStdIdx = -1;
    /**
     * Records of the standard, in the order of the inventory spinner entries after its first
     * entry, so spinner position p maps to index p - 1; replaced as a whole by getInvListStr.
     */
    private Vector<FisInventoryVO> mInvList = new Vector<FisInventoryVO>();

    /**
     * Polls for a position fix once per second; cancelled when a fix arrives, when the inventory
     * selection changes and when the view is destroyed.
     */
    private Timer mTimer = null;
    /**
     * True while a save is paused for a GPS fix or an address reply; the address reply then clears
     * it and runs surveyBackProcess again.
     */
    private boolean mSaveWaitFlag = false;
    /**
     * True while an address lookup is in flight; cleared by any address reply and by
     * reqSaveInventory when it decides to wait for that reply.
     */
    private boolean mWaitFlag = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root gets default layout parameters and is
        // attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fis_type7and8_fragment, null);
        // The order matters: setInit sets mTypePine and the operations that setView relies on, and
        // setFunc selects and loads a record into views that setView has found. An exception stops
        // the chain and the partly set up view is still returned.
        try {
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Util.callHideSoftKeyBoard(mActivity);
        // Stops the position polling so no further fixes are posted for a view that is gone.
        if(mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        if (getArguments() != null) {
            // getInt with a default keeps -1 when the bundle lacks std_idx.
            mStdIdx = getArguments().getInt("std_idx", -1);
        }

        // The four operations below are each created against the library main object and register
        // this fragment as listener, so all their replies arrive in ariseGenEvent.
        mWorkInfo = app.getCurrentWorkInfo();

        (fisResultOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.result)).setEventListener(this);
        (fisInvOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.inventory)).setEventListener(this);
        (fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo)).setEventListener(this);
        (fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address)).setEventListener(this);

        // Only work type 7 selects the pine variant; any other work type gets the cham variant.
        if(mWorkInfo.workType == 7)
            mTypePine = true;
        else
            mTypePine = false;
    }

    @Override
    protected void setView(View view) throws Exception {
        super.setView(view);

        // The layout holds both the pine hole section and the cham infection section; only the one
        // for the current variant is shown.
        LinearLayout lin_pine_hole = (LinearLayout) view.findViewById(R.id.lin_pine_hole);
        LinearLayout lin_cham_infection = (LinearLayout) view.findViewById(R.id.lin_cham_infection);
        if(mTypePine) {
            lin_pine_hole.setVisibility(View.VISIBLE);
            lin_cham_infection.setVisibility(View.GONE);
        } else {
            lin_pine_hole.setVisibility(View.GONE);
            lin_cham_infection.setVisibility(View.VISIBLE);
        }

        btn_del_and_cancel = (Button) view.findViewById(R.id.btn_del_and_cancel);
        btn_init = (Button) view.findViewById(R.id.btn_init);
        btn_prev_value = (Button) view.findViewById(R.id.btn_prev_value);
        btn_save = (Button) view.findViewById(R.id.btn_save);

        // All buttons share one click listener that switches on the view id.
        btn_del_and_cancel.setOnClickListener(listener);
        btn_init.setOnClickListener(listener);
        btn_prev_value.setOnClickListener(listener);
        btn_save.setOnClickListener(listener);

        tv_inv_new = (TextView) view.findViewById(R.id.tv_inv_new);
        tv_inv_new.setOnClickListener(listener);
        // getInvListStr also reloads mInvList as a side effect, so the adapter entries and
        // mInvList are built together; entry 0 is the add-item label.
        adapter_inv_list = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, getInvListStr());
        adapter_inv_list.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_inv_list = (Spinner) view.findViewById(R.id.spinner_inv_list);
        spinner_inv_list.setAdapter(adapter_inv_list);
        // The touch listener runs before the selection callback, marking the coming selection as a
        // user pick so spinner_listener acts on it.
        spinner_inv_list.setOnTouchListener(interfaceListener);
        spinner_inv_list.setOnItemSelectedListener(spinner_listener);

        tv_tree_kinds = view.findViewById(R.id.tv_tree_kinds);
        tv_tree_kinds.setOnClickListener(listener);
        tv_sn = (TextView)view.findViewById(R.id.tv_sn);
        et_label = (EditText) view.findViewById(R.id.et_label);

        tv_location = (TextView) view.findViewById(R.id.tv_location);
        view.findViewById(R.id.btn_position_refresh).setOnClickListener(listener);

        tv_x = (TextView) view.findViewById(R.id.tv_x);
        tv_y = (TextView) view.findViewById(R.id.tv_y);

        tv_lat = (TextView) view.findViewById(R.id.tv_lat);
        tv_lon = (TextView) view.findViewById(R.id.tv_lon);

        tv_dist_prev = (TextView) view.findViewById(R.id.tv_dist_prev);

        adapter_jibeon = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListJibeonType.getStrList());
        adapter_jibeon.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_jibeon = (Spinner) view.findViewById(R.id.spinner_jibeon);
        spinner_jibeon.setAdapter(adapter_jibeon);
        spinner_jibeon.setOnTouchListener(interfaceListener);
        spinner_jibeon.setOnItemSelectedListener(spinner_listener);

        adapter_jimok = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListJiMokType.getStrList());
        adapter_jimok.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_jimok = (Spinner) view.findViewById(R.id.spinner_jimok);
        spinner_jimok.setAdapter(adapter_jimok);
        spinner_jimok.setOnTouchListener(interfaceListener);
        spinner_jimok.setOnItemSelectedListener(spinner_listener);
        // Default land category is the position of value 4 in its list, while initData resets the
        // same spinner by raw position 4.
        spinner_jimok.setSelection(FisListJiMokType.getPos(4));

        et_dia = (EditText) view.findViewById(R.id.et_dia);
        // Diameter is normalised and the hole count recalculated only when the field loses focus,
        // not on each key press.
        et_dia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    calcHoleNum();
                }
            }
        });
        et_height = (EditText) view.findViewById(R.id.et_height);

        adapter_tree_type = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListTreeType.getStrList());
        adapter_tree_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_tree_type = (Spinner) view.findViewById(R.id.spinner_tree_type);
        spinner_tree_type.setAdapter(adapter_tree_type);
        spinner_tree_type.setOnTouchListener(interfaceListener);
        spinner_tree_type.setOnItemSelectedListener(spinner_listener);

        adapter_state = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListState.getStrList());
        adapter_state.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_state = (Spinner) view.findViewById(R.id.spinner_state);
        spinner_state.setAdapter(adapter_state);
        spinner_state.setOnTouchListener(interfaceListener);
        spinner_state.setOnItemSelectedListener(spinner_listener);

        // Prevent and action method lists come from the pine or cham tables depending on the
        // variant.
        List<String> preventMethodList = (mTypePine) ? FisListPinePreventMethod.getStrList() : FisListChamPreventMethod.getStrList();
        adapter_prevent_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, preventMethodList);
        adapter_prevent_method.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_prevent_method = (Spinner) view.findViewById(R.id.spinner_prevent_method);
        spinner_prevent_method.setAdapter(adapter_prevent_method);
        spinner_prevent_method.setOnTouchListener(interfaceListener);
        spinner_prevent_method.setOnItemSelectedListener(spinner_listener);
        List<String> actionMethodList = (mTypePine) ? FisListPineActionMethod.getStrList() : FisListChamActionMethod0.getStrList();
        adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, actionMethodList);
        adapter_action_method.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_action_method = (Spinner) view.findViewById(R.id.spinner_action_method);
        spinner_action_method.setAdapter(adapter_action_method);
        spinner_action_method.setOnTouchListener(interfaceListener);
        spinner_action_method.setOnItemSelectedListener(spinner_listener);
        // In new-record mode the cham action list starts as the one for prevent method 0.
        if(!mTypePine && (opMode == 100))
            setChamActionMethod(0, 0);

        adapter_convey = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListConveyType.getStrList());
        adapter_convey.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_convey = (Spinner) view.findViewById(R.id.spinner_convey);
        spinner_convey.setAdapter(adapter_convey);
        spinner_convey.setOnTouchListener(interfaceListener);
        spinner_convey.setOnItemSelectedListener(spinner_listener);

        et_num = (EditText) view.findViewById(R.id.et_num);
        et_hole_num = (EditText) view.findViewById(R.id.et_hole_num);
        // The decree button opens a popup with the request code 1000.
        view.findViewById(R.id.btn_hole_decree).setOnClickListener(listener);

        et_infection_height = (EditText) view.findViewById(R.id.et_infection_height);

        et_hj_w = (EditText) view.findViewById(R.id.et_hj_w);
        et_hj_d = (EditText) view.findViewById(R.id.et_hj_d);
        et_hj_h = (EditText) view.findViewById(R.id.et_hj_h);

        et_note = (EditText) view.findViewById(R.id.et_note);

        // The camera button and the thumbnail strip below make up the photo area; thumbnails are
        // added by viewPhoto and viewWebPhoto.
        view.findViewById(R.id.ibtn_camera).setOnClickListener(listener);
        lin_survey_photo = (LinearLayout) view.findViewById(R.id.lin_survey_photo);
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        // New-record mode is the default; with arguments present, op_mode and inv_idx override it,
        // and Bundle.getInt without a default returns 0 for a missing key.
        opMode = 100;
        mInvIdx = -1;
        if (getArguments() != null) {
            opMode = getArguments().getInt("op_mode");
            mInvIdx = getArguments().getInt("inv_idx");
        }
        // Spinner selection happens before loading so the spinner shows the record that actionInit
        // then fetches; polling is started for new records.
        selectInvInfo();
        actionInit(opMode);
        if(opMode == 100)
            waitPosition();
    }

    // marks that the next spinner selection comes from the user
    private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            interfaceFlag = true;
            // Returning false leaves the touch to the spinner, so it still opens its dropdown.
            return false;
        }
    };

    /**
     * Acts only on user picks: changing the cham prevent method swaps the action list, and
     * changing the inventory entry switches between new and edit mode and reloads the form.
     */
    protected AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (view != null) {
                // Programmatic selections fall into this empty branch and are ignored.
                if (interfaceFlag == false) {
                } else {
                    try {
                        String mKind = (String)parent.getSelectedItem();
                        switch (parent.getId()) {
                            // In the cham variant each prevent method has its own action list, so
                            // a new prevent method rebuilds the action spinner and selects action
                            // 0 in it.
                            case R.id.spinner_prevent_method: {
                                if(!mTypePine) {
                                    int preventMethod = FisListChamPreventMethod.getIdx(position);
                                    setChamActionMethod(preventMethod, 0);
                                }
                                break;
                            }
                            case R.id.spinner_inv_list: {
                                // Cleared first so the setSelection calls made while reloading are
                                // not taken as user picks.
                                interfaceFlag = false;
                                // Polling is stopped on every switch; actionInit starts it again
                                // only for a new record.
                                if(mTimer != null)
                                    mTimer.cancel();

                                lin_survey_photo.removeAllViews();
                                tv_dist_prev.setText("0.00");

                                // Entry 0 is the add-item label, so it starts a blank new record;
                                // a negative position is treated the same way.
                                if(position <= 0) {
                                    opMode = 100;
                                    mInvIdx = -1;
                                    initData(true);
                                    actionInit(opMode);
                                } else {
                                    // Shifts past the add-item entry: spinner position 3 picks
                                    // mInvList index 2, whose idx becomes mInvIdx before the
                                    // record is requested.
                                    position = position - 1;
                                    opMode = 200;
                                    if(position >= 0 && position < mInvList.size()) {
                                        mInvIdx = mInvList.get(position).getIdx();
                                        actionInit(opMode);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_del_and_cancel: {
                    actionBtnDel();
                    break;
                }
                case R.id.btn_init: {
                    // Cleared so the spinner resets done by initData after the confirm dialog are
                    // not handled as user picks.
                    interfaceFlag = false;
                    actionBtnInit();
                    break;
                }
                case R.id.btn_save: {
                    // Save goes through the base class flow, which leads to actionSaveAndBack and
                    // so to reqSaveResultVO.
                    surveyBackProcess();
                    break;
                }
                case R.id.ibtn_camera: {
                    try {
                        // Photos are taken under the idx of the selected standard.
                        startCamera(getSelectedFisStandardVO().getIdx());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.tv_inv_new: {
                    // Marks the selection as a user pick so spinner_listener switches the form to
                    // a new record, just as picking entry 0 by hand would.
                    interfaceFlag = true;
                    spinner_inv_list.setSelection(0);
                    break;
                }
                case R.id.btn_prev_value: {
                    // Cleared so the spinner selections made while copying values are not handled
                    // as user picks.
                    interfaceFlag = false;
                    actionBtnPrevValue();
                    break;
                }
                case R.id.btn_position_refresh: {
                    try {
                        // In edit mode the stored coordinates are kept and only a missing address
                        // is looked up for them; in new mode the current fix, if any, is read once
                        // without the timer.
                        if(opMode == 200) {
                            if (!"".equals(mAddr)) {
                                Util.showToast(mActivity, R.string.fis_inv_edit_position_disabled);
                                break;
                            }
                            getAddress("" + mLat, "" + mLon);
                        } else {
                            getNewPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.btn_hole_decree: {
                    openDecreePopup(1000);
                    break;
                }
                case R.id.tv_tree_kinds: {
                    openTreeKindsPopup();
                    break;
                }
            }
        }

    };

    @Override
    public void eventBackKey() {
        try {
            if(opMode == 100) {
                String message = mActivity.getString(R.string.do_you_want_to_exit_the_survey_screen_without_saving);
                alertDialog_show(mActivity, mActivity.getString(R.string.confirm), message, mActivity.getString(R.string.yes), mActivity.getString(R.string.no), 100, true);
            } else {
                String message = mActivity.getString(R.string.exit_the_survey_screen);
                view_interface.viewPreviousScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps mInvIdx to a spinner position by adding one to its index in mInvList: with the idx at
     * index 2 the spinner goes to position 3. An idx that is not found, such as -1, or a position
     * past the adapter falls back to entry 0.
     */
    private void selectInvInfo() {
        int index = -1;
        for(int i=0; i<mInvList.size(); i++) {
            if(mInvList.get(i).getIdx() == mInvIdx) {
                index = i + 1;
                break;
            }
        }
        if(index < 0 || index >= adapter_inv_list.getCount())
            index = 0;
        spinner_inv_list.setSelection(index);
    }

    /**
     * Rebuilds mInvList from the standard held in FisGlobal and returns the spinner labels: the
     * add-item text first, then the label number of each record in list order.
     */
    private List<String> getInvListStr() {
        List<String> list = new ArrayList<String>();
        list.add(mActivity.getString(R.string.fis_inv_add_item));
        mInvList = FisUtil.getInvList(FisGlobal.getStdFromIdx(mStdIdx));
        for(int i=0; i<mInvList.size(); i++)
            list.add(mInvList.get(i).getLabelNum());
        return list;
    }

    /**
     * Points the selected standard at the current one from FisGlobal and the selected result at
     * the first entry of its result list, or null when the list is empty. Edit mode fetches the
     * record; new mode starts polling and either creates the missing result record, whose reply
     * fills the serial number, label and tree name in actionAddResult, or fills them now.
     */
    private void actionInit(int opMode) {
        setEditModeUi(opMode);
        setSelectedFisStandardVO(FisGlobal.getStdFromIdx(mStdIdx));
        // Only the first result of the standard is used; a standard with no results leaves the
        // selection null, which the new-record branch below handles.
        setSelectedFisResultVO((getSelectedFisStandardVO().getResultList().size() > 0) ? getSelectedFisStandardVO().getResultList().elementAt(0) : null);

        if(opMode == 200) {
            if(mInvIdx > 0) {
                reqGetInvInfo(mInvIdx);
            }
        } else {
            waitPosition();
            if(getSelectedFisResultVO() == null) {
                FisResultVO vo = new FisResultVO();
                vo.setStdIdx(mStdIdx);
                vo.setWorkType(mWorkInfo.workType);
                vo.setStartDate(new Date());
                reqSaveResultVO(vo);
            } else {
                setSn();
                setInitLabelNum(null);
                setInitTreeName();
            }
        }
    }

    /**
     * Delete exists only for saved records, so the left button is red Delete in edit mode and
     * green Cancel otherwise; actionBtnDel picks its dialog by the same mode.
     */
    private void setEditModeUi(int opMode) {
        if(opMode == 200) {
            btn_del_and_cancel.setText(R.string.delete);
            btn_del_and_cancel.setBackgroundResource(R.drawable.button_left_red);
        } else {
            btn_del_and_cancel.setText(R.string.cancel);
            btn_del_and_cancel.setBackgroundResource(R.drawable.button_left_green);
        }
    }

    /**
     * Proposes the label after the given one, starting from the last saved label stored under
     * FIS_INV_LABEL_ plus the work index when label is null. A candidate already used by a record
     * in mInvList makes the method recurse from that candidate until a free one is found and
     * written to the field. An empty stored label leaves the field untouched.
     */
    private void setInitLabelNum(String label) {
        try {
            if(label == null) {
                String key = "FIS_INV_LABEL_" + mWorkInfo.workIndex;
                label = pref.getString(key, "");
            }
            if("".equals(label))
                return;

            String label_next = FisUtil.nextNumberString(label);
            boolean isUsed = false;
            for(int i=0; i<mInvList.size(); i++) {
                if(label_next.equals(mInvList.get(i).getLabelNum())) {
                    isUsed = true;
                    break;
                }
            }
            if(isUsed) {
                setInitLabelNum(label_next);
            } else {
                et_label.setText(label_next);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewLatLon(double lat, double lon) {
        // A coordinate of exactly 0 is shown as empty, otherwise it is shown with 7 decimal
        // places.
        if(lat == 0)
            tv_lat.setText("");
        else
            tv_lat.setText(Util.AppPointDecimalString(lat, 7));

        if(lon == 0)
            tv_lon.setText("");
        else
            tv_lon.setText(Util.AppPointDecimalString(lon, 7));
    }

    /**
     * Rounds an odd diameter up to the next even value before the hole count lookup: 15 becomes
     * 16, the field is rewritten to 16 and the count for 16 is shown. An empty, non-integer or
     * non-positive diameter leaves both fields as they are, the parse failure being caught below.
     */
    private void calcHoleNum() {
        int DIA = 0;
        int HOLE_NUM = 0;
        try {
            DIA = Integer.parseInt(et_dia.getText().toString());
            if(DIA <= 0)
                return;
            if(DIA % 2 != 0) {
                DIA = DIA + 1;
            }
            HOLE_NUM = FisPineTreeHoleManager.getInstance().calcHoleNumber(DIA);
            et_dia.setText(String.valueOf(DIA));
            et_hole_num.setText(String.valueOf(HOLE_NUM));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serial number is one more than that of the record FisUtil returns for position -1 of the
     * standard, so 12 there gives 13; with no such record it is 1.
     */
    private void setSn() {
        int sn = 1;
        FisInventoryVO vo = FisUtil.getInvInfoFromPos(getSelectedFisStandardVO(), -1);
        if(vo != null)
            sn = vo.getSn() + 1;
        tv_sn.setText("" + sn);
    }

    /**
     * Tree name is taken from the same record that setSn uses, or cleared when there is none.
     */
    private void setInitTreeName() {
        FisInventoryVO vo = FisUtil.getInvInfoFromPos(getSelectedFisStandardVO(), -1);
        if(vo != null) {
            tv_tree_kinds.setText(vo.getTree());
        } else {
            tv_tree_kinds.setText("");
        }
    }

    /**
     * Fills every field from selectedFisInventoryVO, parsing the stored coordinate strings into
     * mLat, mLon and mAlt, projecting them for the x and y fields and keeping the stored address
     * so edit mode does not look it up again.
     */
    private void setInventoryData() {
        try {
            tv_tree_kinds.setText(selectedFisInventoryVO.getTree());
            tv_sn.setText(String.valueOf(selectedFisInventoryVO.getSn()));
            et_label.setText(selectedFisInventoryVO.getLabelNum());

            mLat = FisUtil.convertStrToDouble(selectedFisInventoryVO.getLat());
            mLon = FisUtil.convertStrToDouble(selectedFisInventoryVO.getLon());
            mAlt = FisUtil.convertStrToDouble(selectedFisInventoryVO.getAlt());
            String rst[] = FisUtil.convertLatLonToStrXY(mActivity, mWorkInfo, true, mLat, mLon, mAlt);
            tv_x.setText(rst[0]);
            tv_y.setText(rst[1]);
            setViewLatLon(mLat, mLon);
            mAddr = selectedFisInventoryVO.getAddress();
            tv_location.setText(FisUtil.convertAddressToDisplay(mAddr));

            spinner_jibeon.setSelection(FisListJibeonType.getPos(selectedFisInventoryVO.getJibeon()));
            spinner_jimok.setSelection(FisListJiMokType.getPos(selectedFisInventoryVO.getJimok()));
            et_dia.setText(selectedFisInventoryVO.getDia());
            et_height.setText(selectedFisInventoryVO.getHeight());
            spinner_tree_type.setSelection(FisListTreeType.getPos(selectedFisInventoryVO.getType()));
            spinner_state.setSelection(FisListState.getPos(selectedFisInventoryVO.getState()));

            if(mTypePine) {
                spinner_prevent_method.setSelection(FisListPinePreventMethod.getPos(selectedFisInventoryVO.getPreventMethod()));
                spinner_action_method.setSelection(FisListPineActionMethod.getPos(selectedFisInventoryVO.getActionMethod()));
            } else {
                spinner_prevent_method.setSelection(FisListChamPreventMethod.getPos(selectedFisInventoryVO.getPreventMethod()));
                // The cham action spinner must be rebuilt for the stored prevent method before the
                // stored action can be selected in it.
                setChamActionMethod(selectedFisInventoryVO.getPreventMethod(), selectedFisInventoryVO.getActionMethod());
            }

            spinner_convey.setSelection(FisListConveyType.getPos(selectedFisInventoryVO.getConveyFlag()));

            et_num.setText(String.valueOf(selectedFisInventoryVO.getNum()));
            et_hole_num.setText(String.valueOf(selectedFisInventoryVO.getHoleNum()));

            et_infection_height.setText(String.valueOf(selectedFisInventoryVO.getInfectionHeight()));

            et_hj_w.setText(String.valueOf(selectedFisInventoryVO.getHjW()));
            et_hj_d.setText(String.valueOf(selectedFisInventoryVO.getHjD()));
            et_hj_h.setText(String.valueOf(selectedFisInventoryVO.getHjH()));

            et_note.setText(selectedFisInventoryVO.getNote());
            // Online, photos found in the local table are shown; if there are none, each photo of
            // the record is shown from its local file or, failing that, from the server. Offline
            // only the local table is used.
            if (!app.isOffWork()) {
                if(!loadLocalPhoto()) {
                    if(selectedFisInventoryVO.getPhotoList() != null && selectedFisInventoryVO.getPhotoList().size() > 0) {
                        // Iterates over a copy because viewPhoto appends each shown photo to this
                        // same list, which would change the list during iteration.
                        for(FisPhotoVO vo : new ArrayList<FisPhotoVO>(selectedFisInventoryVO.getPhotoList())) {
                            if(!viewPhoto(vo)) {
                                viewWebPhoto(vo.getUrl(), vo.getPhotoName());
                            }
                        }
                    }
                }
            } else {
                loadLocalPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows every photo the local table holds for this work and record; false means the table had
     * none, which makes the caller fall back to the record's own photo list.
     */
    private boolean loadLocalPhoto() {
        Vector<FisPhotoVO> tmpList = FisPhotoDB.selectForOne(app, mWorkInfo.workIndex, mWorkInfo.workType, selectedFisInventoryVO.getIdx());
        if (tmpList.size() == 0) {
            return false;
        } else {
            for(int i=0; i<tmpList.size(); i++) {
                viewPhoto(tmpList.elementAt(i));
            }
        }
        return true;
    }

    /**
     * Online sends a delete job whose reply, FIS_DEL for the inventory cmd, runs actionDelInv and
     * closes the progress dialog in ariseGenEvent; offline deletes the row now and does the same
     * steps directly. An idx of 0 or less sends nothing.
     */
    private void reqDelInvInfo(int invIdx) {
        if(invIdx <= 0)
            return;
        Log.i(TAG, "@@@@@@@@@@@@@@      Call reqDelInvInfo   ### inv_idx = " + invIdx);
        try {
            view_interface.showProgressDialog(mActivity.getString(R.string.process_data_msg));
            if (!app.isOffWork()) {
                JSONObject sendDataJson = new JSONObject();
                sendDataJson.put("invIdx", invIdx);
                sendDataJson.put("workType", app.getCurrentWorkInfo().workType);
                fisInvOperation.Del_Job(sendDataJson);
            } else {
                boolean ret = FisInventoryDB.deleteData(mActivity, invIdx);
                if (ret) {
                    actionDelInv();
                    alertData(true, 3);
                } else {
                    alertData(false, 3);
                }
                view_interface.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Online the reply comes back as FIS_GET for the inventory cmd and reaches actionGetInv
     * through ariseGenEvent; offline the rows are read now and handed to actionGetInv directly.
     */
    private void reqGetInvInfo(int invIdx) {
        if(invIdx <= 0)
            return;
        Log.i(TAG, "@@@@@@@@@@@@@@      Call reqGetInvInfo   ### inv_idx = " + invIdx);
        try {
            view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));
            if (!app.isOffWork()) {
                JSONObject sendDataJson = new JSONObject();
                sendDataJson.put("invIdx", invIdx);
                sendDataJson.put("workType", app.getCurrentWorkInfo().workType);
                fisInvOperation.Get_Job(sendDataJson);
            } else {
                Vector<FisInventoryVO> retList = FisInventoryDB.selectData(mActivity, invIdx);
                actionGetInv(retList);
                view_interface.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the results of a standard; online the reply is FIS_LIST for the result cmd, offline
     * the rows go straight to actionGetListResult. Only stdIdx 0 is skipped.
     */
    private void reqGetResultVO(int stdIdx) {
        if(stdIdx == 0) return;
        Log.i(TAG, "@@@@@@@@@@@@@@      Call reqGetResultVO   ### stdIdx = " + stdIdx);
        try {
            if (!app.isOffWork()) {
                JSONObject sendDataJson = new JSONObject();
                sendDataJson.put("stdIdx", stdIdx);
                fisResultOperation.Get_JobList(sendDataJson);
            } else {
                view_interface.dismissProgressDialog();
                actionGetListResult(FisResultDB.selectDataFromStdIdx(mActivity, stdIdx));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the action spinner with the cham list for prevent methods 0 to 4 and selects the
     * position of actionMethod in it when that position is within the list. For example prevent
     * method 2 loads the method-2 list and looks actionMethod up there.
     */
    private void setChamActionMethod(int preventMethod, int actionMethod) {
        int pos = 0;
        switch(preventMethod) {
            case 0:
                adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListChamActionMethod0.getStrList());
                pos = FisListChamActionMethod0.getPos(actionMethod);
                break;
            case 1:
                adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListChamActionMethod1.getStrList());
                pos = FisListChamActionMethod1.getPos(actionMethod);
                break;
            case 2:
                adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListChamActionMethod2.getStrList());
                pos = FisListChamActionMethod2.getPos(actionMethod);
                break;
            case 3:
                adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListChamActionMethod3.getStrList());
                pos = FisListChamActionMethod3.getPos(actionMethod);
                break;
            case 4:
                adapter_action_method = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListChamActionMethod4.getStrList());
                pos = FisListChamActionMethod4.getPos(actionMethod);
                break;
        }
        adapter_action_method.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_action_method.setAdapter(adapter_action_method);
        if(pos >= 0 && pos < adapter_action_method.getCount())
            spinner_action_method.setSelection(pos);
    }

    /**
     * New records are discarded after an exit confirmation (action 100); saved records need a
     * delete confirmation (action 110), which calls reqDelInvInfo.
     */
    private void actionBtnDel() {
        try {
            if(opMode == 100) {
                alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.do_you_want_to_exit_the_survey_screen_without_saving), getString(R.string.yes), getString(R.string.no), 100, true);
            } else {
                alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.are_you_sure_you_want_to_delete_survey_info), getString(R.string.yes), getString(R.string.no), 110, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A yes (action 70) runs initData(false), which resets the survey values but keeps the serial
     * number, label, position and address.
     */
    private void actionBtnInit() {
        try {
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.are_you_sure_you_want_to_init_survey_info), getString(R.string.yes), getString(R.string.no), 70, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the survey values of the record FisUtil returns for position -1 into the form; serial
     * number, label, position, address, note and photos stay as they are. Nothing happens when
     * there is no such record.
     */
    private void actionBtnPrevValue() {
        try {
            FisInventoryVO vo = FisUtil.getInvInfoFromPos(getSelectedFisStandardVO(), -1);
            if(vo == null)
                return;

            tv_tree_kinds.setText(vo.getTree());
            spinner_jibeon.setSelection(FisListJibeonType.getPos(vo.getJibeon()));
            spinner_jimok.setSelection(FisListJiMokType.getPos(vo.getJimok()));
            et_dia.setText(vo.getDia());
            et_height.setText(vo.getHeight());
            spinner_tree_type.setSelection(FisListTreeType.getPos(vo.getType()));
            spinner_state.setSelection(FisListState.getPos(vo.getState()));
            if(mTypePine) {
                spinner_prevent_method.setSelection(FisListPinePreventMethod.getPos(vo.getPreventMethod()));
                spinner_action_method.setSelection(FisListPineActionMethod.getPos(vo.getActionMethod()));
            } else {
                spinner_prevent_method.setSelection(FisListChamPreventMethod.getPos(vo.getPreventMethod()));
                setChamActionMethod(vo.getPreventMethod(), vo.getActionMethod());
            }
            spinner_convey.setSelection(FisListConveyType.getPos(vo.getConveyFlag()));
            et_num.setText(String.valueOf(vo.getNum()));
            et_hole_num.setText(String.valueOf(vo.getHoleNum()));
            et_infection_height.setText(String.valueOf(vo.getInfectionHeight()));
            et_hj_w.setText(String.valueOf(vo.getHjW()));
            et_hj_d.setText(String.valueOf(vo.getHjD()));
            et_hj_h.setText(String.valueOf(vo.getHjH()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isInitPos true the identity and position fields are cleared too; otherwise only the
     * survey values are reset. Defaults are raw position 4 for the land category, count 1, zero
     * sizes and an empty note, and the thumbnails are removed.
     */
    private void initData(boolean isInitPos) {
        try {
            if(isInitPos) {
                tv_tree_kinds.setText("");
                tv_sn.setText("");
                et_label.setText("");
                mLat = mLon = mAlt = 0;
                mAddr = "";
                tv_x.setText("");
                tv_y.setText("");
                setViewLatLon(mLat, mLon);
                tv_location.setText("");
                tv_dist_prev.setText("0.00");
            }
            spinner_jibeon.setSelection(0);
            spinner_jimok.setSelection(4);
            et_dia.setText("0");
            et_height.setText("0");
            spinner_tree_type.setSelection(0);
            spinner_state.setSelection(0);
            if(mTypePine) {
                spinner_prevent_method.setSelection(0);
                spinner_action_method.setSelection(0);
            } else {
                spinner_prevent_method.setSelection(0);
                setChamActionMethod(0, 0);
            }
            spinner_convey.setSelection(0);
            et_num.setText("1");
            et_hole_num.setText("0");
            et_infection_height.setText("0");
            et_hj_w.setText("0.0");
            et_hj_d.setText("0.0");
            et_hj_h.setText("0.0");
            et_note.setText("");
            lin_survey_photo.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mInvList and the spinner from the standard, then reselects the entry for mInvIdx
     * with the gate open so spinner_listener reloads the form: after a save the new or edited
     * record is shown in edit mode, after a delete mInvIdx is -1 and a blank new record follows.
     */
    private void updateInvList() {
        adapter_inv_list = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, getInvListStr());
        adapter_inv_list.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_inv_list.setAdapter(adapter_inv_list);

        interfaceFlag = true;
        selectInvInfo();
    }

    /**
     * Runs on the Timer thread while polling. Returns false with no fix, so polling continues.
     * Once a fix exists it stops the timer and posts the position, the address lookup and the view
     * updates to the main looper, because views and fields may only be touched there. The posted
     * fix is dropped if the form has switched to edit mode in the meantime.
     */
    private boolean getNewPosition() {
        if(FisGlobal.curPosition != null) {
            if(mTimer != null)
                mTimer.cancel();

            final double lat = FisGlobal.curPosition.getOriginLatO();
            final double lon = FisGlobal.curPosition.getOriginLonO();
            final double alt = FisGlobal.curPosition.getOriginHeightO();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    if(opMode == 200)
                        return;
                    mLat = lat;
                    mLon = lon;
                    mAlt = alt;

                    getAddress("" + mLat, "" + mLon);

                    String rst[] = FisUtil.convertLatLonToStrXY(mActivity, mWorkInfo, true, mLat, mLon, mAlt);
                    tv_x.setText(rst[0]);
                    tv_y.setText(rst[1]);
                    setViewLatLon(mLat, mLon);
                    String sd = "0.00";
                    if(mInvList.size() > 0) {
                        FisInventoryVO vo = mInvList.get(mInvList.size() - 1);
                        if(vo != null) {
                            sd = Util.AppPointDecimalString(FisUtil.getDistanceFromStrLatLon2D(mActivity, mWorkInfo, "" + mLat, "" + mLon, "" + mAlt, vo.getLat(), vo.getLon(), vo.getAlt()),2);
                        }
                    }
                    tv_dist_prev.setText(sd);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clears the shared fix first so only a fix arriving after this call is taken; the task runs
     * at once and then every 1000 ms until getNewPosition finds a fix and cancels the timer. Any
     * earlier timer is cancelled so only one polls.
     */
    private void waitPosition() {
        FisGlobal.curPosition = null;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getNewPosition();
            }
        };
        if(mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Sends an address lookup for the coordinates, given as text, with request type 2050; the
     * reply is handled in the FIS_LIST branch of ariseGenEvent for the address cmd, which also
     * resumes a save paused on it. The request goes to the server in both online and offline work.
     */
    private void getAddress(String lat, String lon) {
        try {
            mWaitFlag = true;
            JSONObject sendDataJson = new JSONObject();
            sendDataJson.put("req_type", 2050);
            sendDataJson.put("lat", lat);
            sendDataJson.put("lon", lon);
            fisAddressOperation.Get_JobList(sendDataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void uploadPhoto(String bgImgFile, String saveImageName) {

    }

    @Override
    protected void addSurveyTreekinds(String tree) {
        FisResultVO vo = getSelectedFisResultVO();
        if(vo == null) {
            FisStandardVO svo = getSelectedFisStandardVO();
            if(svo == null)
                svo = FisGlobal.getStdFromIdx(mStdIdx);

            vo = new FisResultVO();
            vo.setTree(tree);
            vo.setStartDate(new Date());
            vo.setStdIdx(svo.getIdx());
            vo.setWorkType(mWorkInfo.workType);
            svo.getResultList().add(vo);
            setSelectedFisResultVO(vo);
        } else {
            vo.setTree(tree);
        }
        tv_tree_kinds.setText(tree);
    }

    /**
     * Gathers the photos not yet stored (idx below 1) and not marked deleted into two parallel
     * strings joined by "|": local paths and names, so two photos a.jpg and b.jpg give
     * "pathA|pathB" and "a.jpg|b.jpg". The record is then refreshed through updateInvList,
     * directly or after the upload reply.
     */
    protected void uploadPhotoFile(int targetIdx) {
        try {
            String photoUrl = "";
            String photoName = "";
            for (FisPhotoVO vo : selectedFisInventoryVO.getPhotoList()) {
                if (vo.getIdx() < 1 && !vo.isDelFlag()) {
                    if (photoUrl.equals(""))
                        photoUrl = vo.getLocalUrl();
                    else
                        photoUrl += "|" + vo.getLocalUrl();
                    if (photoName.equals(""))
                        photoName = vo.getPhotoName();
                    else
                        photoName += "|" + vo.getPhotoName();
                }
            }

            if (!photoUrl.equals("")) {
                try {
                    JSONObject sendDataJson = new JSONObject();
                    sendDataJson.put("photoType", mWorkInfo.workType);
                    sendDataJson.put("targetIdx", targetIdx);
                    sendDataJson.put("localPath", photoUrl);
                    sendDataJson.put("photoName", photoName);
                    // Registration time is formatted with milliseconds in the device locale.
                    sendDataJson.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault()).format(new Date()));
                    sendDataJson.put("workIdx", mWorkInfo.workIndex);

                    // Only with the FIS_UPLOAD_PHOTO_ACTIVATION preference on and online work are
                    // photos also sent to the server; the local rows are written in both cases,
                    // and the FIS_SAVE reply calls updateInvList.
                    if (pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false) && !app.isOffWork()) {
                        boolean ret = insertLocalPhotoData(sendDataJson);
                        if (ret) {
                            dia = ((BaseActivity)mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
                            dia.show();
                            fisPhotoOperation.Save_Job(sendDataJson);
                        }
                    } else {
                        boolean ret = insertLocalPhotoData(sendDataJson);
                        if (ret) {
                            updateInvList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                updateInvList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the joined names and paths with limit -1 so empty parts are kept and both arrays keep
     * the same index for one photo, then writes one photo row per name with the file size in bytes
     * and the shared registration date. File.length gives 0 for a missing file. Any failure
     * returns false, and the caller then skips the list refresh.
     */
    private boolean insertLocalPhotoData(JSONObject jobj) throws Exception{
        try {
            int workIdx = jobj.getInt("workIdx");
            int photoType = jobj.getInt("photoType");
            int targetIdx = jobj.getInt("targetIdx");
            String regDate = jobj.getString("regDate");
            String tempPhotoNameStr = jobj.getString("photoName");
            String tempPhotoNameArr[] = tempPhotoNameStr.split("\\|", -1);
            String tempLocalPhotoNameStr = jobj.getString("localPath");
            String tempLocalPhotoNameArr[] = tempLocalPhotoNameStr.split("\\|", -1);
            String photoName = null;
            String localFileName = null;
            int photoSize = 0;
            for(int i=0; i<tempPhotoNameArr.length; i++) {
                photoName = tempPhotoNameArr[i];
                localFileName = tempLocalPhotoNameArr[i];
                File file = new File(localFileName);
                // The size is cast to int, so a file larger than Integer.MAX_VALUE bytes would
                // wrap.
                photoSize = (int)file.length();
                FisPhotoDB.insertPhoto(app, workIdx, photoType, targetIdx, photoName, photoSize, regDate);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds a thumbnail loaded from the server photo folder by name through the app's image loader,
     * with a 25 dp delete icon in its top right corner. The thumbnail's tag is the strip's child
     * count at the time it is added, used as the photo index by deleteWebPhoto and
     * showPhotoDialog.
     */
    protected void viewWebPhoto(String url, String photoName) {
        Log.i(TAG, "#### viewWebPhoto path = " + url);
        Log.i(TAG, "#### viewWebPhoto name = " + photoName);

        try {
            float scale = getResources().getDisplayMetrics().density;
            // Sizes are given in dp and converted with the screen density: at density 2.0 the 50
            // dp thumbnail is 100 px wide and high with 10 px side margins.
            int sizeLinWidth = (int)(50 * scale);
            int sideMargin = (int)(5 * scale);
            int sizeLinHeight = sizeLinWidth;
            int sizeDelIcon = (int)(25 * scale);
            int sizeImgMargin = (int)(3 * scale);

            LinearLayout.LayoutParams linearParam =
                    new LinearLayout.LayoutParams(sizeLinWidth, sizeLinHeight);
            linearParam.setMargins(sideMargin, 0, sideMargin, 0);
            LinearLayout.LayoutParams imgParam =
                    new LinearLayout.LayoutParams(sizeLinWidth, sizeLinHeight);
            FrameLayout.LayoutParams delIconParam =
                    new FrameLayout.LayoutParams(sizeDelIcon, sizeDelIcon);
            delIconParam.topMargin = (int)(2 * scale);
            delIconParam.rightMargin = (int) (2 * scale);
            delIconParam.gravity = Gravity.TOP | Gravity.RIGHT;
            int index = lin_survey_photo.getChildCount();
            FrameLayout imgFrame = new FrameLayout(mActivity);
            imgFrame.setTag(index);

            ImageView delIcon = new AppCompatImageView(mActivity);
            delIcon.setImageResource(R.drawable.ic_x);
            delIcon.setPadding(0, 0, 0, 0);
            delIcon.setTag(index);
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int)v.getTag();
                    deleteWebPhoto(index);
                }
            });

            ImageView img = new ImageView(mActivity);
            img.setPadding(sizeImgMargin, sizeImgMargin, sizeImgMargin, sizeImgMargin);
            img.setTag(index);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoDialog((int)v.getTag(), "SERVER");
                }
            });

            String photoPath = URL.HOST_URL + "fis_data/photo_data/";
            String downloadPath = photoPath + photoName;
            app.getImageLoader().displayImage(downloadPath, img, app.getImageOption());

            imgFrame.addView(img, imgParam);
            imgFrame.addView(delIcon, delIconParam);
            lin_survey_photo.addView(imgFrame, linearParam);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected boolean viewPhoto(FisPhotoVO vo) {
        Log.i(TAG, "#### camera result path = " + AppPath.CameraImagePath + vo.getPhotoName());
        Log.i(TAG, "#### camera result name = " + vo.getPhotoName());
        try {
            String path = AppPath.CameraImagePath + vo.getPhotoName();
            File file = new File(path);
            if(!file.exists()) return false;
            // A file whose EXIF data cannot be read is shown without rotation.
            int degree = 0;
            try {
                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degree = CameraUtil.exifOrientationToDegrees(orientation);
            } catch (IOException e){
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            float scale = getResources().getDisplayMetrics().density;
            int sizeLinWidth = (int)(50 * scale);
            int sideMargin = (int)(5 * scale);
            int sizeLinHeight = sizeLinWidth;
            int sizeDelIcon = (int)(30 * scale);
            int sizeImgMargin = (int)(3 * scale);

            LinearLayout.LayoutParams linearParam =
                    new LinearLayout.LayoutParams(sizeLinWidth, sizeLinHeight);
            linearParam.setMargins(sideMargin, 0, sideMargin, 0);
            LinearLayout.LayoutParams imgParam =
                    new LinearLayout.LayoutParams(sizeLinWidth, sizeLinHeight);
            FrameLayout.LayoutParams delIconParam =
                    new FrameLayout.LayoutParams(sizeDelIcon, sizeDelIcon);
            delIconParam.topMargin = (int)(2 * scale);
            delIconParam.rightMargin = (int) (2 * scale);
            delIconParam.gravity = Gravity.TOP | Gravity.RIGHT;
            // The tag is the strip's child count before this thumbnail is added, and the photo is
            // appended to the list in the same call, so tag and list index match for thumbnails
            // added in order.
            int index = lin_survey_photo.getChildCount();
            FrameLayout imgFrame = new FrameLayout(mActivity);
            imgFrame.setTag(index);

            ImageView delIcon = new AppCompatImageView(mActivity);
            delIcon.setImageResource(R.drawable.ic_x);
            delIcon.setPadding(0, 0, 0, 0);
            delIcon.setTag(index);
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int)v.getTag();
                    deletePhoto(index);
                }
            });

            ImageView img = new ImageView(mActivity);
            img.setPadding(sizeImgMargin, sizeImgMargin, sizeImgMargin, sizeImgMargin);
            img.setTag(index);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageBitmap(CameraUtil.rotateImage(bitmap, degree));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoDialog((int)v.getTag(), "LOCAL");
                }
            });

            imgFrame.addView(img, imgParam);
            imgFrame.addView(delIcon, delIconParam);
            lin_survey_photo.addView(imgFrame, linearParam);

            vo.setLocalUrl(path);
            vo.setLocalUrl(path);
            selectedFisInventoryVO.getPhotoList().add(vo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * The dialog's yes button, action 130, flags the photo deleted, so uploadPhotoFile skips it,
     * and removes the record and the file.
     */
    private void deletePhoto(int index) {
        try {
            tmp_img_tag = index;
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no), 130, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteWebPhoto(int index) {
        try {
            tmp_img_tag = index;
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no), 140, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the yes of action 130: marks the photo deleted, removes its local row and file,
     * hides its thumbnail and asks the server to delete it by name. The thumbnail is hidden rather
     * than removed so the index tags of the following thumbnails still match their list positions.
     */
    private void deletePhotoProcess() {
        try {
            selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).setDelFlag(true);
            FisPhotoDB.deletePhoto(app, selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getIdx());
            File file = new File(selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getLocalUrl());
            file.delete();
            lin_survey_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);

            String photoName = selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getPhotoName();
            JSONObject sendData = new JSONObject();
            sendData.put("photoName", photoName);
            fisPhotoOperation.Del_Job(sendData);

            tmp_img_tag = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the yes of action 140 and removes the local row and file, hides the thumbnail and
     * sends the server delete by photo name, the same steps as for a local photo.
     */
    private void deleteWebPhotoProcess() {
        try {
            FisPhotoDB.deletePhoto(app, selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getIdx());
            File file = new File(selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getLocalUrl());
            file.delete();
            lin_survey_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);

            String photoName = selectedFisInventoryVO.getPhotoList().elementAt(tmp_img_tag).getPhotoName();
            JSONObject sendData = new JSONObject();
            sendData.put("photoName", photoName);
            fisPhotoOperation.Del_Job(sendData);

            tmp_img_tag = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo viewer only when none is already shown under its tag; server photos are
     * passed as a URL built from the host and photo name, others by their local path.
     */
    private void showPhotoDialog(int index, String insert) {
        try {
            PointPhotoViewPopupDialog fragmentPhotoDialog = (PointPhotoViewPopupDialog) getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG);
            if (fragmentPhotoDialog == null) {
                PointPhotoViewPopupDialog photoViewDialog = new PointPhotoViewPopupDialog();
                Bundle bundle = new Bundle();
                if(insert.equals("SERVER"))
                    bundle.putString("photo_url", URL.HOST_URL + "fis_data/photo_data/" + selectedFisInventoryVO.getPhotoList().elementAt(index).getPhotoName());
                else
                    bundle.putString("local_photo_url", selectedFisInventoryVO.getPhotoList().elementAt(index).getLocalUrl());
                photoViewDialog.setArguments(bundle);
                photoViewDialog.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each received result to the result list of the standard in FisGlobal.standardList
     * with the same idx; results with no matching standard are dropped. The tree name is refreshed
     * when nothing was received or the form is in new-record mode.
     */
    private void actionGetListResult(Vector<FisResultVO> retList) {
        if(retList != null && retList.size() > 0) {
            for(int i=0; i<retList.size(); i++) {
                FisResultVO vo = retList.get(i);
                for(int j=0; j<FisGlobal.standardList.size(); j++) {
                    if(FisGlobal.standardList.elementAt(j).getIdx() == vo.getStdIdx()) {
                        FisGlobal.standardList.elementAt(j).getResultList().add(vo);
                        break;
                    }
                }
            }
            if(opMode == 100) {
                setInitTreeName();
            }
        } else {
            setInitTreeName();
        }
    }

    /**
     * Makes the new result the only one in its standard's list, reloads mInvList and selects it,
     * then fills the serial number, label and tree name for a new record and clears the
     * thumbnails.
     */
    private void actionAddResult(Vector<FisResultVO> retList) {
        if(retList != null) {
            for(int i=0; i<retList.size(); i++) {
                FisResultVO vo = retList.get(i);

                FisStandardVO svo = FisGlobal.getStdFromIdx(mStdIdx);
                if(svo != null) {
                    Vector<FisResultVO> rList = new Vector<FisResultVO>();
                    rList.add(vo);
                    svo.setResultList(rList);
                    mInvList = FisUtil.getInvList(FisGlobal.getStdFromIdx(mStdIdx));
                    setSelectedFisStandardVO(svo);
                }
                setSelectedFisResultVO(vo);
            }
            setSn();
            setInitLabelNum(null);
            setInitTreeName();
            lin_survey_photo.removeAllViews();
        }
    }

    /**
     * Only the first record of the reply is loaded; an empty reply leaves the fields and only sets
     * the tree name.
     */
    private void actionGetInv(Vector<FisInventoryVO> retList) {
        if(retList != null && retList.size() > 0) {
            selectedFisInventoryVO = retList.get(0);
            setInventoryData();
        } else {
            setInitTreeName();
        }
    }

    /**
     * Stores the saved label so setInitLabelNum can propose the next one, adds the record and
     * selects its idx so the coming updateInvList shows it in edit mode. Pending photos are
     * uploaded first, and uploadPhotoFile ends in the list refresh.
     */
    private void actionAddInv(FisInventoryVO retVO) {
        if(retVO != null) {
            String key = "FIS_INV_LABEL_" + mWorkInfo.workIndex;
            edit.putString(key, mEditInvInfo.getLabelNum());
            edit.commit();
            mInvList.add(retVO);
            mInvIdx = retVO.getIdx();

            if (selectedFisInventoryVO.getPhotoList().size() > 0) {
                uploadPhotoFile(retVO.getIdx());
            } else {
                updateInvList();
            }
        }
    }

    /**
     * Replaces the list entry with the same idx by the record just saved; photos are then handled
     * as in actionAddInv.
     */
    private void actionModInv() {
        for(int i=0; i<mInvList.size(); i++) {
            if(mInvList.get(i).getIdx() == mEditInvInfo.getIdx()) {
                mInvList.set(i, mEditInvInfo);
                break;
            }
        }
        if (selectedFisInventoryVO.getPhotoList().size() > 0) {
            uploadPhotoFile(selectedFisInventoryVO.getIdx());
        } else {
            updateInvList();
        }
    }

    /**
     * Removes the record with mInvIdx from the list, then resets mInvIdx to -1 so the refresh
     * returns the form to a new record.
     */
    private void actionDelInv() {
        for(int i=0; i<mInvList.size(); i++) {
            if(mInvList.get(i).getIdx() == mInvIdx) {
                mInvList.remove(i);
                break;
            }
        }
        mInvIdx = -1;
        updateInvList();
    }

    @Override
    protected void alertDialogPositiveAction(int action) {
        switch(action) {
            case 100: {
                view_interface.viewPreviousScreen();
                break;
            }
            case 70: {
                initData(false);
                break;
            }
            case 110: {
                reqDelInvInfo(mInvIdx);
                break;
            }
            case 130: {
                deletePhotoProcess();
                break;
            }
            case 140: {
                deleteWebPhotoProcess();
                break;
            }
        }
    }

    @Override
    protected void actionSaveAndBack() {
        Log.i(TAG, "#### call actionSaveAndBack()");
        reqSaveResultVO(getSelectedFisResultVO());
    }

    /**
     * A null result clears the save-and-back flag and stops. A result with an idx above 0 is
     * already stored, so the record is saved at once. Otherwise the result is stored first: online
     * by an add job answered as FIS_ADD for the result cmd, offline by inserting it and reading
     * back the idx of the last row; both end in actionAddResult.
     */
    private void reqSaveResultVO(FisResultVO vo) {
        if(vo == null) {
            setSaveAndBackFlag(false);
            return;
        }
        Log.i(TAG, "@@@@@@@@@@@@@@      Call reqSaveResultVO  ### stdIdx = " + vo.getIdx());

        try {
            if(vo.getIdx() > 0) {
                reqSaveInventory(vo);
            } else {
                view_interface.showProgressDialog(getString(R.string.process_data_msg));
                if (!app.isOffWork()) {
                    JSONObject sendDataJson = new JSONObject();
                    JSONArray jArr = new JSONArray();
                    jArr.put(vo.convertClassToJson(null));
                    sendDataJson.put("contents", jArr);
                    fisResultOperation.Add_Job(sendDataJson);
                } else {
                    boolean ret = FisResultDB.insertData(mActivity, vo);
                    if (ret) {
                        vo.setIdx(FisResultDB.getLastData(mActivity).getIdx());
                        Vector<FisResultVO> tList = new Vector<FisResultVO>();
                        tList.add(vo);
                        actionAddResult(tList);
                    }
                    view_interface.dismissProgressDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view_interface.dismissProgressDialog();
        }
    }

    /**
     * Checks the tree name, label, diameter and height in that order, stopping at the first that
     * is empty or the text "0", with a toast and the save-and-back flag cleared; "0.0" passes
     * since the check compares text. Then it waits for a fix and a pending address before building
     * the record from the form and sending it as a modify job in edit mode or an add job
     * otherwise, or writing it to the local table when offline.
     */
    private void reqSaveInventory(FisResultVO vo) {
        try {
            if("".equals(tv_tree_kinds.getText().toString())) {
                Util.showToast(mActivity, getString(R.string.fis_tree) + " " + getString(R.string.please_check_input_value));
                setSaveAndBackFlag(false);
                return;
            }
            if("".equals(et_label.getText().toString())) {
                Util.showToast(mActivity, getString(R.string.fis_label) + " " + getString(R.string.please_check_input_value));
                setSaveAndBackFlag(false);
                return;
            }
            String dia = et_dia.getText().toString();
            if("".equals(dia) || "0".equals(dia)) {
                Util.showToast(mActivity, getString(R.string.fis_dia) + " " + getString(R.string.please_check_input_value));
                setSaveAndBackFlag(false);
                return;
            }
            String height = et_height.getText().toString();
            if("".equals(height) || "0".equals(height)) {
                Util.showToast(mActivity, getString(R.string.fis_height) + " " + getString(R.string.please_check_input_value));
                setSaveAndBackFlag(false);
                return;
            }

            // With no fix yet the save is paused behind a cancellable progress dialog; once a fix
            // arrives getNewPosition starts the address lookup, and its reply sees mSaveWaitFlag
            // and runs surveyBackProcess again. Cancelling the dialog drops the pending save.
            if(mLat == 0 && mLon == 0) {
                mSaveWaitFlag = true;
                view_interface.showProgressDialog(mActivity.getString(R.string.fis_inv_save_wait_for_gps), true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mSaveWaitFlag = false;
                    }
                });
                return;
            }
            mSaveWaitFlag = false;

            // An address lookup still in flight also pauses the save until its reply resumes it;
            // clearing mWaitFlag here means a later save does not wait again for the same lookup.
            if((mAddr == null || "".equals(mAddr)) && mWaitFlag) {
                mWaitFlag = false;
                mSaveWaitFlag = true;
                return;
            }

            mEditInvInfo = new FisInventoryVO();
            mEditInvInfo.setResultIdx(vo.getIdx());
            mEditInvInfo.setTree(tv_tree_kinds.getText().toString());
            // Serial number, count and hole count must parse as integers; otherwise the exception
            // is caught below, the save is abandoned and logged.
            mEditInvInfo.setSn(Integer.parseInt(tv_sn.getText().toString()));
            mEditInvInfo.setLabelNum(et_label.getText().toString());
            mEditInvInfo.setLat("" + mLat);
            mEditInvInfo.setLon("" + mLon);
            mEditInvInfo.setAlt("" + mAlt);
            mEditInvInfo.setEpsg("");
            mEditInvInfo.setJibeon(FisListJibeonType.getIdx(spinner_jibeon.getSelectedItemPosition()));
            mEditInvInfo.setJimok(FisListJiMokType.getIdx(spinner_jimok.getSelectedItemPosition()));
            mEditInvInfo.setDia(et_dia.getText().toString());
            mEditInvInfo.setHeight(et_height.getText().toString());
            mEditInvInfo.setType(FisListTreeType.getIdx(spinner_tree_type.getSelectedItemPosition()));
            mEditInvInfo.setState(FisListState.getIdx(spinner_state.getSelectedItemPosition()));
            mEditInvInfo.setPreventMethod(spinner_prevent_method.getSelectedItemPosition());
            mEditInvInfo.setActionMethod(spinner_action_method.getSelectedItemPosition());
            mEditInvInfo.setConveyFlag(FisListConveyType.getIdx(spinner_convey.getSelectedItemPosition()));
            mEditInvInfo.setNum(Integer.parseInt(et_num.getText().toString()));
            mEditInvInfo.setHoleNum(Integer.parseInt(et_hole_num.getText().toString()));
            mEditInvInfo.setInfectionHeight(et_infection_height.getText().toString());
            mEditInvInfo.setHjW(FisUtil.convertStrToDouble(et_hj_w.getText().toString()));
            mEditInvInfo.setHjD(FisUtil.convertStrToDouble(et_hj_d.getText().toString()));
            mEditInvInfo.setHjH(FisUtil.convertStrToDouble(et_hj_h.getText().toString()));
            mEditInvInfo.setNote(et_note.getText().toString());
            mEditInvInfo.setRegDate(new Date());
            mEditInvInfo.setAddress(mAddr);
            // An edited record keeps its idx; a new one is sent with -1 and gets its idx from the
            // reply or from the last local row.
            if(opMode == 200)
                mEditInvInfo.setIdx(selectedFisInventoryVO.getIdx());
            else
                mEditInvInfo.setIdx(-1);
            mEditInvInfo.setUserId(FisGlobal.userId);

            JSONObject sendDataJson = new JSONObject();
            JSONArray jArr = new JSONArray();
            jArr.put(mEditInvInfo.convertClassToJson(null));
            sendDataJson.put("contents", jArr);

            view_interface.showProgressDialog(getString(R.string.process_data_msg));
            if(opMode == 200) {
                if (!app.isOffWork()) {
                    fisInvOperation.Mod_Job(sendDataJson);
                } else {
                    boolean ret = FisInventoryDB.updateData(mActivity, mEditInvInfo);
                    if (ret) {
                        actionModInv();
                        alertData(true, 2);
                    } else {
                        alertData(false, 2);
                    }
                    view_interface.dismissProgressDialog();
                }
            } else {
                if (!app.isOffWork()) {
                    fisInvOperation.Add_Job(sendDataJson);
                } else {
                    // Offline adds are logged with the record's text before the insert.
                    FisGlobal.writeLog("action_add Inventory " + mEditInvInfo.toString());
                    boolean ret = FisInventoryDB.insertData(mActivity, mEditInvInfo);
                    if (ret) {
                        FisInventoryVO vo2 = FisInventoryDB.getLastData(mActivity);
                        mEditInvInfo.setIdx(vo2.getIdx());
                        actionAddInv(mEditInvInfo);
                        alertData(true, 1);
                    } else {
                        alertData(false, 1);
                    }
                    view_interface.dismissProgressDialog();
                }
            }
        } catch (Exception e) {
            // Any failure clears the save-and-back flag and writes the stack trace to the
            // FisGlobal log under a prefix for the modify or add case.
            setSaveAndBackFlag(false);
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                if(opMode == 200)
                    FisGlobal.writeLog("action_mod Inventory Error : " + sw.toString());
                else
                    FisGlobal.writeLog("action_add Inventory Error : " + sw.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    @Override
    public void ariseGenEvent(senderObject retObject, String jsonDataList, int subActionCode) {
        Log.i(TAG, "####  str = " + jsonDataList + ", action = " + subActionCode);

        if(subActionCode == 10400) {
            // logoutConcurrent decides from the return code whether the session has ended; if so
            // nothing else is done.
            if (app.logoutConcurrent(retObject.getRetCode(), mActivity))
                return;

            try {
                // An empty message is treated as an empty object, which gives an empty cmd that
                // matches no endpoint.
                JSONObject packet = ("".equals(retObject.getRetMessage())) ? new JSONObject() : new JSONObject(retObject.getRetMessage());
                String cmd = packet.has("cmd") ? packet.getString("cmd") : "";
                String response_ans = packet.has("ans") ? packet.getString("ans") : "";
                int action = retObject.getSubActionCode();
                switch(action) {
                    case constraints.ACTIONCODE.FIS_LIST: {
                        if(FisUrl.result.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector<FisResultVO> retList = new Vector<FisResultVO>();
                                        Vector obj = retObject.getRetObject();
                                        if(obj != null && obj.size() > 0) {
                                            // The payload is the first element of the reply
                                            // vector, converted to the text of a JSON array whose
                                            // entries are turned into result objects.
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            if(jArr.length() > 0) {
                                                for(int i=0; i<jArr.length(); i++) {
                                                    JSONObject jObj = jArr.getJSONObject(i);
                                                    retList.add(new FisResultVO().convertJsonToClass(jObj));
                                                }
                                            }
                                        }
                                        actionGetListResult(retList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        Util.showToastForLibResponse(mActivity, retObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if(FisUrl.address.get("cmd").equals(cmd)) {
                            // Any address reply ends the pending lookup. Success with a non-empty
                            // full address stores and shows it; failure clears the address.
                            mWaitFlag = false;
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector obj = retObject.getRetObject();
                                        if (obj != null && obj.size() > 0) {
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            if (jArr.length() > 0) {
                                                JSONObject jObj = jArr.getJSONObject(0);
                                                String fullAddress = jObj.getString("fullAddress");
                                                if(fullAddress != null && !"".equals(fullAddress)) {
                                                    mAddr = fullAddress;
                                                    tv_location.setText(FisUtil.convertAddressToDisplay(fullAddress));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        mAddr = "";
                                        tv_location.setText("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // A save paused for this address is resumed on the main looper after
                            // the progress dialog is closed.
                            if(mSaveWaitFlag) {
                                mSaveWaitFlag = false;
                                view_interface.dismissProgressDialog();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        surveyBackProcess();
                                    }
                                });

                            }
                        }
                        break;
                    }

                    case constraints.ACTIONCODE.FIS_ADD: {
                        if(FisUrl.result.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector<FisResultVO> retList = new Vector<FisResultVO>();
                                        Vector obj = retObject.getRetObject();
                                        if(obj != null && obj.size() > 0) {
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            if(jArr.length() > 0) {
                                                for(int i=0; i<jArr.length(); i++) {
                                                    JSONObject jObj = jArr.getJSONObject(i);
                                                    retList.add(new FisResultVO().convertJsonToClass(jObj));
                                                }
                                            }
                                        }
                                        actionAddResult(retList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        Util.showToastForLibResponse(mActivity, retObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (FisUrl.inventory.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector obj = retObject.getRetObject();
                                        if (obj != null && obj.size() > 0) {
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            if (jArr.length() > 0) {
                                                JSONObject jObj = jArr.getJSONObject(0);
                                                // Only the first record of an add reply is used; the
                                                // success message appears only when the reply array
                                                // has an entry.
                                                actionAddInv(new FisInventoryVO().convertJsonToClass(jObj));
                                                alertData(true, 1);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        alertData(false, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    }

                    case constraints.ACTIONCODE.FIS_DEL: {
                        if (FisUrl.inventory.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        // A successful delete reply refreshes the list and the
                                        // form; the record removed is the one still in mInvIdx.
                                        actionDelInv();
                                        alertData(true, 3);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        alertData(false, 3);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    }

                    case constraints.ACTIONCODE.FIS_GET: {
                        if (FisUrl.inventory.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector<FisInventoryVO> retList = new Vector<FisInventoryVO>();
                                        Vector obj = retObject.getRetObject();
                                        if (obj != null && obj.size() > 0) {
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            if (jArr.length() > 0) {
                                                JSONObject jObj = jArr.getJSONObject(0);
                                                // Only the first entry of the array is read; an
                                                // empty array leads actionGetInv to set the tree
                                                // name only.
                                                retList.add(new FisInventoryVO().convertJsonToClass(jObj));
                                            }
                                        }
                                        actionGetInv(retList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        Util.showToastForLibResponse(mActivity, retObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    }

                    case constraints.ACTIONCODE.FIS_MOD: {
                        if (FisUrl.inventory.get("cmd").equals(cmd)) {
                            switch (retObject.getRetCode()) {
                                case constraints.RETCODE.SUCCESS: {
                                    try {
                                        Vector obj = retObject.getRetObject();
                                        if(obj != null && obj.size() > 0) {
                                            JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                            // The list entry is replaced only when the reply
                                            // carries a non-empty array, while the success message
                                            // is shown for any successful reply.
                                            if(jArr.length() > 0)
                                                actionModInv();
                                        }
                                        alertData(true, 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case constraints.RETCODE.FAIL: {
                                    try {
                                        alertData(false, 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    }

                    // Photo upload replies are matched by action code alone, with no cmd check; a
                    // successful reply with a payload refreshes the list and reloads the selected
                    // record.
                    case constraints.ACTIONCODE.FIS_SAVE: {
                        switch (retObject.getRetCode()) {
                            case constraints.RETCODE.SUCCESS: {
                                try {
                                    Vector obj = retObject.getRetObject();
                                    if(obj != null && obj.size() > 0) {
                                        JSONArray jArr = new JSONArray(FisUtil.convertStr(obj.get(0)));
                                        updateInvList();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case constraints.RETCODE.FAIL: {
                                try {
                                    Util.showToastForLibResponse(mActivity, retObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                view_interface.dismissProgressDialog();
            }
            // Closes the progress dialog after any reply with code 10400, including ones that
            // matched no branch.
            view_interface.dismissProgressDialog();
        }
    }
}

/*
 * Shows one inventory record's survey data read-only and lets the user edit its follow-up fields
 * (method, hole count, three measurements joined by "|", note, state) and attach or remove photos,
 * for work types 17 and 18. onCreateView runs setInit, setView and setFunc in that order, and
 * setFunc loads the record for the "inv_idx" argument from FisInventoryPresidingDB and fills the
 * form. Saving writes the edited fields back to that database, records new photos in FisPhotoDB,
 * updates the shared FisGlobal lists, messages the measurement fragment and returns to the
 * previous screen. Confirmation dialogs carry request codes 100, 130 and 140, and
 * alertDialogPositiveAction routes them. Server replies reach ariseGenEvent, which acts only on
 * address lookups.
 */
package com.quadaro.smfs.view.measure;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisListPresidingStateType;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisBackKeyInterface;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives replies from its four FisOperation clients through ariseGenEvent (magnetListner) and
 * routes the hardware back key to eventBackKey (FisBackKeyInterface).
 */
public class FisType17and18Fragment extends FisSurveyBaseFragment implements magnetListner, FisBackKeyInterface{

    final static String TAG = FisType17and18Fragment.class.getSimpleName();

    /**
     * Set by interfaceListener when the state spinner is touched. spinner_listener ignores
     * selections while it is false, so the setSelection made while filling the form does not
     * recolor the state badge through the listener path.
     */
    boolean interfaceFlag = false;

    /**
     * One client per FisUrl endpoint (result, inventory, photo, address). Each reports to this
     * fragment, and ariseGenEvent tells them apart by the "cmd" field of the reply.
     */
    private FisOperation fisResultOperation = null;
    private FisOperation fisInvOperation = null;
    private FisOperation fisPhotoOperation = null;
    private FisOperation fisAddressOperation = null;

    private workinfo mWorkInfo = null;
    /**
     * Keys the record load, settingComplete and sendComplate. Stays -1 when the fragment has no
     * arguments.
     */
    private int mInvIdx = -1; //현재 조사 데이터의 uid
    /**
     * First row that FisInventoryPresidingDB returns for mInvIdx, or null when none matches. Most
     * form, photo and save methods dereference it without a null check.
     */
    private FisInventoryPresidingVO selectedFisInventoryPresidingVO = null;

    /**
     * mLat, mLon and mAlt are filled by setInventoryData from the record's string fields. mAddr is
     * also replaced by a successful address reply in ariseGenEvent.
     */
    private double mLon = 0;
    private double mLat = 0;
    private double mAlt = 0;
    private String mAddr = "";      // 좌표로 찾은 주소

    /**
     * Holds the thumbnail index chosen for deletion between the X tap and the dialog confirmation.
     * The delete process methods reset it to -1.
     */
    private int tmp_img_tag = -1;

    private Button btn_del_and_cancel = null;
    private Button btn_save = null;

    private TextView tv_inv_new = null;
    private TextView tv_inv_list = null;

    TextView tv_tree_kinds=null;
    private TextView tv_sn = null;
    private TextView tv_label= null;
    private TextView tv_location = null;
    private TextView tv_x = null;
    private TextView tv_y = null;
    private TextView tv_lat = null;
    private TextView tv_lon = null;
    private TextView tv_dist_prev = null;
    private TextView tv_jibeon = null;
    private TextView tv_jimok = null;
    private TextView tv_dia = null;
    private TextView tv_height = null;
    private TextView tv_tree_type = null;
    private TextView tv_state = null;

    private TextView tv_prevent_method = null;
    private TextView tv_action_method = null;
    private TextView tv_convey = null;
    private TextView tv_num = null;
    private TextView tv_hole_num = null;
    private TextView tv_infection_height = null;
    private TextView tv_hj_h = null;
    private TextView tv_hj_w = null;
    private TextView tv_hj_d = null;

    private TextView tv_note = null;

    private EditText et_presiding_action_method = null;
    private EditText et_presiding_hole_num = null;
    private EditText et_p_hj_w = null;
    private EditText et_p_hj_d = null;
    private EditText et_p_hj_h = null;
    private EditText et_presiding_note = null;

    private ArrayAdapter<String> adapter_presiding_state = null;
    private Spinner spinner_presiding_state = null;

    private LinearLayout lin_survey_photo = null;

    private TextView tv_s_state = null;
    /**
     * Filled in setInit as green, blue, red. A state spinner position picks its badge color by
     * position modulo 3, so position 4 gives index 1, blue.
     */
    private List<Integer> mColors = null;

    Dialog dia = null;

    FisInventoryVO mEditInvInfo = new FisInventoryVO();

    /**
     * True only when the work type is 17. setView uses it to choose between the hole-count section
     * and the infection section.
     */
    private boolean mTypePine = true;

    private Vector<FisInventoryPresidingVO> mInvList = new Vector<FisInventoryPresidingVO>();

    /**
     * When true, the address reply handler dismisses the progress dialog and runs
     * surveyBackProcess. mWaitFlag is set when an address request is sent and cleared when its
     * reply arrives.
     */
    private boolean mSaveWaitFlag = false;
    private boolean mWaitFlag = false;

    public FisType17and18Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The layout is inflated without a parent. If any setup step throws, the error is printed and
     * the partly bound view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View relativeLayout = inflater.inflate(R.layout.fis_type17and18_fragment, null);
        // The order matters. setView reads mTypePine and mColors set in setInit, and setFunc fills
        // views that setView has bound.
        try{
            setInit();
            setView(relativeLayout);
            setFunc();
        }catch(Exception e){
            e.printStackTrace();
        }
        return relativeLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any soft keyboard opened for the edit fields once this view is torn down.
        Util.callHideSoftKeyBoard(mActivity);
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        // Bundle.getInt returns 0 for a missing key, so arguments without "inv_idx" give index 0.
        // No arguments at all keep -1.
        if(getArguments() != null){
            opMode     = getArguments().getInt("op_mode");
            mInvIdx    = getArguments().getInt("inv_idx");
        }

        // Must not be null, because workType is read from it a few lines below and in later
        // methods.
        mWorkInfo = app.getCurrentWorkInfo();

        fisResultOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.result);
        fisResultOperation.setEventListener(this);

        fisInvOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.inventory);
        fisInvOperation.setEventListener(this);

        fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo);
        fisPhotoOperation.setEventListener(this);

        fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
        fisAddressOperation.setEventListener(this);

        // Type 17 selects the pine layout. Every other type, such as 18, selects the infection
        // layout.
        if(mWorkInfo.workType == 17){
            mTypePine = true;
        }else{
            mTypePine = false;
        }

        mColors = new ArrayList<>();
        mColors.add(Util.getColor(getContext(), R.color.colorGreen));
        mColors.add(Util.getColor(getContext(), R.color.blue));
        mColors.add(Util.getColor(getContext(), R.color.red));

    }

    @Override
    protected void setView(View view) throws Exception {
        super.setView(view);

        //데이터셋에 따른 뷰 처리
        LinearLayout lin_pine = view.findViewById(R.id.lin_pine_hole);
        LinearLayout lin_cham = view.findViewById(R.id.lin_cham_infection);
        if(mTypePine){
            lin_pine.setVisibility(View.VISIBLE);
            lin_cham.setVisibility(View.GONE);
        }else{
            lin_pine.setVisibility(View.GONE);
            lin_cham.setVisibility(View.VISIBLE);
        }

        btn_del_and_cancel = view.findViewById(R.id.btn_del_and_cancel);
        btn_save = view.findViewById(R.id.btn_save);

        // Both buttons share the listener that dispatches on the view id.
        btn_del_and_cancel.setOnClickListener(listener);
        btn_save.setOnClickListener(listener);


        tv_inv_new = view.findViewById(R.id.tv_inv_new);
        tv_inv_list = view.findViewById(R.id.tv_inv_list);

        tv_tree_kinds=view.findViewById(R.id.tv_tree_kinds);
        tv_sn=view.findViewById(R.id.tv_sn);
        tv_label=view.findViewById(R.id.tv_label);
        tv_location=view.findViewById(R.id.tv_location);
        tv_x=view.findViewById(R.id.tv_x);
        tv_y=view.findViewById(R.id.tv_y);
        tv_lat=view.findViewById(R.id.tv_lat);
        tv_lon=view.findViewById(R.id.tv_lon);
        tv_dist_prev=view.findViewById(R.id.tv_dist_prev);

        tv_jibeon=view.findViewById(R.id.tv_jibeon);
        tv_jimok=view.findViewById(R.id.tv_jimok);
        tv_dia=view.findViewById(R.id.tv_dia);
        tv_height=view.findViewById(R.id.tv_height);
        tv_tree_type=view.findViewById(R.id.tv_tree_type);
        tv_state=view.findViewById(R.id.tv_state);
        tv_prevent_method=view.findViewById(R.id.tv_prevent_method);
        tv_action_method=view.findViewById(R.id.tv_action_method);
        tv_convey=view.findViewById(R.id.tv_convey);
        tv_num=view.findViewById(R.id.tv_num);
        tv_hole_num=view.findViewById(R.id.tv_hole_num);
        // The decree button has no stored reference. Its click goes through listener, which opens
        // the decree popup with code 1000.
        view.findViewById(R.id.btn_hole_decree).setOnClickListener(listener);

        tv_infection_height=view.findViewById(R.id.tv_infection_height);
        tv_hj_w=view.findViewById(R.id.tv_hj_w);
        tv_hj_d=view.findViewById(R.id.tv_hj_d);
        tv_hj_h=view.findViewById(R.id.tv_hj_h);

        tv_note=view.findViewById(R.id.tv_note);
        et_presiding_action_method=view.findViewById(R.id.et_presiding_action_method);
        et_presiding_hole_num=view.findViewById(R.id.et_presiding_hole_num);
        et_p_hj_w=view.findViewById(R.id.et_p_hj_w);
        et_p_hj_d=view.findViewById(R.id.et_p_hj_d);
        et_p_hj_h=view.findViewById(R.id.et_p_hj_h);
        et_presiding_note=view.findViewById(R.id.et_presiding_note);

        spinner_presiding_state = view.findViewById(R.id.spinner_presiding_state);
        // Spinner positions follow FisListPresidingStateType's string list. getPos and getIdx
        // convert between a position and the stored state value.
        adapter_presiding_state = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisListPresidingStateType.getStrList());
        adapter_presiding_state.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        spinner_presiding_state = view.findViewById(R.id.spinner_presiding_state);
        spinner_presiding_state.setAdapter(adapter_presiding_state);
        // The touch listener only flags user interaction, and the item listener does the work.
        spinner_presiding_state.setOnTouchListener(interfaceListener);
        spinner_presiding_state.setOnItemSelectedListener(spinner_listener);

        view.findViewById(R.id.ibtn_camera).setOnClickListener(listener);

        lin_survey_photo = view.findViewById(R.id.lin_survey_photo);

        tv_s_state = view.findViewById(R.id.tv_s_state);

    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        // Loads the record and fills the form as the last setup step.
        getPresidingData();
    }

    private void getPresidingData(){
        try{
            // Only the first returned row is used. Any further rows for the same index are
            // ignored.
            Vector<FisInventoryPresidingVO> presidingDetailData = FisInventoryPresidingDB.selectDataFromIdx(mActivity, mInvIdx);

            if(presidingDetailData.size() > 0){
                selectedFisInventoryPresidingVO = presidingDetailData.elementAt(0);
            }

            // With no matching row, the form stays blank and the record stays null. Later save or
            // camera actions then throw, and their handlers catch and print the error.
            if(selectedFisInventoryPresidingVO != null)
                setPresidingData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the read-only survey fields, then the editable follow-up fields, the state spinner and
     * badge, and finally the local photo thumbnails.
     */
    private void setPresidingData(){
        tv_tree_kinds.setText(selectedFisInventoryPresidingVO.getTree());
        tv_sn.setText(String.valueOf(selectedFisInventoryPresidingVO.getSn()));
        tv_label.setText(selectedFisInventoryPresidingVO.getLabelNum());
        tv_location.setText(selectedFisInventoryPresidingVO.getAddress());

        // Converts the record's stored plane coordinates to latitude and longitude for display.
        // The stored Y goes into the point's X and the stored X into its Y before autoCalcByTm
        // derives the geographic values. parseDouble throws on an empty or non-numeric value,
        // which stops the fill here, and getPresidingData catches it.
        measurepoint mp_pr_detail = new measurepoint();
        mp_pr_detail.setDisplayValue(mWorkInfo.workDisplay);
        mp_pr_detail.setWorkCoord(mWorkInfo.workCoord);
        mp_pr_detail.setX(Double.parseDouble(selectedFisInventoryPresidingVO.getY()));
        mp_pr_detail.setY(Double.parseDouble(selectedFisInventoryPresidingVO.getX()));
        mp_pr_detail.autoCalcByTm();

        tv_x.setText(selectedFisInventoryPresidingVO.getX());
        tv_y.setText(selectedFisInventoryPresidingVO.getY());
        // Latitude and longitude are shown with 7 decimal places.
        tv_lat.setText(Util.AppPointDecimalString(mp_pr_detail.getOriginLatO(), 7));
        tv_lon.setText(Util.AppPointDecimalString(mp_pr_detail.getOriginLonO(), 7));

        tv_jibeon.setText(selectedFisInventoryPresidingVO.getJibeon());
        tv_jimok.setText(selectedFisInventoryPresidingVO.getJimok());
        tv_dia.setText(selectedFisInventoryPresidingVO.getDia());
        tv_height.setText(selectedFisInventoryPresidingVO.getHeight());
        tv_tree_type.setText(selectedFisInventoryPresidingVO.getType());

        tv_state.setText(selectedFisInventoryPresidingVO.getState());
        tv_prevent_method.setText(selectedFisInventoryPresidingVO.getPreventMethod());
        tv_action_method.setText(selectedFisInventoryPresidingVO.getActionMethod());
        tv_convey.setText(selectedFisInventoryPresidingVO.getConveyFlag());
        tv_num.setText(String.valueOf(selectedFisInventoryPresidingVO.getNum()));
        tv_hole_num.setText(String.valueOf(selectedFisInventoryPresidingVO.getHoleNum()));
        tv_infection_height.setText(String.valueOf(selectedFisInventoryPresidingVO.getInfectionHeight()));

        // "%.1f" uses the default locale and rounds to one decimal, so 12.345 is shown as "12.3".
        tv_hj_w.setText(String.format("%.1f", selectedFisInventoryPresidingVO.getHjW()));
        tv_hj_d.setText(String.format("%.1f", selectedFisInventoryPresidingVO.getHjD()));
        tv_hj_h.setText(String.format("%.1f", selectedFisInventoryPresidingVO.getHjH()));

        tv_note.setText(selectedFisInventoryPresidingVO.getNote());

        et_presiding_action_method.setText(selectedFisInventoryPresidingVO.getsMethod());
        et_presiding_hole_num.setText(String.valueOf(selectedFisInventoryPresidingVO.getsHoleNum()));

        // The measurements are stored as "w|d|h", the same format reqSavePresidingData builds.
        // Splitting with limit -1 keeps empty trailing parts, so "3.2||" still gives three fields:
        // "3.2", "" and "". Any other part count, such as "1|2", puts the whole string into the
        // width field.
        String tv_s_hj = selectedFisInventoryPresidingVO.getsHj();
        if(!tv_s_hj.equals("")){
            String[] s_hj = tv_s_hj.split("\\|", -1);
            if(s_hj.length == 3){
                et_p_hj_w.setText(s_hj[0]);
                et_p_hj_d.setText(s_hj[1]);
                et_p_hj_h.setText(s_hj[2]);
            }else{
                et_p_hj_w.setText(tv_s_hj);
            }
        }

        et_presiding_note.setText(selectedFisInventoryPresidingVO.getsNote());

        // getPos returns -1 for a state that is not in the list, and that falls back to position
        // 0. The badge is colored here directly, because spinner_listener ignores this
        // programmatic selection.
        int selectedPos = 0;
        selectedPos = FisListPresidingStateType.getPos(selectedFisInventoryPresidingVO.getsState());
        if(selectedPos == -1) selectedPos = 0;
        spinner_presiding_state.setSelection(selectedPos);
        tv_s_state.setBackgroundColor(mColors.get(selectedPos % mColors.size()));

        // Thumbnails come only from photos already recorded in FisPhotoDB for this record.
        loadLocalPhoto();

    }

    /**
     * Shows the same leave-without-saving confirmation as the delete button. Request code 100
     * leads to viewPreviousScreen on Yes.
     */
    @Override
    public void eventBackKey() {
        try{
            String message = mActivity.getString(R.string.do_you_want_to_exit_the_presiding_screen_without_saving);
            alertDialog_show(mActivity, mActivity.getString(R.string.confirm), message, mActivity.getString(R.string.yes), mActivity.getString(R.string.no), 100, true);
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * A zero coordinate is treated as absent and shown as blank text instead of "0.0000000".
     */
    private void setViewLatLon(double lat, double lon){
        if(lat == 0) { tv_lat.setText(""); } else { tv_lat.setText(Util.AppPointDecimalString(lat, 7)); }
        if(lon == 0) { tv_lon.setText(""); } else { tv_lon.setText(Util.AppPointDecimalString(lon, 7)); }
    }

    /**
     * Alternative fill that starts from the record's latitude, longitude and altitude strings. It
     * converts them to plane X/Y for display and shows the address through
     * convertAddressToDisplay. Online, it shows local photos first, and only when there are none
     * does it go through the record's photo list. Offline, it shows local photos only.
     */
    private void setInventoryData(){
        try{
            tv_tree_kinds.setText(selectedFisInventoryPresidingVO.getTree());
            tv_sn.setText(String.valueOf(selectedFisInventoryPresidingVO.getSn()));
            tv_label.setText(selectedFisInventoryPresidingVO.getLabelNum());
            mLat = FisUtil.convertStrToDouble(selectedFisInventoryPresidingVO.getLat());
            mLon = FisUtil.convertStrToDouble(selectedFisInventoryPresidingVO.getLon());
            mAlt = FisUtil.convertStrToDouble(selectedFisInventoryPresidingVO.getAlt());

            // The converted coordinates come back as a two-element array: index 0 is X and index 1
            // is Y.
            String[] xy = FisUtil.convertLatLonToStrXY(mActivity, mWorkInfo, true, mLat, mLon, mAlt);
            tv_x.setText(xy[0]);
            tv_y.setText(xy[1]);

            setViewLatLon(mLat, mLon);

            mAddr = selectedFisInventoryPresidingVO.getAddress();
            tv_location.setText(FisUtil.convertAddressToDisplay(mAddr));

            tv_jibeon.setText(selectedFisInventoryPresidingVO.getJibeon());
            tv_jimok.setText(selectedFisInventoryPresidingVO.getJimok());
            tv_dia.setText(selectedFisInventoryPresidingVO.getDia());
            tv_height.setText(selectedFisInventoryPresidingVO.getHeight());
            tv_tree_type.setText(selectedFisInventoryPresidingVO.getType());

            tv_state.setText(selectedFisInventoryPresidingVO.getState());
            tv_prevent_method.setText(selectedFisInventoryPresidingVO.getPreventMethod());
            tv_action_method.setText(selectedFisInventoryPresidingVO.getActionMethod());
            tv_convey.setText(selectedFisInventoryPresidingVO.getConveyFlag());
            tv_num.setText(selectedFisInventoryPresidingVO.getNum());
            tv_hole_num.setText(selectedFisInventoryPresidingVO.getHoleNum());
            tv_infection_height.setText(selectedFisInventoryPresidingVO.getInfectionHeight());

            tv_hj_w.setText(String.valueOf(selectedFisInventoryPresidingVO.getHjW()));
            tv_hj_d.setText(String.valueOf(selectedFisInventoryPresidingVO.getHjD()));
            tv_hj_h.setText(String.valueOf(selectedFisInventoryPresidingVO.getHjH()));

            tv_note.setText(selectedFisInventoryPresidingVO.getNote());

            if(!app.isOffWork()){
                if(!loadLocalPhoto()) {
                    if (selectedFisInventoryPresidingVO.getPhotoList() != null && selectedFisInventoryPresidingVO.getPhotoList().size() > 0) {
                        // Each listed photo is shown from its local file when that file exists,
                        // and otherwise loaded from the server by name.
                        for (FisPhotoVO photoVO : selectedFisInventoryPresidingVO.getPhotoList()) {
                            if (!viewPhoto(photoVO)) {
                                viewWebPhoto(photoVO.getUrl(), photoVO.getPhotoName());
                            }
                        }
                    }
                }
            }else{
                loadLocalPhoto();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries FisPhotoDB by work index, work type and record idx. Returns false only when no rows
     * exist. It returns true otherwise, even if some rows' files are missing, because viewPhoto's
     * result is not checked.
     */
    private boolean loadLocalPhoto(){
        Vector<FisPhotoVO> localVector = FisPhotoDB.selectForOne(app, mWorkInfo.workIndex, mWorkInfo.workType, selectedFisInventoryPresidingVO.getIdx());
        if(localVector.size() == 0) return false;

        for(int i = 0; i < localVector.size(); i++){
            viewPhoto(localVector.elementAt(i));
        }
        return true;
    }

    /**
     * Deletes nothing itself. It asks whether to leave without saving, with request code 100.
     */
    private void actionBtnDel(){
        //dialog 실행
        try{
            String message = getString(R.string.do_you_want_to_exit_the_presiding_screen_without_saving);
            alertDialog_show(mActivity, getString(R.string.confirm), message, getString(R.string.yes), getString(R.string.no), 100, true);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Any exception is reported as a failed save and leaves the screen open.
     */
    private void savePresidingData(){

        try{
            // The flag is set before the save call. actionSaveAndBack is overridden below to run
            // reqSavePresidingData.
            setSaveAndBackFlag(true);
            actionSaveAndBack();
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(mActivity, getString(R.string.fail_save));
        }
    }

    /**
     * Sends a reverse-geocoding request, req_type 2050, for the given coordinate strings. The
     * answer is handled in ariseGenEvent's address branch, which clears mWaitFlag and updates
     * mAddr and tv_location.
     */
    private void getAddress(String latStr, String lonStr){

        try{
            mWaitFlag = true;
            JSONObject subParams = new JSONObject();
            subParams.put("req_type", 2050);
            subParams.put("lat", latStr);
            subParams.put("lon", lonStr);
            fisAddressOperation.Get_JobList(subParams);
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Writes new photos to the local photo table rather than sending them anywhere. A photo counts
     * as new when its idx is below 1 and it is not marked deleted. Paths and names are joined with
     * "|" in the same order, so two photos a.jpg and b.jpg under /p give "/p/a.jpg|/p/b.jpg" and
     * "a.jpg|b.jpg". Returns true when there is nothing to record.
     */
    protected boolean uploadPhotoFile(int targetIdx){
        boolean result = false;

        try{
            String tmp_localPath = "";
            String tmp_photoName = "";
            for(FisPhotoVO photoVO : selectedFisInventoryPresidingVO.getPhotoList()){
                if(photoVO.getIdx() < 1 && !photoVO.isDelFlag()) {
                    if (tmp_localPath.equals("")) {
                        tmp_localPath = photoVO.getLocalUrl();
                    } else {
                        tmp_localPath += "|" + photoVO.getLocalUrl();
                    }

                    if (tmp_photoName.equals("")) {
                        tmp_photoName = photoVO.getPhotoName();
                    } else {
                        tmp_photoName += "|" + photoVO.getPhotoName();
                    }
                }
            }

            if(!tmp_localPath.equals("")){
                try{
                    JSONObject subParams = new JSONObject();
                    subParams.put("photoType", mWorkInfo.workType);
                    subParams.put("targetIdx", targetIdx);
                    subParams.put("localPath", tmp_localPath);
                    subParams.put("photoName", tmp_photoName);
                    // One timestamp with milliseconds is shared by every photo in this batch.
                    subParams.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault()).format(new Date()));
                    subParams.put("workIdx", mWorkInfo.workIndex);

                    result = insertLocalPhotoData(subParams);
                }catch (Exception e) {e.printStackTrace();}
            }else{
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Splits the joined names and paths in parallel, so the i-th name pairs with the i-th path.
     * This relies on no name or path containing "|". It inserts one FisPhotoDB row per photo,
     * using the file's length cast to int (File.length gives 0 for a missing file). If an insert
     * throws, the rows already inserted stay and false is returned.
     */
    private boolean insertLocalPhotoData(JSONObject jsonObject){
        boolean result= false;

        try{
            int workIdx = jsonObject.getInt("workIdx");
            int photoType = jsonObject.getInt("photoType");
            int targetIdx = jsonObject.getInt("targetIdx");

            String regDate =jsonObject.getString("regDate");

            String photos = jsonObject.getString("photoName");
            String localPaths = jsonObject.getString("localPath");

            String[] photoNames = photos.split("\\|", -1);
            String[] photoLocalPaths = localPaths.split("\\|", -1);

            for(int i = 0; i < photoNames.length; i++){
                String tmpPhotoName = photoNames[i];
                String tmpLocalPath = photoLocalPaths[i];
                File localFile = new File(tmpLocalPath);
                int tmpFileSize = (int)localFile.length();

                FisPhotoDB.insertPhoto(app, workIdx, photoType, targetIdx, tmpPhotoName, tmpFileSize, regDate);
            }

            result = true;
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Left empty here. New photos are recorded only when the form is saved, through
     * uploadPhotoFile.
     */
    @Override
    protected void uploadPhoto(String photoPath, String localPath) {
    }

    /**
     * Adds a server photo thumbnail: a 50dp square with 5dp side margins and a 25dp X in the
     * top-right corner. At density 2.0 that is a 100px square, 10px margins and a 50px X. The
     * image loads asynchronously from HOST_URL plus fis_data/photo_data/ plus the name. Tapping
     * the image opens the SERVER viewer, and tapping the X asks for deletion with code 140. This
     * method does not add the photo to the record's list.
     */
    protected void viewWebPhoto(String photoPath, String photoName){

        Log.i(TAG, "#### viewWebPhoto path = " + photoPath);
        Log.i(TAG, "#### viewWebPhoto name = " + photoName);

        try{
            float scale = getResources().getDisplayMetrics().density;
            int dpWidthInPx  = (int) (50 * scale); //고정 값
            int dpHeightInPx = dpWidthInPx;
            int dpMarginInPx = (int) (5 * scale);
            int dpXWidthInPx = (int) (25 * scale);
            int dpXHeightInPx = dpXWidthInPx;
            int dpPaddingInPx = (int) (3 * scale);

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(dpWidthInPx, dpHeightInPx);
            containerParams.setMargins(dpMarginInPx, 0, dpMarginInPx, 0);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dpWidthInPx, dpHeightInPx);

            FrameLayout.LayoutParams xParams = new FrameLayout.LayoutParams(dpXWidthInPx, dpXHeightInPx);
            xParams.topMargin = (int)(2 * scale);
            xParams.rightMargin = (int)(2 * scale);
            xParams.gravity = Gravity.TOP | Gravity.RIGHT;

            // The tag is the child count before adding, so thumbnails are numbered 0, 1, 2 in the
            // order they are added. Deleted thumbnails are hidden rather than removed, so these
            // numbers keep matching child indexes.
            final int photoViewId = lin_survey_photo.getChildCount();

            final FrameLayout frameContainer = new FrameLayout(mActivity);
            frameContainer.setTag(photoViewId);

            AppCompatImageView imageX = new AppCompatImageView(mActivity);
            imageX.setImageResource(R.drawable.ic_x);
            imageX.setPadding(0, 0, 0, 0);
            imageX.setTag(photoViewId);

            imageX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int)view.getTag();
                    deleteWebPhoto(tag);
                }
            });

            final ImageView imageView = new ImageView(mActivity);
            imageView.setPadding(dpPaddingInPx, dpPaddingInPx, dpPaddingInPx, dpPaddingInPx);
            imageView.setTag(photoViewId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView iv = (ImageView)view;
                    int tag = (int)iv.getTag();
                    showPhotoDialog(tag, "SERVER");
                }
            });

            String imageUrl = URL.HOST_URL + "fis_data/photo_data/" + photoName;
            app.getImageLoader().displayImage(imageUrl, imageView, app.getImageOption());

            frameContainer.addView(imageView, imageParams);
            frameContainer.addView(imageX, xParams);
            lin_survey_photo.addView(frameContainer, containerParams);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean viewPhoto(FisPhotoVO photoVO){

        Log.i(TAG, "#### camera result path = " + AppPath.CameraImagePath + photoVO.getPhotoName());
        Log.i(TAG, "#### camera result name = " + photoVO.getPhotoName());

        boolean successFlag = false;

        try{
            String path = AppPath.CameraImagePath + photoVO.getPhotoName();

            File localFile = new File(path);
            if(!localFile.exists()){
                return successFlag;
            }

            // Stays 0 degrees when EXIF cannot be read, so the image is shown unrotated.
            int orientation = 0;

            try {
                ExifInterface exif = new ExifInterface(path);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                orientation = CameraUtil.exifOrientationToDegrees(exifOrientation);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(path);

            float scale = getResources().getDisplayMetrics().density;
            int dpWidthInPx  = (int) (50 * scale); //고정 값
            int dpHeightInPx = dpWidthInPx;
            int dpMarginInPx = (int) (5 * scale);
            int dpXWidthInPx = (int) (30 * scale);
            int dpXHeightInPx = dpXWidthInPx;
            int dpPaddingInPx = (int) (3 * scale);

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(dpWidthInPx, dpHeightInPx);
            containerParams.setMargins(dpMarginInPx, 0, dpMarginInPx, 0);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dpWidthInPx, dpHeightInPx);

            FrameLayout.LayoutParams xParams = new FrameLayout.LayoutParams(dpXWidthInPx, dpXHeightInPx);
            xParams.topMargin = (int)(2 * scale);
            xParams.rightMargin = (int)(2 * scale);
            xParams.gravity = Gravity.TOP | Gravity.RIGHT;

            final int photoViewId = lin_survey_photo.getChildCount();

            final FrameLayout frameContainer = new FrameLayout(mActivity);
            frameContainer.setTag(photoViewId);

            AppCompatImageView imageX = new AppCompatImageView(mActivity);
            imageX.setImageResource(R.drawable.ic_x);
            imageX.setPadding(0, 0, 0, 0);
            imageX.setTag(photoViewId);

            imageX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int)view.getTag();
                    deletePhoto(tag);
                }
            });

            final ImageView imageView = new ImageView(mActivity);
            imageView.setPadding(dpPaddingInPx, dpPaddingInPx, dpPaddingInPx, dpPaddingInPx);
            imageView.setTag(photoViewId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bitmap is rotated by the EXIF angle before display, so a photo taken in portrait
            // shows upright.
            imageView.setImageBitmap(CameraUtil.rotateImage(bitmap, orientation));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView iv = (ImageView)view;
                    int tag = (int)iv.getTag();
                    showPhotoDialog(tag, "LOCAL");
                }
            });

            frameContainer.addView(imageView, imageParams);
            frameContainer.addView(imageX, xParams);
            lin_survey_photo.addView(frameContainer, containerParams);

            photoVO.setLocalUrl(path);

            photoVO.setLocalUrl(path);
            // Appending makes the photo visible to uploadPhotoFile on save and lets the delete and
            // viewer code reach it by index.
            selectedFisInventoryPresidingVO.getPhotoList().add(photoVO);

            successFlag = true;

        }catch(Exception e){
            e.printStackTrace();
        }

        return successFlag;
    }

    /**
     * Asks for confirmation with request code 130; on confirmation the photo is marked deleted so
     * uploadPhotoFile skips it.
     */
    private void deletePhoto(int tag){
        try{
            // The index is kept in a field because the confirmation arrives later, in
            // alertDialogPositiveAction.
            tmp_img_tag = tag;
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no), 130, true);
        }catch(Exception e){ e.printStackTrace(); }
    }

    /**
     * Same as deletePhoto but with request code 140, which leads to deleteWebPhotoProcess.
     */
    private void deleteWebPhoto(int tag){
        try{
            tmp_img_tag = tag;
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no), 140, true);
        }catch(Exception e){ e.printStackTrace(); }
    }

    /**
     * Marks the photo deleted so uploadPhotoFile skips it, removes its FisPhotoDB row and deletes
     * its local file. It then hides the thumbnail and sends a delete request for the photo name
     * through the photo client. If a step throws, the later steps are skipped and the earlier ones
     * stay done.
     */
    private void deletePhotoProcess() {
        try {
            selectedFisInventoryPresidingVO.getPhotoList().get(tmp_img_tag).setDelFlag(true);
            FisPhotoDB.deletePhoto(app, selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getIdx());

            //남은 로컬 사진 파일 삭제
            File localFile = new File(selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getLocalUrl());
            localFile.delete();

            // The thumbnail is hidden, not removed, so the indexes stored in the other thumbnails'
            // tags still match their child positions.
            lin_survey_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);

            String photoName = selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getPhotoName();

            JSONObject subParams = new JSONObject();
            subParams.put("photoName", photoName);

            fisPhotoOperation.Del_Job(subParams);

            tmp_img_tag = -1;
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Runs the same steps as deletePhotoProcess except marking the VO deleted: removes the DB row
     * and local file, hides the thumbnail, and requests deletion on the server by name.
     */
    private void deleteWebPhotoProcess() {
        try {
            FisPhotoDB.deletePhoto(app, selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getIdx());

            //남은 로컬 사진 파일 삭제
            File localFile = new File(selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getLocalUrl());
            localFile.delete();

            lin_survey_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);

            String photoName = selectedFisInventoryPresidingVO.getPhotoList().elementAt(tmp_img_tag).getPhotoName();

            JSONObject subParams = new JSONObject();
            subParams.put("photoName", photoName);

            fisPhotoOperation.Del_Job(subParams);

            tmp_img_tag = -1;
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Opens at most one viewer at a time, by checking for an existing fragment under the popup's
     * tag. SERVER passes a URL built from the photo name under "photo_url". LOCAL passes the
     * stored local path under "local_photo_url".
     */
    private void showPhotoDialog(int tag, String type){
        try{
            if(getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG) == null){
                PointPhotoViewPopupDialog photoViewPopupDialog = new PointPhotoViewPopupDialog();

                Bundle args = new Bundle();
                if(type.equals("SERVER")){
                    String photoPath = URL.HOST_URL + "fis_data/photo_data/" + selectedFisInventoryPresidingVO.getPhotoList().elementAt(tag).getPhotoName();
                    args.putString("photo_url", photoPath);
                }else{
                    String photoPath = selectedFisInventoryPresidingVO.getPhotoList().elementAt(tag).getLocalUrl();
                    args.putString("local_photo_url", photoPath);
                }
                photoViewPopupDialog.setArguments(args);
                photoViewPopupDialog.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles only resultCode 10400, and stops early when logoutConcurrent reports that the return
     * code ended the session. Of FIS_LIST replies, only those whose cmd matches the address
     * endpoint are acted on. FAIL clears the address, SUCCESS takes the fullAddress of the first
     * object in the first returned element, and any other return code leaves the address
     * unchanged.
     */
    @Override
    public void ariseGenEvent(senderObject event, String action, int resultCode) {
        Log.i(TAG, "####  str = " + action +", action = "+ resultCode);

        if(resultCode == 10400){ //웹 서버 관련 resultCode
            if(app.logoutConcurrent(event.getRetCode(), mActivity)){
                return;
            }

            try {
                String strMsg = event.getRetMessage();
                JSONObject jsonObject = null;
                // An empty message becomes an empty object, so the has() checks below leave both
                // strings empty.
                if("".equals(strMsg)) jsonObject = new JSONObject();
                else jsonObject = new JSONObject(strMsg);
                String strCmd = "";
                String strJSON = "";

                if(jsonObject.has("cmd"))strCmd = jsonObject.getString("cmd");
                if(jsonObject.has("ans"))strJSON = jsonObject.getString("ans");

                if(event.getSubActionCode() == constraints.ACTIONCODE.FIS_LIST){
                    if(!FisUrl.result.get("cmd").equals(strCmd)){

                        if(FisUrl.address.get("cmd").equals(strCmd)){
                            mWaitFlag = false;

                            switch(event.getRetCode()){
                                case constraints.RETCODE.FAIL:
                                    try{
                                        mAddr = "";
                                        tv_location.setText("");
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    break;

                                case constraints.RETCODE.SUCCESS:
                                    try{
                                        final Vector retval = event.getRetObject();
                                        if(retval != null && retval.size() > 0) {
                                            JSONArray arr_geocode = new JSONArray(FisUtil.convertStr(retval.get(0)));
                                            if(arr_geocode.length() > 0) {
                                                JSONObject obj_geocode = arr_geocode.getJSONObject(0);
                                                String address = obj_geocode.getString("fullAddress");
                                                // Only a non-empty fullAddress replaces the current
                                                // address. Otherwise the previous text stays.
                                                if(address != null && !"".equals(address)){
                                                    mAddr = address;
                                                    tv_location.setText(FisUtil.convertAddressToDisplay(mAddr));
                                                }
                                            }
                                        }

                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                            if (mSaveWaitFlag) {
                                mSaveWaitFlag = false;

                                view_interface.dismissProgressDialog();
                                // Posts to the main Looper so surveyBackProcess runs on the main
                                // thread, whichever thread delivered this callback.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        surveyBackProcess();
                                    }
                                });

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                view_interface.dismissProgressDialog();
            }
            // The progress dialog is dismissed after every 10400 event, including ones that are
            // not address replies.
            view_interface.dismissProgressDialog();
        }
    }

    /**
     * Acts only on confirmation. 100 leaves the screen, 130 deletes a local photo and 140 deletes
     * a server photo. Any other code does nothing.
     */
    @Override
    protected void alertDialogPositiveAction(int requestCode){

        switch(requestCode){
            case 100:
                view_interface.viewPreviousScreen();
                break;

            case 130:
                deletePhotoProcess();
                break;

            case 140:
                deleteWebPhotoProcess();
                break;

            default: break;
        }
    }

    /**
     * Routes the base class's save-and-back flow to this screen's save.
     */
    @Override
    protected void actionSaveAndBack() {
        Log.i(TAG, "#### call actionSaveAndBack()");
        reqSavePresidingData();
    }

    /**
     * Copies the edit fields into the record, updates it in FisInventoryPresidingDB, records new
     * photos, then marks the record complete, notifies the measurement screen and goes back. If
     * the database update fails, the toast is shown and the screen stays open, but the VO in
     * memory keeps the new values.
     */
    private void reqSavePresidingData(){
        String sMethod = et_presiding_action_method.getText().toString();
        // An empty or non-numeric hole count throws before anything is written. savePresidingData
        // catches it, so nothing is saved and a failure message is shown.
        int sHoleNum = Integer.parseInt(et_presiding_hole_num.getText().toString());
        // Empty fields are kept, so three blank inputs give "||", and setPresidingData splits that
        // back into three empty fields.
        String sHj = et_p_hj_w.getText().toString()+"|"+et_p_hj_d.getText().toString()+"|"+et_p_hj_h.getText().toString();
        String sNote = et_presiding_note.getText().toString();
        // Converts the spinner position to the stored state value, the reverse of getPos.
        int sState = FisListPresidingStateType.getIdx(spinner_presiding_state.getSelectedItemPosition());

        selectedFisInventoryPresidingVO.setsMethod(sMethod);
        selectedFisInventoryPresidingVO.setsHoleNum(sHoleNum);
        selectedFisInventoryPresidingVO.setsHj(sHj);
        selectedFisInventoryPresidingVO.setsNote(sNote);
        selectedFisInventoryPresidingVO.setsState(sState);
        selectedFisInventoryPresidingVO.setsRegDate(new Date());

        boolean resultFlag = FisInventoryPresidingDB.updateData(mActivity, selectedFisInventoryPresidingVO);

        if(!resultFlag){
            Util.showToast(mActivity, getString(R.string.fail_save));
            return;
        }

        // Both branches finish the same way. The photo branch stops with a failure toast if
        // recording photos fails, and by then the record itself is already updated.
        if(selectedFisInventoryPresidingVO.getPhotoList().size() > 0){
            boolean photoResultFlag = uploadPhotoFile(selectedFisInventoryPresidingVO.getIdx());
            if(photoResultFlag){
                //전송 완료 되었다고 알림.
                settingComplete(mInvIdx);
                sendComplate(mInvIdx);
                Util.showToast(mActivity, getString(R.string.saved));
                view_interface.viewPreviousScreen();
            }else{
                Util.showToast(mActivity, getString(R.string.fail_save));
            }
        }else{
            settingComplete(mInvIdx);
            sendComplate(mInvIdx);
            Util.showToast(mActivity, getString(R.string.saved));
            view_interface.viewPreviousScreen();
        }

    }

    /**
     * Sets comFlag to the saved state on the first FisGlobal.standardList entry whose idx matches.
     * It also replaces the matching invPresidingList entry with this VO, so list screens see the
     * edits. The first loop compares against the parameter and the second against mInvIdx; callers
     * pass mInvIdx to both.
     */
    private void settingComplete(int idx){

        for(FisStandardVO vo : FisGlobal.standardList){
            if(idx == vo.getIdx()){
                vo.setComFlag(selectedFisInventoryPresidingVO.getsState());
                break;
            }
        }

        for(int i = 0; i < FisGlobal.invPresidingList.size(); i++){
            if(mInvIdx == FisGlobal.invPresidingList.get(i).getIdx()){
                FisGlobal.invPresidingList.set(i, selectedFisInventoryPresidingVO);
                break;
            }
        }
    }

    /**
     * Looks up the measurement fragment by the FIS_MEASURE_VIEW tag and, if it exists, sends its
     * saveComplateHandler a message with what = 17, the saved index and the state. If that
     * fragment is not found, nothing is sent.
     */
    private void sendComplate(int idx){
        FisMeasurementFragment fisMeasurementFragment= (FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
        if(fisMeasurementFragment != null){
            Handler sendHandler = fisMeasurementFragment.saveComplateHandler;
            Message sendMsg = sendHandler.obtainMessage();
            sendMsg.what = 17;

            Bundle extras = new Bundle();
            extras.putInt("saveComplateIdx", idx);
            extras.putInt("saveComplateState", selectedFisInventoryPresidingVO.getsState());
            sendMsg.setData(extras);

            sendHandler.sendMessage(sendMsg);
        }
    }

    /**
     * Returns false so the spinner still handles the touch and opens its dropdown.
     */
    private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            interfaceFlag = true;
            return false;
        }
    };

    /**
     * Ignores a null view and any selection made before interfaceFlag is set. For the state
     * spinner, it recolors the badge by position modulo 3. For an inv-list spinner id, it clears
     * the flag and removes all thumbnails.
     */
    protected AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {

            if(view != null){
                if(interfaceFlag){
                    try {
                        String str = (String) parent.getSelectedItem();
                        int view_id = parent.getId();

                        switch (view_id){
                            case R.id.spinner_inv_list:
                                interfaceFlag = false;

                                lin_survey_photo.removeAllViews();
                                break;

                            case R.id.spinner_presiding_state:
                                tv_s_state.setBackgroundColor(mColors.get(position % mColors.size()));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Dispatches clicks by view id. The camera action passes the record idx to startCamera, and
     * any exception from it, such as when no record is loaded, is caught and printed.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch(view.getId()){
                case R.id.btn_del_and_cancel:
                    actionBtnDel();
                    break;
                case R.id.btn_save:
                    savePresidingData();
                    break;
                case R.id.ibtn_camera:
                    try {
                        startCamera(selectedFisInventoryPresidingVO.getIdx());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_hole_decree:
                    // Request code 1000 identifies the hole decree popup.
                    openDecreePopup(1000);
                    break;

                default:
                    break;
            }
        }
    };
}

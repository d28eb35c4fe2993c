/*
 * Lets the user choose an address, load that area's cadastral data (boundary plus parcels) or
 * contour data from the server, draw it on an embedded map, and save it locally as DCZ/DCA files
 * or request a server-built DXF and download it. Three FisOperation objects send the requests, and
 * every reply comes back through ariseGenEvent. That callback parses the reply, stores the
 * geometry arrays in static FisGlobal fields and draws them through JavaScript calls on the map
 * fragment's webview. The save actions do not fetch anything; they write whatever those FisGlobal
 * arrays hold, so an address must be chosen and its data loaded first. A single progress dialog
 * field, dia, is reused across every request and callback.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisDczInfoVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTaskDxf;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisDczInfoDB;
import com.quadaro.smfs.view.map.FisOnMapForDesignFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements magnetListner so that all three FisOperation objects created in setInit report their
 * results to ariseGenEvent.
 */
public class DownloadPublicLayerFragment extends BaseFragment implements magnetListner {

    static final String TAG = "DownloadPublicLayerFragment";

	/**
	 * Each operation is bound to a different FisUrl endpoint. The address one serves reqMap and
	 * reqMap3, the contour one serves reqMap2, and the dxf one serves actionButtonDownloadDxf.
	 */
	private FisOperation fisAddressGeomOperation = null;
    private FisOperation fisContourGeomOperation = null;
	private FisOperation fisDxfOperation = null;

    private Context mContext = null;

    /**
     * Captured once in setInit. setFunc uses it to decide whether the map is loaded, and it is not
     * checked again later.
     */
    boolean networkStatus = false;
    private ArrayAdapter<String> adapter_search_type = null;

    /**
     * The one progress dialog shared by every request method and by both reply paths. Each new
     * request overwrites it, and the callbacks dismiss whichever dialog it currently holds.
     */
    Dialog dia = null;

    private FrameLayout frame_map = null;
    private FisOnMapForDesignFragment map_frag = null;
    private TextView tv_address = null;
    private EditText et_file_name = null;
    private Spinner spinner_search_type = null;
    private Button btn_download_all = null;

    /**
     * Passed through setTargetFragment so that onActivityResult can recognise the address popup's
     * result.
     */
    public static final int REQ_ADDR = 1300; //주소검색

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout_ attributes are not resolved
        // against the container.
        final View view = inflater.inflate(R.layout.download_public_layer_fragment, null);

        // The order matters: setInit creates the operations and reads the network state, setView
        // binds the widgets, and setFunc needs both of them. Any exception is only printed, and
        // the partly wired view is still returned.
        try {
            setInit();
            setView(view);
            setFunc();
        }catch (Exception e){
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

        // Clears the static geometry arrays when the view goes away. Without this, a later
        // instance's createDczFile could write geometry that was loaded here.
        GLV.offNetworkArrow();

        FisGlobal.adminJsonArray = null;
        FisGlobal.jijeogJsonArray = null;
        FisGlobal.contourJsonArray = null;
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        // Each operation is built on the application's shared library object.
        // setEventListener(this) sends its replies to ariseGenEvent.
        fisAddressGeomOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.addressGeom);
        fisAddressGeomOperation.setEventListener(this);

        fisContourGeomOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.contour);
        fisContourGeomOperation.setEventListener(this);

        fisDxfOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.dxf);
        fisDxfOperation.setEventListener(this);

        networkStatus = FisUtil.checkNetworkStatus(mActivity);
    }

    @Override
    protected void setView(View v) throws Exception {
        super.setView(v);

        tv_address = (TextView) v.findViewById(R.id.tv_address);
        et_file_name = (EditText) v.findViewById(R.id.et_file_name);

        frame_map = (FrameLayout) v.findViewById(R.id.frame_map);
        spinner_search_type = (Spinner) v.findViewById(R.id.spinner_search_type);

        // All three buttons share one click listener, which dispatches on the view id.
        View ibtn_addr_search = v.findViewById(R.id.ibtn_addr_search);
        ibtn_addr_search.setOnClickListener(listener);

        btn_download_all = (Button) v.findViewById(R.id.btn_download_all);
        btn_download_all.setOnClickListener(listener);

        View btn_download_dxf = v.findViewById(R.id.btn_download_dxf);
        btn_download_dxf.setOnClickListener(listener);
    }

    private void loadMapViewer() throws Exception {
        // When the network was down, setFunc skips this method and map_frag stays null. Every
        // later webview call then throws, and the try block around it catches the exception.
        map_frag = new FisOnMapForDesignFragment();

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.frame_map, map_frag, FisOnMapForDesignFragment.TAG);
        // commit() schedules the transaction rather than running it, so the map fragment's view is
        // built later, not before this method returns.
        ft.commit();
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();

        if(!networkStatus) {
            // The alert only informs the user. setFunc carries on and still fills the spinner.
            alertDialog_show(mActivity, getString(R.string.notification), getString(R.string.check_you_network_status), getString(R.string.confirm));
        }

        if(networkStatus) {
            loadMapViewer();
        }

        // Setting the adapter makes the spinner report an initial selection of position 0 once it
        // is laid out, which runs spinner_listener.
        initSpinnerList();
    }

    protected View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            switch (id) {
                case R.id.ibtn_addr_search :
                    openSearchAddress();
                    break;

                case R.id.btn_download_all :
                    // Hides the keyboard, which is likely open from typing into et_file_name.
                    final InputMethodManager fManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    fManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Positions follow the item order in initSpinnerList: 0 is the cadastral map
                    // and 1 is contour. Any other position does nothing.
                    int spinner_pos = spinner_search_type.getSelectedItemPosition();
                    switch (spinner_pos) {
                        case 0: // 지적도 dca dcz 파일 저장
                            saveJijeog();
                            break;
                        case 1: // 등고선 dcz 파일 저장
                            saveContourDcz();
                            break;
                    }
                    break;

                case R.id.btn_download_dxf :
                    actionButtonDownloadDxf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switching the type clears every drawn layer but does not request new data. A later save
     * still writes the FisGlobal arrays from the last successful load until the user picks an
     * address again.
     */
    protected AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try{
                if(parent.getId() == R.id.spinner_search_type) {
                    removeAllMapDrawData();
                    switch (position) {
                        case 0:
                            btn_download_all.setText(R.string.download_admin_dca_dcz);
                            break;
                        case 1:
                            btn_download_all.setText(R.string.download_contour_dca_dcz);
                            break;
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void initSpinnerList() {

        try {
            // The order of these items defines the positions used by the click listener,
            // spinner_listener, reqMapData and ariseGenEvent. Reordering or inserting items
            // changes which branch each of them takes.
            List<String> items = new ArrayList<String>();
            items.add(getString(R.string.cadastral_map));
            items.add(getString(R.string.contour));

            adapter_search_type = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, items);
            adapter_search_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

            spinner_search_type.setAdapter(adapter_search_type);
            spinner_search_type.setOnItemSelectedListener(spinner_listener);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 등고선 dcz 데이터 저장
     * */
    private void saveContourDcz() {
        try {
            final String file_name = et_file_name.getText().toString();
            if("".equals(file_name)) {
                Util.showToast(mActivity, R.string.please_input_file_name2);
            } else {
                final String address = tv_address.getText().toString().trim();

                if ( FisGlobal.resultLiVO != null) {
                    // resultCtprvnVO is read without a null check. If it is null, the outer catch
                    // only prints the exception and no toast is shown.
                    reqMap2(3000, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultLiVO.getOgcFid(),
                            address, 1, file_name);
                } else if ( FisGlobal.resultEmdVO != null) {
                    reqMap2(3000, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultEmdVO.getOgcFid(),
                            address, 1, file_name);
                } else {
                    Util.showToast(getActivity(), R.string.do_not_download_layer);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 도형 읍면동 검색 (2), 도형 리 검색(3)
     * */
    private int getSearchType() {
        // Returns 3 when the last character of the address equals the R.string.li text, and 2
        // otherwise. onActivityResult stores the address trimmed, so this is the last character of
        // its last word. Empty text would make substring(-1) throw, which is why the caller
        // rejects an empty address first.
        String path = tv_address.getText().toString();
        String li = path.substring(path.length() - 1);
        if(li.equals(getString(R.string.li))) {
            return 3;
        }
        return 2;
    }

    /**
     * 실제 dxf 파일 생성요청
     * : 대화상자 표시
     * */
    private void actionButtonDownloadDxf() {
        try {

            final String file_name = et_file_name.getText().toString();
            String address = tv_address.getText().toString().trim();

            if ("".equals(file_name)) {
                Util.showToast(mActivity, R.string.please_input_file_name2);
            } else if ("".equals(address)) {
                Util.showToast(getActivity(), R.string.do_not_download_layer);
            } else {
                // The dialog stays open until the FIS_DOWNLOAD branch of ariseGenEvent, or the
                // catch below, dismisses it.
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.ready_for_dxf_download), mActivity);
                dia.show();

                GLV.onNetworkArrow();
                // The spinner position is sent as dxfType. For contour (1), the contour array that
                // is already loaded goes into the request, so contour data must have been loaded.
                // A null array throws, and the catch then shows fail_save.
                int type = spinner_search_type.getSelectedItemPosition();
                String search_type = String.valueOf(getSearchType());
                // The id comes from resultEmdVO when getSearchType gave 2, and from resultLiVO
                // otherwise.
                String id = search_type.equals("2") ?
                        String.valueOf(FisGlobal.resultEmdVO.getOgcFid()) : String.valueOf(FisGlobal.resultLiVO.getOgcFid());
                JSONObject json = new JSONObject();
                json.put("dxfType", type + "");
                if(type == 1) {
                    json.put("contourGeom", FisGlobal.contourJsonArray.toString());
                }
                json.put("type", search_type);
                json.put("ctprvnCd", FisGlobal.resultCtprvnVO.getCtprvnCd());
                json.put("ogcFid", id);
                json.put("korNm", tv_address.getText().toString());
                json.put("callOption", "download");
                json.put("useOption", "offline");
                // The request also carries the coordinate, ellipsoid and projection settings of
                // the current work.
                json.put("coord", app.getCurrentWorkInfo().workCoord.workCoord);
                json.put("ellip", app.getCurrentWorkInfo().workCoord.workEllipsoid);
                json.put("proj", app.getCurrentWorkInfo().workCoord.workProjection);
                // The reply arrives asynchronously through ariseGenEvent. Its FIS_DOWNLOAD branch
                // reads the rs field and starts the file download.
                fisDxfOperation.Download_Job(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GLV.offNetworkArrow();
            // Undoes what the try block may already have started: it turns the network arrow off
            // and dismisses the dialog.
            if(dia != null) dia.dismiss();
            Util.showToast(mActivity, R.string.fail_save);
        }
    }

    /**
     * 주소 검색 팝업 사용
     * */
    private void openSearchAddress() {

        try {
            FragmentManager fm = getFragmentManager();

            // The tag lookup stops a second tap from opening a second popup while one is already
            // showing.
            if(fm.findFragmentByTag(FisSearchAddressPopupDialog.TAG) == null) {
                FisSearchAddressPopupDialog fisSearchAddressPopupDialog = new FisSearchAddressPopupDialog();
                Bundle targetBundle = new Bundle();
                fisSearchAddressPopupDialog.setArguments(targetBundle);

                // The target fragment and REQ_ADDR route the popup's result to this fragment's
                // onActivityResult.
                fisSearchAddressPopupDialog.setTargetFragment(this, REQ_ADDR);
                fisSearchAddressPopupDialog.show(fm, FisSearchAddressPopupDialog.TAG);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllMapDrawData() {
        // Clears all five drawn layers (boundary, parcels and their labels, contours and their
        // labels). This needs map_frag, so it throws when the map was never loaded.
        map_frag.webview.loadUrl("javascript:fisMap.removeAllAdminBoundary()");
        map_frag.webview.loadUrl("javascript:fisMap.removeAllJijeog()");
        map_frag.webview.loadUrl("javascript:fisMap.removeAllJijeogText()");
        map_frag.webview.loadUrl("javascript:fisMap.removeAllContour()");
        map_frag.webview.loadUrl("javascript:fisMap.removeAllContourText()");
    }

    /**
     * 리 또는 읍면동이 입력되면 바로 검색 기능 실행하도록
     * */
    public void reqMapData() {

        try {
            // Clears the map first so that the newly requested data is not drawn on top of the
            // previous address's layers.
            removeAllMapDrawData();

            String address = tv_address.getText().toString().trim();
            // resultLiVO wins when it is present with a non-zero ogcFid, and req_type 2003 is
            // sent. Otherwise resultEmdVO gives 2002. If neither has an id, nothing is requested.
            // For example, with only resultEmdVO set and contour selected, the call is
            // reqMap2(2002, ..., 0, ""), which shows the contour search dialog and sends
            // Get_JobList.
            if(FisGlobal.resultLiVO != null && FisGlobal.resultLiVO.getOgcFid() != 0) {
                String ctprvn_cd = FisGlobal.resultCtprvnVO.getCtprvnCd();
                int ogc_fid = FisGlobal.resultLiVO.getOgcFid();
                int spinner_pos = spinner_search_type.getSelectedItemPosition();
                switch (spinner_pos) {
                    case 0:
                        reqMap(2003, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                    case 1:
                        reqMap2(2003, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                    case 2:
                        reqMap3(2003, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                }
            } else if(FisGlobal.resultEmdVO != null && FisGlobal.resultEmdVO.getOgcFid() != 0) {
                String ctprvn_cd = FisGlobal.resultCtprvnVO.getCtprvnCd();
                int ogc_fid = FisGlobal.resultEmdVO.getOgcFid();
                int spinner_pos = spinner_search_type.getSelectedItemPosition();
                switch (spinner_pos) {
                    case 0:
                        reqMap(2002, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                    case 1:
                        reqMap2(2002, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                    case 2:
                        reqMap3(2002, ctprvn_cd, ogc_fid, address, 0, "");
                        break;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지적도 dca/dcz 생성 요청
     *
     * @param file_output : 0:reqMap() | 1:saveJijeog() | 2:saveAdmin()
     * */
    private void reqMap(int type, String ctprvn_cd, int ogc_fid, String str_addr, int file_output, String file_name) {

        try {
            if(file_output == 0) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.searching_jijeog), mActivity);
                dia.show();
            }

            if(file_output == 1) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.create_data_msg), mActivity);
                dia.show();

                // && short-circuits, so the DCA is written only after the DCZ succeeds, and the
                // toast appears only when both succeed. createDczFile catches its own exceptions,
                // so the dismiss below is still reached when it fails.
                if(createDczFile(1, str_addr, file_name) && createDczFile(2, str_addr, file_name)) {
                    Util.showToast(mActivity, R.string.complete_download);
                }
                dia.dismiss();
            } else if(file_output == 2) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.admin_dxf_download_processing), mActivity);
                dia.show();
                createDczFile(2, str_addr, file_name);
            } else {
                // Turns the network arrow on for the request. ariseGenEvent turns it off when the
                // reply arrives.
                GLV.onNetworkArrow();
                JSONObject json = new JSONObject();
                json.put("req_type", type);
                json.put("ctprvn_cd", ctprvn_cd);
                json.put("ogc_fid", ogc_fid);
                json.put("str_addr", str_addr);
                json.put("file_output", file_output);
                json.put("file_name", file_name);
                fisAddressGeomOperation.Get_JobList(json);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 등고선 dcz 생성 요청
     *
     * @param file_output : 0:reqMap2() | 1:saveContourDcz()
     * */
    private void reqMap2(int type, String ctprvn_cd, int ogc_fid, String str_addr, int file_output, String file_name) {

        try {
            if(file_output == 0) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.searching_contour), mActivity);
                dia.show();
            }

            if(file_output == 1) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.create_data_msg), mActivity);
                dia.show();

                // Writes are synchronous on the calling thread, so the dialog is dismissed right
                // after the file and database work ends, whether it succeeded or not.
                if(createDczFile(3, str_addr, file_name)) {
                    Util.showToast(mActivity, R.string.complete_download);
                }
                dia.dismiss();
            } else if(file_output == 2) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.admin_dxf_download_processing), mActivity);
                dia.show();
                createDczFile(2, str_addr, file_name);
            } else {
                GLV.onNetworkArrow();
                JSONObject json = new JSONObject();
                json.put("req_type", type);
                json.put("ctprvn_cd", ctprvn_cd);
                json.put("ogc_fid", ogc_fid);
                json.put("str_addr", str_addr);
                json.put("file_output", file_output);
                json.put("file_name", file_name);
                fisContourGeomOperation.Get_JobList(json);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지적도 목록 조회
     * */
    private void reqMap3(int type, String ctprvn_cd, int ogc_fid, String str_addr, int file_output, String file_name) {

        try {
            if(file_output == 0) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.searching_jijeog), mActivity);
                dia.show();
            } else if(file_output == 1) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.create_data_msg), mActivity);
                dia.show();

                if(createDczFile(1, str_addr, file_name) && createDczFile(2, str_addr, file_name)) {
                    Util.showToast(mActivity, R.string.complete_download);
                }
                dia.dismiss();
            } else if(file_output == 2) {
                dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.admin_dxf_download_processing), mActivity);
                dia.show();
                createDczFile(2, str_addr, file_name);
            } else {
                GLV.onNetworkArrow();

                // The request body uses the same keys as reqMap's and goes through the address
                // geometry operation.
                JSONObject json = new JSONObject();
                json.put("req_type", type);
                json.put("ctprvn_cd", ctprvn_cd);
                json.put("ogc_fid", ogc_fid);
                json.put("str_addr", str_addr);
                json.put("file_output", file_output);
                json.put("file_name", file_name);
                fisAddressGeomOperation.Get_JobList(json);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dca or dcz 생성
     * */
    private boolean createDczFile(int type, String workName, String file_name) {

        try {
            String json = "";
            if(type == 1) {
                json = FisGlobal.jijeogJsonArray.toString();
                file_name += ".DCZ";
            } else if(type == 2) {
                json = FisGlobal.adminJsonArray.toString();
                file_name += ".DCA";
            } else if(type == 3){
                json = FisGlobal.contourJsonArray.toString();
                file_name += "(지형).DCZ";
            }

            if(FisUtil.createJsonObjectToDcz(json, file_name, "utf-8")) {
                //로컬 데이터베이스에 파일정보 입력
                if (FisDczInfoDB.insertDczInfo(this.app, this.app.getCurrentWorkInfo().workIndex, workName, file_name, type, System.currentTimeMillis())) {
                    Log.d(TAG, "dcz database insert ok !!!!");
                    // After a cadastral save, stores the idx of element 0 of each latest-row
                    // query, sets FIS_DOWNLOAD_SELECT_TYPE to 1 and resets the contour index to 0.
                    // The contour branch below does the reverse. The result of these preference
                    // writes does not affect the return value.
                    if(type == 1 || type == 2) {
                        Vector<FisDczInfoVO> vectorJijeog = FisDczInfoDB.selectForWorkLastJijeog(this.app, this.mWorkInfo.workIndex);
                        Vector<FisDczInfoVO> vectorAdmin = FisDczInfoDB.selectForWorkLastAdmin(this.app, this.mWorkInfo.workIndex);
                        if(vectorJijeog != null && vectorJijeog.size() > 0) app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_JIJEOG_IDX", vectorJijeog.get(0).getIdx());
                        if(vectorAdmin != null && vectorAdmin.size() > 0) app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_ADMIN_IDX", vectorAdmin.get(0).getIdx());
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_SELECT_TYPE", 1);
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_CONTOUR_IDX", 0);
                        app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    } else if(type == 3){
                        Vector<FisDczInfoVO> vectorContour = FisDczInfoDB.selectForWorkLastContour(this.app, this.mWorkInfo.workIndex);
                        if(vectorContour != null && vectorContour.size() > 0) app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_CONTOUR_IDX", vectorContour.get(0).getIdx());
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_SELECT_TYPE", 3);
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_JIJEOG_IDX", 0);
                        app.getPreferencesManager().getSharedPreferencesEditor().putInt("FIS_DOWNLOAD_ADMIN_IDX", 0);
                        app.getPreferencesManager().getSharedPreferencesEditor().commit();
                    }
                } else {
                    Log.e(TAG, "dcz database insert error !!!!");
                    return false;
                }
            } else {
                return false;
            }

        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 행정구역 dca 파일 저장
     * */
    private void saveAdmin() {
        try {
            final String file_name = et_file_name.getText().toString();

            if("".equals(file_name)) {
                Util.showToast(mActivity, R.string.please_input_file_name2);
            } else {
                final String address = tv_address.getText().toString().trim();

                if ( FisGlobal.resultLiVO != null) {
                    reqMap(2003, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultLiVO.getOgcFid(),
                            address, 2, file_name);
                } else if ( FisGlobal.resultEmdVO != null) {
                    reqMap(2002, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultEmdVO.getOgcFid(),
                            address, 2, file_name);
                } else {
                    Util.showToast(getActivity(), R.string.do_not_download_layer);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지번 dca dcz 파일 저장
     * */
    private void saveJijeog() {
        try {
            final String file_name = et_file_name.getText().toString();
            if("".equals(file_name)) {
                Util.showToast(mActivity, R.string.please_input_file_name2);
            } else {
                final String address = tv_address.getText().toString().trim();

                if ( FisGlobal.resultLiVO != null) {
                    reqMap(3000, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultLiVO.getOgcFid(),
                            address, 1, file_name);
                } else if ( FisGlobal.resultEmdVO != null) {
                    reqMap(3000, FisGlobal.resultCtprvnVO.getCtprvnCd(), FisGlobal.resultEmdVO.getOgcFid(),
                            address, 1, file_name);
                } else {
                    Util.showToast(getActivity(), R.string.do_not_download_layer);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지적도 바운더리 그려주는 부분
     * */
    private void viewBoundary(JSONArray jsonArray) {
        String admin_geom = "";
        try{
            map_frag.webview.loadUrl("javascript:fisMap.removeAllAdminBoundary()");
            for(int i = 0; i < jsonArray.length(); i++) {
               JSONObject json = jsonArray.getJSONObject(i);
                admin_geom = json.getString("geom");
               Log.i(TAG,"Admin geom = "+admin_geom);
               for(String polygon : FisUtil.parsingPolygon(admin_geom)) {
                   // The polygon text is placed inside a single-quoted JavaScript string literal
                   // in the URL.
                   map_frag.webview.loadUrl("javascript:fisMap.drawAdminBoundary('"+polygon+"', true)");
               }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지적도 필지 그려주는 부분
     * */
    private void viewJijeog(JSONArray jsonArray) {
        try{
            map_frag.webview.loadUrl("javascript:fisMap.removeAllJijeog()");
            map_frag.webview.loadUrl("javascript:fisMap.removeAllJijeogText()");
           // Only warns about slow drawing for more than 5000 parcels; the full array is still
           // drawn.
           if(jsonArray.length() > 5000) {
               Toast.makeText(mActivity, R.string.fis_draw_jijeog_please_wait, Toast.LENGTH_LONG).show();
           }

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String jijeog_geom = json.getString("geom");
                // Skips parcels with an empty geometry. A missing "a5" or "a6" key throws instead,
                // which ends the loop and leaves the parcels drawn so far on the map.
                if("".equals(jijeog_geom)) continue;
                String jijeog_text = json.getString("a5");
                String jijeog_text2 = json.getString("a6");
                for(String polygon : FisUtil.parsingPolygon(jijeog_geom)) {
                    map_frag.webview.loadUrl("javascript:fisMap.drawJijeog('"+polygon+"', '"+jijeog_text+"', '"+jijeog_text2+"')");
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 등고선 그려주는 부분
     * */
    private void viewContour(JSONArray jsonArray) {
        try{
            map_frag.webview.loadUrl("javascript:fisMap.removeAllContour()");
            map_frag.webview.loadUrl("javascript:fisMap.removeAllContourText()");

            // The contour warning threshold is 1000 elements, lower than the parcel threshold.
            if(jsonArray.length() > 1000) {
                Toast.makeText(mActivity, R.string.fis_draw_jijeog_please_wait, Toast.LENGTH_LONG).show();
            }

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String contour_geom = json.getString("geom");
                if("".equals(contour_geom)) continue;
                // "cont" is read as a double, so a value of 120 becomes the label text "120.0".
                String contour_text = json.getDouble("cont") + "";
                String divi_text = json.getString("divi") + "";
                for(String polygon : FisUtil.parsingMultiLineString(contour_geom)) {
                    map_frag.webview.loadUrl("javascript:fisMap.drawContour('"+polygon+"', '"+contour_text+"', '"+divi_text+"')");
                }
            }
            // Runs only after every contour has been drawn. An exception in the loop skips it.
            map_frag.webview.loadUrl("javascript:fisMap.moveContourBoundary()");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

	//dxf
    public Handler dxf_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                if(msg.what == 3){
                    Util.showToast(mActivity, R.string.complete_download);
                    if(dia != null) dia.dismiss();
                }
            }catch(Exception e){
                e.printStackTrace();
                if(dia != null) dia.dismiss();
            }
        }
    };

    public void downloadDxf() {
        try {
            String file_name = et_file_name.getText().toString().trim();
            // The same trimmed file name is passed twice, together with dxf_handler, which
            // receives the result.
            Util.dxfDownload(mActivity, dxf_handler, file_name, et_file_name.getText().toString().trim());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지적도, 등고선 dxf 다운로드
     * */
    public void reqDxfDownload(String file_name, String sys_file_name) {

        String url = URL.HOST_URL + "fis_data/layer_download_jijeog/" + file_name;
        String file_path = AppPath.JijeogDrawingsFilePath + file_name;

        // Rejects names that resolve outside the drawings folder. For example, a base "/d/J" and
        // the name "../x.dxf" resolve to "/d/x.dxf", which does not start with "/d/J/", so the
        // user sees fail_save and nothing is downloaded.
        if (!isInsideFolder(AppPath.JijeogDrawingsFilePath, file_path)) {
            Util.showToast(mActivity, R.string.fail_save);
            return;
        }

        GLV.onNetworkArrow();
        new DownloadTaskDxf(mActivity, dxfDownHandler).execute(url, file_path);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the check. If
     * resolving either path throws IOException, the method returns false.
     */
    private boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // Appending the separator stops sibling folders from matching. With base "/a/b", the
            // target "/a/bc/f" fails because the prefix is "/a/b/".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Handler dxfDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Turns the network arrow off for every message. What 1 means success and what 2 means
            // failure. Returning false lets the Handler's own handleMessage run after this
            // callback.
            GLV.offNetworkArrow();

            if(msg.what == 1){
                Util.showToast(mActivity, R.string.complete_download);
            } else if(msg.what == 2) {
                Util.showToast(mActivity, R.string.fail_save);
            }

            return false;
        }
    });

    /**
     * 주소검색 리 검색
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the popup's request code with RESULT_OK. Null data or a missing "address"
        // extra throws, and the catch below handles it.
        if(REQ_ADDR == requestCode && resultCode == Activity.RESULT_OK) {

            try {
                String addr = data.getStringExtra("address");
                if(!addr.equals("")) {
                    tv_address.setText(addr.trim());
                    // Splits the trimmed address on single spaces with limit -1 to suggest a file
                    // name from its last two words. "A B C" gives "B_C" and "A B C D" gives "C_D".
                    // Any other word count leaves the file name unchanged.
                    String[] addr_parts = addr.trim().split(" ", -1);
                    if(addr_parts.length == 3) {
                        et_file_name.setText(addr_parts[1]+"_"+addr_parts[2]);
                    }else if(addr_parts.length == 4) {
                        et_file_name.setText(addr_parts[2]+"_"+addr_parts[3]);
                    }
                    // Loads the map data for the new address straight away, using the FisGlobal
                    // selection fields.
                    reqMapData();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 네트워크 리스너 콜백
     * */
    @Override
    public void ariseGenEvent(senderObject sender, String node, int msgCode) {

        Log.i(TAG,"####  str = "+node+", action = "+msgCode);

        // Only msgCode 10400 is handled. If logoutConcurrent returns true for the return code,
        // processing stops before any parsing.
        if(msgCode == 10400) {

            if (this.app.logoutConcurrent(sender.getRetCode(), mActivity)) return;

            try {
                String cmd = "";
                String retMessage = sender.getRetMessage();
                // An empty reply message is treated as an empty object, so the "cmd" and "ans"
                // lookups fall back to "".
                JSONObject json = "".equals(retMessage) ? new JSONObject() : new JSONObject(retMessage);
                if(json.has("cmd")) cmd = json.getString("cmd");
                String ans = "";
                if(json.has("ans")) ans = json.getString("ans");

                switch(sender.getSubActionCode()) {
                    case constraints.ACTIONCODE.FIS_LIST : //지적도, 등고선 조회
                        // Relies on dia having been set by the request that produced this reply.
                        dia.dismiss();

                        final int spinner_pos = spinner_search_type.getSelectedItemPosition();
                        // The branch follows the spinner position at the moment the reply arrives.
                        // A return code that is neither FAIL nor SUCCESS does nothing.
                        switch (spinner_pos) {
                            case 0:
                                if(sender.getRetCode() != constraints.RETCODE.FAIL) { //성공
                                    try {
                                        if(sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                                            // When the reply's ans is "3000", the DXF download
                                            // starts instead of drawing.
                                            if(ans.equals(String.valueOf(3000))) {
                                                downloadDxf();
                                            } else {
                                                Vector ret = sender.getRetObject();
                                                if(ret != null && ret.size()>0) {
                                                    // Element 0 of the return object is converted to a
                                                    // string and parsed as an array whose element 0 is
                                                    // the boundary array and element 1 is the parcel
                                                    // array. Both are stored in FisGlobal for the save
                                                    // actions and then drawn.
                                                    JSONArray data = new JSONArray(FisUtil.convertStr(ret.get(0)));
                                                    if(data.length() > 0) {
                                                        FisGlobal.adminJsonArray = (JSONArray) data.get(0);
                                                        FisGlobal.jijeogJsonArray = (JSONArray) data.get(1);
                                                        viewBoundary((JSONArray) data.get(0));
                                                        viewJijeog((JSONArray) data.get(1));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else { //에러
                                    try {
                                        Util.showToastForLibResponse(mActivity, sender);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case 1:
                                if(sender.getRetCode() != constraints.RETCODE.FAIL) { //성공
                                    try {
                                        if(sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                                            if(!ans.equals(String.valueOf(3000))) {
                                                Vector ret = sender.getRetObject();
                                                if(ret != null && ret.size()>0) {
                                                    JSONArray data = new JSONArray(FisUtil.convertStr(ret.get(0)));
                                                    if(data.length() > 0) {
                                                        // For contour, only element 0 is used. It is stored
                                                        // in FisGlobal.contourJsonArray, which
                                                        // saveContourDcz and the contour DXF request read.
                                                        FisGlobal.contourJsonArray = (JSONArray) data.get(0);
                                                        viewContour((JSONArray) data.get(0));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else { //에러
                                    try {
                                        Util.showToastForLibResponse(mActivity, sender);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                        }
                        break;
                    case constraints.ACTIONCODE.FIS_DOWNLOAD : //dxf 생성
                        dia.dismiss();

                        if(sender.getRetCode() != constraints.RETCODE.FAIL) { //성공
                            try {
                                if(sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                                    // rs is expected to look like "a.dxf|b.dxf", which calls
                                    // reqDxfDownload("a.dxf", "b.dxf"). An rs without a pipe gives
                                    // one part, so parts[1] throws and the catch below handles it.
                                    String data = json.getString("rs");
                                    if(!data.equals("")) {
										String[] parts = data.split("\\|", -1);
										reqDxfDownload(parts[0], parts[1]);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else { //에러
                            try {
                                Util.showToastForLibResponse(mActivity, sender);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after every 10400 event, whatever branch ran: it turns the arrow off and
            // dismisses the dialog again.
            GLV.offNetworkArrow();
            if(dia != null) dia.dismiss();
        }
    }

}

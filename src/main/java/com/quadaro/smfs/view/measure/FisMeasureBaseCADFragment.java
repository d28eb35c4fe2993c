/*
 * Base fragment for CAD map measurement screens that turns map and viewer events into point
 * selection, stakeout, line editing and distance actions. Events arrive as messages on mapHandler,
 * which unpacks each payload and calls a hook or a line routine; several hooks are empty here for
 * subclasses to fill. A line edit starts in modLine and goes either to the server through UrlTask
 * or to an offline currentoperation. The offline listener posts the parsed result back to
 * mapHandler as POLARIS_MOD_LINE, where the selected point's lines are removed and redrawn.
 * setInit swaps mCoord for a CAD coordinate object, and onActivityResult reloads whichever sibling
 * CAD fragment it finds by tag.
 */
package com.quadaro.smfs.view.measure;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.UrlTask;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;

import java.io.File;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Subclasses supply behaviour through the empty hooks (selectMeasruePoint,
 * selectRemoveMeasruePoint, show_select_point_message, reqPointList,
 * viewPointDetailCrossInfoDialog, setLayerState). They also depend on select_point_idx, which
 * createPointPopup sets and every line routine below reads.
 */
public class FisMeasureBaseCADFragment extends MeasureCommonViewBaseFragment {
    static final String TAG = MeasureBaseCADFragment.class.getName();

    /**
     * Child fragment whose onResume and onPause are forwarded by hand from this fragment's own
     * lifecycle methods; while it is null nothing is forwarded.
     */
    protected Fragment cad_frag = null;

    /**
     * 오프라인 모드
     */
    currentoperation offline_operation = null;

    /**
     * Built in setInit and then assigned to mCoord, so after setInit both names refer to the same
     * coord object.
     */
    protected coord cadCoord = null;

    /**
     * The three views are looked up in setView and stay null until then; actionProgressLoading and
     * actionFinishLoading dereference lin_rendering_progressbar, so they must not run before
     * setView.
     */
    public FrameLayout lin_progressbar = null;
    public FrameLayout lin_rendering_progressbar = null;
    public TextView tv_rendering_percent = null;

    private int mImageSizeBoundary = 500;

    /**
     * When false, a successful camera result in onActivityResult is processed at once by
     * doFinalCameraProcess; when true, that call is skipped.
     */
    private boolean mCropRequested = false;

    /**
     * Dispatches on msg.what and unpacks each payload from the Bundle or from msg.obj. The whole
     * switch sits inside one try, so a missing key or a bad cast is only logged and the message is
     * dropped. modLine also hands this handler to UrlTask and to the offline listener, so
     * line-edit results come back through here.
     */
    protected Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Codes 200 and 300 read the same three Bundle keys and take the same path
                    // into selectSpinner.
                    case 200:
                        int point_idx_2 = msg.getData().getInt("point_idx");
                        int point_position_2 = msg.getData().getInt("point_position");
                        String point_id_2 = msg.getData().getString("point_id");
                        selectSpinner(point_idx_2, point_position_2, point_id_2);
                        break;
                    case 300:
                        int point_idx_3 = msg.getData().getInt("point_idx");
                        int point_position_3 = msg.getData().getInt("point_position");
                        String point_id_3 = msg.getData().getString("point_id");
                        selectSpinner(point_idx_3, point_position_3, point_id_3);
                        break;
                    // Selecting a measured point goes to the selectMeasruePoint hook, which does
                    // nothing unless a subclass overrides it.
                    case 400:
                        int point_idx_4 = msg.getData().getInt("point_idx");
                        int point_position_4 = msg.getData().getInt("point_position");
                        String point_id_4 = msg.getData().getString("point_id");
                        selectMeasruePoint(point_idx_4, point_position_4, point_id_4);
                        break;
                    case 500:
                        int point_idx_5 = msg.getData().getInt("point_idx");
                        int point_position_5 = msg.getData().getInt("point_position");
                        String point_id_5 = msg.getData().getString("point_id");
                        selectRemoveMeasruePoint(point_idx_5, point_position_5, point_id_5);
                        break;
                    case 600:
                        if(display_now_lat == 0 && display_now_lon > 0){

                        }
                        break;
                    // Codes 1000 and 1401 pass the code itself on, and showToastMessageByScript
                    // chooses the text from it.
                    case 1000: // 액션을 수행하면서 메시지 필요 할 때
                        showToastMessageByScript(msg.what);
                        break;
                    case 1401: // 액션을 수행하면서 메시지 필요 할 때
                        showToastMessageByScript(msg.what);
                        break;
                    // The random point arrives as two doubles; if a key is absent,
                    // Bundle.getDouble yields 0.0 rather than throwing.
                    case 3100: // 대장점 선택 [대장점 관리]
                        double random_point_lat = msg.getData().getDouble("random_point_lat");
                        double random_point_lon = msg.getData().getDouble("random_point_lon");
                        sendStakeout_select_random_point(random_point_lat, random_point_lon);
                        break;
                    // A drawing point arrives either as one geometry string (3300) or as separate
                    // lon, lat, alt and text strings (3400), and each form calls its own overload.
                    case 3300: // 도면_포인트 선택 [배치 측량]
                        String geometry_str = msg.getData().getString("geometry_str");
                        sendStakeout_select_drawing_point(geometry_str);
                        break;
                    case 3400: // 도면_포인트 선택 [배치 측량]
                        String lon = msg.getData().getString("lon");
                        String lat = msg.getData().getString("lat");
                        String alt = msg.getData().getString("alt");
                        String text = msg.getData().getString("text");
                        sendStakeout_select_drawing_point(lon, lat, alt, text);
                        break;

                    // msg.obj must be a JSONObject holding all four keys. A missing key makes
                    // get(...) return null, so toString() throws, and a non-numeric point_idx
                    // makes parseInt throw; both are caught below.
                    case ConstantValue.POLARIS_MOD_LINE:
                        JSONObject json_line_mod = (JSONObject) msg.obj;

                        String connect_type = json_line_mod.get("connect_type").toString();
                        int point_idx = Integer.parseInt(json_line_mod.get("point_idx").toString());
                        String point_position = json_line_mod.get("point_position").toString();
                        String point_id = json_line_mod.get("point_id").toString();

                        // connect_type "2" is the disconnect request sent from the popup's
                        // disconnect button. In both branches the point_position value is used as
                        // the pipe-delimited line list, and the lines affected are those of the
                        // currently selected point, not of the point_idx in the message.
                        if (connect_type.equals("2")) {
                            resetLineManager_and_removeline(point_idx, point_id, point_position);
                            show_select_point_message(0, "");
                        } else {
                            // Connect path: the GL lines drawn for the selected point are removed
                            // first, because resetLineManager_and_drawline clears only the
                            // manager's list and does not erase lines already on the map.
                            for (MeasureLineManager measureLineManager : getVec_measure_line()) {
                                if (measureLineManager.getPoint_idx() == getSelect_point_idx()) {
                                    removeLineAllAtPoint(measureLineManager);
                                    break;
                                }
                            }

                            resetLineManager_and_drawline(point_position);

                            // Type 0 clears the selection prompt once the edit has been applied.
                            show_select_point_message(0, "");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The child fragment is resumed after this fragment's own super.onResume; onPause below
        // follows the same order.
        if (cad_frag != null) {
            cad_frag.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (cad_frag != null) {
            cad_frag.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void setInit() throws Exception {
        super.setInit();

        // CAD 좌표계 설정
        coord new_coord = mCoord;

        cadCoord = new coord();
        // A fixed map-selection value is set on the new object's workMap before the other settings
        // are copied over.
        cadCoord.workMap.setMapSelected(0x186a0);
        // These are plain field assignments, so objects such as the ellipsoid and projection are
        // shared with the previous coord rather than duplicated.
        cadCoord.workEllipsoid = new_coord.workEllipsoid;
        cadCoord.workCoord = new_coord.workCoord;
        cadCoord.workProjection = new_coord.workProjection;

        cadCoord.workGeoid = new_coord.workGeoid;
        cadCoord.workCalib = new_coord.workCalib;

        cadCoord.parameter = new_coord.parameter;
        // parameter_map takes the same value as parameter, not a separate map parameter from the
        // source coord.
        cadCoord.parameter_map = new_coord.parameter;

        // From here on every use of mCoord in this class and its parent, such as
        // s_point.setWorkCoord in resetLineManager_and_drawline, works with cadCoord.
        mCoord = cadCoord;
    }

    @Override
    protected void setView(View view) throws Exception {
        super.setView(view);

        lin_progressbar = (FrameLayout) view.findViewById(R.id.lin_progressbar);
        lin_rendering_progressbar = (FrameLayout) view.findViewById(R.id.lin_rendering_progressbar);
        tv_rendering_percent = (TextView) view.findViewById(R.id.tv_rendering_percent);
    }

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
    }

    protected void setLayerState() {

    }

    @Override
    protected void actionProgressLoading(String percent) {
        lin_rendering_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void actionFinishLoading() {
        lin_rendering_progressbar.setVisibility(View.GONE);

        if (initLoadingFlag) {
            initLoadingFlag = false;
            try {
                // Set before the point list is requested, so the first position update can move
                // the map.
                first_move_pos = true;

                reqPointList();

                checkConGps();

                loadMapFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void actionClickDaaPosition(double x, double y, double altitude) {
        if (!dcCadPickRealPoint) {
            // 실제 포인트 선택 모드가 아닐 경우

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    measurepoint pickPoint = calcPointByMapPosForDCCAD(y, x, altitude);
                    addCalcPoint(pickPoint);
                }
            });
        }
    }

    /**
     * Rebuilds the selected point's line list from line_info and draws each line. Records are
     * separated by '|' and each holds 13 comma-separated fields: line_idx, s_point_idx, s_x, s_y,
     * e_point_idx, e_x, e_y, color, width, s_lon, s_lat, e_lon, e_lat. Example:
     * "7,12,a,b,15,c,d,k,2,127.0,37.5,127.1,37.6" gives one line, id 7, from point 12 to point 15.
     * If no manager matches the selection, the clear() below throws NullPointerException.
     */
    protected void resetLineManager_and_drawline(String line_info) {
        MeasureLineManager measureLineManager = null;
        for (MeasureLineManager iterator : getVec_measure_line()) {
            if (iterator.getPoint_idx() == getSelect_point_idx()) {
                measureLineManager = iterator;
                break;
            }
        }

        // Both points are reused for every record; their lon, lat, display value and coord are set
        // again before each autoCalcByOne.
        measurepoint s_point = new measurepoint();
        measurepoint e_point = new measurepoint();

        displayvalue workDisplayValue = mDisplay;
        coord workCoord = mCoord;

        // Clearing first means that afterwards the manager holds exactly the parsed records. A
        // record with fewer than 13 fields throws ArrayIndexOutOfBoundsException, and an empty
        // line_info fails on parseInt(""), leaving the list empty.
        measureLineManager.getVec_line().clear();

        // The limit of -1 keeps trailing empty strings, so an empty last field still counts toward
        // the 13 positions.
        String[] line_info_split = line_info.split("\\|", -1);

        for (String iterator : line_info_split) {

            String[] iterator_split = iterator.split("\\,", -1);

            measureline ml = new measureline();

            ml.setLine_idx(Integer.parseInt(iterator_split[0]));
            ml.setS_point_idx(Integer.parseInt(iterator_split[1]));
            ml.setS_x(iterator_split[2]);
            ml.setS_y(iterator_split[3]);
            ml.setE_point_idx(Integer.parseInt(iterator_split[4]));
            ml.setE_x(iterator_split[5]);
            ml.setE_y(iterator_split[6]);
            ml.setColor(iterator_split[7]);
            ml.setWidth(iterator_split[8]);
            ml.setS_lon(iterator_split[9]);
            ml.setS_lat(iterator_split[10]);
            ml.setE_lon(iterator_split[11]);
            ml.setE_lat(iterator_split[12]);

            // The geographic start and end are projected through mCoord (the CAD coord after
            // setInit); the resulting map coordinates, not the s_x and e_x fields, are what gets
            // drawn.
            s_point.setLonO(Double.parseDouble(ml.getS_lon()));
            s_point.setLatO(Double.parseDouble(ml.getS_lat()));
            s_point.setDisplayValue(workDisplayValue);
            s_point.setWorkCoord(workCoord);
            s_point.autoCalcByOne();

            e_point.setLonO(Double.parseDouble(ml.getE_lon()));
            e_point.setLatO(Double.parseDouble(ml.getE_lat()));
            e_point.setDisplayValue(workDisplayValue);
            e_point.setWorkCoord(workCoord);
            e_point.autoCalcByOne();

            ml.setS_map_x(String.valueOf(s_point.getMpLonMap()));
            ml.setS_map_y(String.valueOf(s_point.getMpLatMap()));
            ml.setE_map_x(String.valueOf(e_point.getMpLonMap()));
            ml.setE_map_y(String.valueOf(e_point.getMpLatMap()));

            measureLineManager.getVec_line().add(ml);

            // Each drawn line is keyed by its start point index and line index, the same line
            // index that removeLineAllAtPoint later passes to gl_removeLineOne.
            drawLine(ml.getS_point_idx(), ml.getLine_idx(), ml.getS_map_x(), ml.getS_map_y(),
                    ml.getE_map_x(), ml.getE_map_y());
        }
    }

    protected void selectMeasruePoint(int point_idx, int point_position, String point_id) {

    }

    protected void selectRemoveMeasruePoint(int point_idx, int point_position, String point_id) {

    }

    /**
     * Picks the manager by the current selection. An empty line_info removes all of that point's
     * lines; otherwise the old lines are erased and the list is redrawn from line_info.
     */
    protected void resetLineManager_and_removeline(int point_idx, String point_id, String line_info) {
        MeasureLineManager measureLineManager = null;
        for (MeasureLineManager iterator : getVec_measure_line()) {
            if (iterator.getPoint_idx() == getSelect_point_idx()) {
                measureLineManager = iterator;
                break;
            }
        }

        // 라인정보가 없으면 포인트로 선 다 제거
        if (line_info.equals("")) {
            // The GL lines are removed before the list is cleared, because removeLineAllAtPoint
            // reads the list to find which line ids to erase.
            removeLineAllAtPoint(measureLineManager);

            measureLineManager.getVec_line().clear();

        } else {
            removeLineAllAtPoint(measureLineManager);

            resetLineManager_and_drawline(line_info);

        }
    }

    /**
     * Erases from the GL view every line in the manager's list but leaves the list itself
     * unchanged; a null manager or a null list does nothing.
     */
    private void removeLineAllAtPoint(MeasureLineManager measureLineManager) {
        if (measureLineManager != null) {
            if (measureLineManager.getVec_line() != null) {
                // 해당 포인트와 연결된 모든 선 제거
                for (int i = 0; i < measureLineManager.getVec_line().size(); i++) {
                    int line_idx = measureLineManager.getVec_line().get(i).getLine_idx();
                    // A stored id of 0 is mapped to the negated point index: for point 12, a line
                    // with line_idx 0 is removed as GL line -12.
                    if (line_idx == 0) {
                        line_idx = measureLineManager.getPoint_idx() * -1;
                    }
                    communicate.gl_removeLineOne(line_idx);
                }
            }

        }
    }

    /**
     * daaMap 객체로 거리구할 때 쓰임
     */
    protected void calDistance() {

        // Needs both endpoints. Picking the same map position twice shows a toast, and an endpoint
        // still at (0,0) counts as unset, so the method returns silently. For example, after only
        // the start button has been tapped the end is still (0,0), and nothing is drawn yet.
        if (cal_distance_startpoint != null && cal_distance_endpoint != null) {
            if (cal_distance_startpoint.getMpLonMap() == cal_distance_endpoint.getMpLonMap() && cal_distance_startpoint.getMpLatMap() == cal_distance_endpoint.getMpLatMap()) {
                Toast.makeText(getContext(), R.string.select_same_point_please_select_different_point, Toast.LENGTH_SHORT).show();
                return;
            } else if (cal_distance_startpoint.getMpLonMap() == 0 && cal_distance_startpoint.getMpLatMap() == 0) {
                return;
            } else if (cal_distance_endpoint.getMpLonMap() == 0 && cal_distance_endpoint.getMpLatMap() == 0) {
                return;
            }

            double calDis = Util.getDistancePointToPointTM(cal_distance_startpoint.getMpLonMap(), cal_distance_startpoint.getMpLatMap(), cal_distance_endpoint.getMpLonMap(), cal_distance_endpoint.getMpLatMap());
            // The previous calculation line is hidden before the new one is drawn, so only one
            // distance line is shown at a time.
            removeCalLineLayer();

            double s_lon = cal_distance_startpoint.getMpLonMap();
            double s_lat = cal_distance_startpoint.getMpLatMap();
            double e_lon = cal_distance_endpoint.getMpLonMap();
            double e_lat = cal_distance_endpoint.getMpLatMap();

            // Coordinates are narrowed to float for the GL call, while the distance shown comes
            // from the double values above.
            communicate.gl_drawCalcLine((float) s_lon, (float) s_lat, (float) e_lon, (float) e_lat, true);
            showCalDistance(calDis);
        }
    }

    @Override
    protected void removeCalLineLayer() {
        communicate.gl_setCalcLineShow(false);
    }

    /**
     * Hook for the selection prompt. Callers here pass type 0 to clear it after a line edit, 1 for
     * connect mode and 2 for disconnect mode, the last sometimes with a null message.
     */
    protected void show_select_point_message(int type, String bottom_msg) {

    }

    /**
     * DC CAD Map 포인트 클릭 시 팝업
     */
    protected void createPointDistancePopup(double x, double y) {
        // x and y are map coordinates captured by the button listeners. If the fragment is
        // detached, getActivity() returns null and the resulting exception is caught and logged.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //inflate layout on demand
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.point_popup_2, null);
                    //setup a popup window
                    PopupWindow popup = new PopupWindow(popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    // Focusable plus outside-touchable lets a tap outside the popup close it,
                    // together with the background set just before it is shown.
                    popup.setFocusable(true);
                    popup.setOutsideTouchable(true);


                    //handle outside touch
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                    ImageView close = (ImageView) popupView.findViewById(R.id.iv_popup_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });

                    ImageButton ibtn_distance_start_point = (ImageButton) popupView.findViewById(R.id.ibtn_distance_start_point);
                    ibtn_distance_start_point.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // cal_distance_startpoint must already exist; both its map coordinates
                            // and its x/y get the tapped position before calDistance is retried,
                            // and then the popup closes.
                            FisMeasureBaseCADFragment.this.cal_distance_startpoint.setMpLonMap(x);
                            FisMeasureBaseCADFragment.this.cal_distance_startpoint.setMpLatMap(y);
                            FisMeasureBaseCADFragment.this.cal_distance_startpoint.setX(x);
                            FisMeasureBaseCADFragment.this.cal_distance_startpoint.setY(y);

                            calDistance();
                            popup.dismiss();
                        }
                    });

                    ImageButton ibtn_distance_end_point = (ImageButton) popupView.findViewById(R.id.ibtn_distance_end_point);
                    ibtn_distance_end_point.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FisMeasureBaseCADFragment.this.cal_distance_endpoint.setMpLonMap(x);
                            FisMeasureBaseCADFragment.this.cal_distance_endpoint.setMpLatMap(y);
                            FisMeasureBaseCADFragment.this.cal_distance_endpoint.setX(x);
                            FisMeasureBaseCADFragment.this.cal_distance_endpoint.setY(y);

                            calDistance();
                            popup.dismiss();
                        }
                    });


                    // Offsets are measured from the screen centre. When the action bar exists but
                    // is hidden, the popup rises by 40 more, to y = -90.
                    int popup_x = 200;
                    int popup_y = -50;

                    if (mActivity.getActionBar() != null) {
                        if (!mActivity.getActionBar().isShowing()) {
                            popup_y = popup_y - 40;
                        }
                    }

                    // A non-null background is set because on older platform versions a
                    // PopupWindow dismisses on outside touch only when it has one.
                    popup.setBackgroundDrawable(new BitmapDrawable());
                    popup.showAtLocation(popupView, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, popup_x, popup_y);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void createPointPopup(PolaPoint spinnerPoint, int pos) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index and data type are copied into finals for the listeners. The selection
                    // fields are set as soon as the popup opens, so later line edits and handler
                    // messages act on this point even if no button is pressed.
                    final int point_idx = spinnerPoint.getIndex();
                    final int select_pos = pos;
                    final int point_data_type = spinnerPoint.getDataType();
                    FisMeasureBaseCADFragment.this.select_point_idx = point_idx;
                    FisMeasureBaseCADFragment.this.select_point_pos = select_pos;

                    //inflate layout on demand
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.point_popup_1, null);
                    //setup a popup window
                    PopupWindow popup = new PopupWindow(popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    popup.setFocusable(true);
                    popup.setOutsideTouchable(true);
                    //handle outside touch
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });

                    ImageView close = (ImageView) popupView.findViewById(R.id.iv_popup_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });

                    // Starts the camera for this point index; the photo is handled in
                    // onActivityResult under REQ_CODE_PICK_CAMERA.
                    ImageButton camera_picture = (ImageButton) popupView.findViewById(R.id.ibtn_camera);
                    camera_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startCamera(point_idx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Connect only closes the popup and enters prompt mode 1; no request is made
                    // here.
                    ImageButton connect_line = (ImageButton) popupView.findViewById(R.id.ibtn_connect_line);
                    connect_line.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            show_select_point_message(1, getString(R.string.select_a_selection_point_and_a_selection_point));
                        }
                    });

                    // Disconnect depends on how many lines the selected point has. With none, a
                    // toast appears. With exactly one, a modLine(2) request is sent at once, with
                    // an empty line_info when the line id is 0 and the id otherwise. With two or
                    // more, the user is asked to pick which line to delete.
                    ImageButton disconnect_line = (ImageButton) popupView.findViewById(R.id.ibtn_disconnect_line);
                    disconnect_line.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MeasureLineManager measureLineManager = null;
                            for (MeasureLineManager iterator : getVec_measure_line()) {
                                if (iterator.getPoint_idx() == getSelect_point_idx()) {
                                    measureLineManager = iterator;
                                    break;

                                }
                            }

                            if (measureLineManager == null || measureLineManager.getVec_line().size() == 0) {
                                Toast.makeText(mActivity, R.string.not_exist_delete_line, Toast.LENGTH_SHORT).show();
                            } else if (measureLineManager.getVec_line().size() == 1) {
                                popup.dismiss();
                                measureline iterator = measureLineManager.getVec_line().elementAt(0);
                                if (iterator.getLine_idx() == 0) {
                                    modLine(2, point_idx, "0", "");
                                } else {
                                    modLine(2, point_idx, "0", String.valueOf(iterator.getLine_idx()));
                                }
                                show_select_point_message(2, null);
                            } else if (measureLineManager.getVec_line().size() >= 2) {
                                popup.dismiss();
                                show_select_point_message(2, getString(R.string.select_the_point_of_the_line_you_want_to_delete));
                            }
                        }
                    });

                    ImageButton point_info = (ImageButton) popupView.findViewById(R.id.ibtn_point_info);
                    point_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both edit flags are cleared before a dialog opens, so
                            // onActivityResult sets them again only if the edit is confirmed.
                            editPointFlag = false;
                            editDesignFlag = false;
                            if (point_data_type == 5) {
                                //측점 Point
                                viewPointDetailInfoDialog(pos);
                            } else {
                                // Data types 1233 and 1234 open the cross-survey dialog, with the
                                // type passed as a string.
                                if (point_data_type == Integer.parseInt("1233") || point_data_type == Integer.parseInt("1234")) {
                                    //교차측량 측점 Point
                                    viewPointDetailCrossInfoDialog(point_idx, pos, String.valueOf(point_data_type));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("index", point_idx);
                                    bundle.putInt("data_type", point_data_type);

                                    // Before the general detail dialog opens, selectDesignPosition
                                    // is taken from the first host fragment found by tag, checked
                                    // in the order stakeout, cross, FIS survey; if none is found,
                                    // the previous value stays.
                                    if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null){
                                        // 배치 측량일 경우
                                        StakOutMeasureMentCADFragment stakOutMeasureMentCADFragment = (StakOutMeasureMentCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW));
                                        selectDesignPosition = stakOutMeasureMentCADFragment.getDesignPointPosition();
                                    }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null){
                                        // 교차 측량일 경우
                                        CrossMeasureMentCADFragment crossMeasureMentCADFragment = (CrossMeasureMentCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW));
                                        selectDesignPosition = crossMeasureMentCADFragment.getDesignPointPosition();
                                    }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)) != null){
                                        // 배치 측량일 경우
                                        FisSurveyCADFragmentStakeout stakeOutFragment = (FisSurveyCADFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW));
                                        selectDesignPosition = stakeOutFragment.getDesignPointPosition();
                                    }

                                    viewPointDetailtPopupDialog(bundle);
                                }
                            }
                        }
                    });

                    // Default offset is (200, -70). In the cross view, data type 5 hides the
                    // camera button and moves the popup to (150, -30); in the three stakeout and
                    // FIS views, data type 4 does the same. Connect and disconnect are hidden in
                    // all four of these views, so they appear only in other views.
                    int camera_popup_x = 200;
                    int camera_popup_y = -70;
                    int popup_current_view = app.getCurrent_view();
                    switch (popup_current_view) {
                        case ConstantValue.CROSS_MEASURE_CAD_VIEW:
                            if (point_data_type == 5) {
                                camera_picture.setVisibility(View.GONE);
                                camera_popup_x = 150;
                                camera_popup_y = -30;
                            } else {
                                camera_popup_y = -70;
                            }
                            connect_line.setVisibility(View.GONE);
                            disconnect_line.setVisibility(View.GONE);
                            break;
                        case ConstantValue.STAKEOUT_CAD_VIEW:
                        case ConstantValue.FIS_MEASURE_CAD_VIEW:
                        case ConstantValue.FIS_SURVEY_CAD_VIEW:
                            if (point_data_type == 4) {
                                // 배치 측량의 도면, 설계 포인트 팝업 camera 버튼만 숨김
                                camera_picture.setVisibility(View.GONE);
                                camera_popup_x = 150;
                                camera_popup_y = -30;
                            } else {
                                camera_popup_y = -70;
                            }
                            connect_line.setVisibility(View.GONE);
                            disconnect_line.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Types 1233 and 1234 hide the camera in every view and set x to 150 but keep
                    // y. Example: in the FIS measure view with type 4 and a hidden action bar, the
                    // popup lands at (150, -70).
                    if (point_data_type == Integer.parseInt("1233") || point_data_type == Integer.parseInt("1234")) {
                        camera_picture.setVisibility(View.GONE);
                        camera_popup_x = 150;
                    }

                    int popup_x = camera_popup_x;
                    int popup_y = camera_popup_y;

                    if (mActivity.getActionBar() != null) {
                        if (!mActivity.getActionBar().isShowing()) {
                            popup_y = popup_y - 40;
                        }
                    }

                    popup.setBackgroundDrawable(new BitmapDrawable());
                    popup.showAtLocation(popupView, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, popup_x, popup_y);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * polaris map 쪽으로 message 전달을 위한 handler getter
     */
    public Handler getMapHandler() {
        // Exposed so the map component can post the message codes handled above.
        return (mapHandler);
    }

    /**
     * Sends a line connect or disconnect request. Viewer type 0 goes to the server, type 2 sends
     * nothing, and any other type uses the offline library. Either way the result is expected back
     * on mapHandler.
     */
    protected void modLine(int conect_type, int point_idx, String target_point_idx, String line_info) {
        try {
            if (mViewerType == 0) {
                try {
                    String url = URL.REQ_URL + "polaris_mod_line.do";
                    // point_position is always sent as 0 and point_id as empty; target_point_idx
                    // and line_info are appended to the query string as given.
                    String parameter = "point_idx=" + point_idx + "&connect_type=" + conect_type + "&point_position=0" + "&point_id=" + "&target_point_idx=" + target_point_idx + "&line_info=" + line_info;
                    String[] init_param = {url, parameter};
                    // UrlTask is given mapHandler, so the reply is delivered to the same handler
                    // as the other map messages.
                    new UrlTask(mActivity, mapHandler).execute(init_param);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mViewerType != 2) {

                // 오프라인 프로젝트
                if (offline_operation == null) {
                    // Created once on first use and kept, so the listener below is registered only
                    // once and every later call reuses it.
                    offline_operation = new currentoperation(app.getMagnet_libmain());
                    offline_operation.setEventListener(new magnetListner() {
                        @Override
                        public void ariseGenEvent(senderObject sender, String eventcode, int statuscode) {

                            // Only a successful CURRENTLINEMOD result with status 10400 is used;
                            // any other event reaching this listener is ignored.
                            if (statuscode == 10400 && sender.getSubActionCode() == constraints.ACTIONCODE.CURRENTLINEMOD && sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                                if (sender != null) {
                                    try {
                                        Message msg = mapHandler.obtainMessage();
                                        JSONParser parser = new JSONParser();
                                        // The return message is parsed as JSON and posted as
                                        // POLARIS_MOD_LINE, so offline edits take the same
                                        // remove-and-redraw path as server replies.
                                        Object obj = parser.parse(sender.getRetMessage());

                                        msg.what = ConstantValue.POLARIS_MOD_LINE;
                                        msg.obj = obj;
                                        mapHandler.sendMessage(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Toast.makeText(mActivity, R.string.error_retry, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
                }

                // Runs on every offline call, after the listener exists, so results are never
                // missed on the first call.
                offline_operation.modLineForOffline(conect_type, point_idx, target_point_idx, line_info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void reqPointList() {

    }

    protected void viewPointDetailCrossInfoDialog(int index, int pos, String DataType) {

    }

    /**
     * Averages the samples in vec_measure_result into a 13-element array: indices 0 to 10 are
     * means, 11 is the highest satellite count seen, and 12 is a solution type chosen by score.
     * With no samples every element is 0, including the solution type.
     */
    protected double[] calcMeasureResult_average() {

        int size = vec_measure_result.size();
        if (size == 0) {
            double[] aver_result = {
                    (0), // 0 : X[m]
                    (0), // 1 : Y[m]
                    (0), // 2 : H[m]
                    (0), // 3 : PDOP
                    (0), // 4 : HDOP
                    (0), // 5 : VDOP
                    (0), // 6 : HRMS[m]
                    (0), // 7 : VRMS[m]
                    (0), // 8 : 경도
                    (0), // 9 : 위도
                    (0), // 10 : 타원체고[m]
                    (0),
                    (0),

            };
            return aver_result;

        }

        double show_x = 0;
        double show_y = 0;
        double show_h = 0;
        double show_pdop = 0;
        double show_hdop = 0;
        double show_vdop = 0;
        double show_hrms = 0;
        double show_vrms = 0;
        double show_nmea_lon = 0;
        double show_nmea_lat = 0;
        double show_nmea_height = 0;
        int show_sat_num = 0;

        int show_solution_type = 1;
        int fix_score = 0;
        int float_score = 0;
        int dgps_score = 0;
        int rtk_score = 0;

        // Any sample with fewer satellites than one already seen does not lower index 11, since
        // the maximum is kept rather than averaged.
        for (int i = 0; i < size; i++) {
            MeasureInfoItem measureResultItem = vec_measure_result.elementAt(i);
            show_x += measureResultItem.getX();
            show_y += measureResultItem.getY();
            show_h += measureResultItem.getZ();
            show_pdop += measureResultItem.getPdop();
            show_hdop += measureResultItem.getHdop();
            show_vdop += measureResultItem.getVdop();
            show_hrms += measureResultItem.getHrms();
            show_vrms += measureResultItem.getVrms();
            show_nmea_lon += measureResultItem.getNmea_lon();
            show_nmea_lat += measureResultItem.getNmea_lat();
            show_nmea_height += measureResultItem.getNmea_height();
            if (show_sat_num < measureResultItem.getSat_num()) {
                show_sat_num = measureResultItem.getSat_num();
            }

            // 해의 종류 계산
            // solution_type = 1; 1이면 -> 단독
            // solution_type = 2; 2이면 -> dgps (DGPS FIX 인 경우)
            // solution_type = 3; 3이면 -> daa(사내기)
            // solution_type = 4; 4이면 -> rtk (RTK FIX 인 경우)
            // solution_type = 5; 5이면 -> float (RTK FLOAT 인 경우)
            int solution_type = measureResultItem.getSolution();
            // Weights per sample: DGPS (2) scores 2, RTK fix (4) scores 4, float (5) scores 3, and
            // every other type scores 1. These weights are what the score switch below maps back
            // to a solution type.
            switch (solution_type) {
                case 2:
                    dgps_score = dgps_score + 2;
                    break;
                case 4:
                    rtk_score = rtk_score + 4;
                    break;
                case 5:
                    float_score = float_score + 3;
                    break;
                default:
                    fix_score++;
                    break;
            }

        }
        // 현재 화면에 표시될 계산이 끝난 점수
        int score = (fix_score + dgps_score + float_score + rtk_score) / size;


        // 점수로 계산한 해의 종류 결정
        switch (score) {
            case 0:
            case 1:
                show_solution_type = 1;
                break;
            case 2:
                show_solution_type = 2;
                break;
            case 3:
                show_solution_type = 5;
                break;
            case 4:
                show_solution_type = 4;
                break;
            default:
                show_solution_type = 1;
                break;
        }


        // 배열 생성
        double[] average_result = {
                (show_x / size), // 0 : X[m]
                (show_y / size), // 1 : Y[m]
                (show_h / size), // 2 : H[m]
                (show_pdop / size), // 3 : PDOP
                (show_hdop / size), // 4 : HDOP
                (show_vdop / size), // 5 : VDOP
                (show_hrms / size), // 6 : HRMS[m]
                (show_vrms / size), // 7 : VRMS[m]
                (show_nmea_lon / size), // 8 : 경도
                (show_nmea_lat / size), // 9 : 위도
                (show_nmea_height / size), // 10 : 타원체고[m]
                (show_sat_num), // 11 : 위성개수
                (show_solution_type), // 12: //해 정보
        };
        return average_result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A layer selection stores the returned visibility array; a cancelled result keeps the old
        // one.
        if (requestCode == ConstantValue.LAYER_SELECT_VIEW) {  // layer change
            if (resultCode == Activity.RESULT_OK) {
                view_layer_val = data.getBooleanArrayExtra("view_layer_val");
            }

        } else if (requestCode == REQ_CODE_PICK_CAMERA) {  // 카메라 촬영 완료
            if (requestCode == REQ_CODE_PICK_CAMERA) {
                // 사진 촬영 성공할 경우
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is read back from the temp file named by camera_image_name, and
                    // its orientation is corrected before the final processing gets its path and
                    // name.
                    final File file = CameraUtil.getTempImageFile(camera_image_name);

                    CameraUtil.correctCameraOrientation(file);

                    if (!mCropRequested) {
                        doFinalCameraProcess(file.getAbsolutePath(), file.getName());
                    }

                }
            }
        }
        // Checked with a separate if, not as part of the chain above, so this runs regardless of
        // the earlier branches.
        if (requestCode == ConstantValue.MOD_VIEW_DIALOG) {
            // 포인트 편집 완료 시
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing Intent or extras throws here and is caught below, leaving
                    // editPointFlag unchanged.
                    final boolean check = data.getExtras().getBoolean("edit_check");
                    if (check) {
                        editPointFlag = true;
                        // 배치 측량일 경우
                        if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW)) != null) {
                            StakOutMeasureMentCADFragment stakOutMeasureMentCADFragment = (StakOutMeasureMentCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.STAKEOUT_CAD_VIEW));

                            boolean editDesignPoint = data.getExtras().getBoolean("design_check");
                            if ( editDesignPoint ) {
                                editDesignFlag = true;
                                stakOutMeasureMentCADFragment.removePointAllDesign();
                                stakOutMeasureMentCADFragment.reqDesignPoint();
                            }else{
                                editDesignFlag = false;
                                stakOutMeasureMentCADFragment.removePointAllMeasure();
                                stakOutMeasureMentCADFragment.reqMeasurePoint();
                            }
                        }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW)) != null){
                            // 배치 측량일 경우
                            FisSurveyCADFragmentStakeout stakeOutFragment = (FisSurveyCADFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_CAD_VIEW));

                            boolean editDesignPoint = data.getExtras().getBoolean("design_check");
                            if ( editDesignPoint ) {
                                editDesignFlag = true;
                                stakeOutFragment.removePointAllDesign();
                                stakeOutFragment.reqDesignPoint();
                            }else{
                                editDesignFlag = false;
                                stakeOutFragment.removePointAllMeasure();
                                stakeOutFragment.reqMeasurePoint();
                            }
                        }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_CAD_VIEW)) != null){
                            // 측량일 경우
                            MeasureMentCADFragment measureMentCADFragment = (MeasureMentCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_CAD_VIEW));
                            measureMentCADFragment.removePointAll();
                            measureMentCADFragment.reqPointList();
                        }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW)) != null){
                            // 실면적 측량일 경우
                            FisMeasurementCADFragment fisMeasurementCADFragment = (FisMeasurementCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_CAD_VIEW));
                            fisMeasurementCADFragment.removePointAll();
                            fisMeasurementCADFragment.reqPointList();
                            // The FIS measure view also requests its standard area again after the
                            // point reload.
                            fisMeasurementCADFragment.reqGetStandardArea();
                        }else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW)) != null){
                            // 교차 측량일 경우
                            CrossMeasureMentCADFragment crossMeasureMentCADFragment = (CrossMeasureMentCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_CAD_VIEW));
                            crossMeasureMentCADFragment.removePointAll();
                            crossMeasureMentCADFragment.reqMeasurePointList();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // actionSaveRoute always receives the new setting first. With 3001, the route timer is
        // reset only when routeType is 0, and then setRouteTwIdx runs; with 3002 the route is
        // finished.
        if (requestCode == REQ_ROUTE_SETTING) {
            if (resultCode == Activity.RESULT_OK) {
                int newSaveRoute = data.getExtras().getInt("saveRoute");
                int newPause = data.getExtras().getInt("routeType");
                actionSaveRoute(newSaveRoute);
                if (newSaveRoute == 3001) {
                    if (newPause == 0) {
                        initRouteTimer();
                    }
                    setRouteTwIdx();
                } else if (newSaveRoute == 3002) {
                    finishRoute();
                }
            }
        }
    }
}

/*
 * A fragment that lists measure points as AddPointTableRow1 rows and lets the user select them. On
 * view creation it registers itself as the event listener of a new currentoperation, adds a header
 * row, and requests the first page of ten items while a progress dialog shows. The reply arrives
 * in ariseGenEvent. On success it rebuilds the table, preparing each point (display and coordinate
 * settings, geoid height, calc) before adding its row. Row clicks reach table_row_handler, which
 * toggles or selects rows, and requestSelectedItemList later collects the checked points. listCode
 * and calc are not private, so a subclass in this package can override them.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

public class pointList1 extends Fragment implements magnetListner
{
    static final String TAG = "pointList1";
    SmartMGApplication app = null;
    currentoperation current_operation = null;
    ViewInterface view_interface;

    Handler handler = null;

    TableLayout table_menu = null;
    TableLayout table_list = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ViewInterface, or this cast throws when the fragment
        // attaches.
        view_interface = (ViewInterface)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.point_list1, null);

        try {
            // setInit must run before setFunc: requestList uses current_operation, and the
            // listener must be registered before the request so that the reply reaches this
            // fragment.
            setInit();
            setView(layout);
            setFunc();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void setInit() throws Exception {
        app = ((SmartMGApplication)getActivity().getApplicationContext());
        current_operation = new currentoperation(app.getMagnet_libmain());
        current_operation.setEventListener(this);
    }

    private void setView(View layout) throws Exception {
        table_menu = layout.findViewById(R.id.table_menu);
        table_list = layout.findViewById(R.id.table_list);
    }

    private void setFunc() throws Exception {
        initTableMenuView();
        requestList();
    }

    private void initTableMenuView() throws Exception{
        // The header row shares table_row_handler, so its select-all messages are handled there.
        AddPointTableRow1 table_menu_row = new AddPointTableRow1(getActivity().getApplicationContext(), table_row_handler);
        table_menu.addView(table_menu_row, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void requestList() throws Exception {
        // Asks for page 0 with ten items. The progress dialog shown here is closed in
        // ariseGenEvent.
        listpage info = new listpage();
        info.itemCount = 10;
        info.startPage = 0;
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        current_operation.Get_JobList(info);
    }

    /** Sub-action code of the list reply this tab waits for. */
    int listCode() {
        return constraints.ACTIONCODE.CURRENTLIST;
    }

    /** Fills in the derived coordinates of a listed point. */
    void calc(measurepoint point) {
        point.autoCalcByOne();
    }

    public Vector<measurepoint> requestSelectedItemList() throws Exception {
        Vector<measurepoint> resultVec = new Vector<measurepoint>();
        // Every child of table_list is cast to AddPointTableRow1, which holds because the success
        // branch adds only such rows. The result follows the row order.
        for (int i = 0; i < table_list.getChildCount(); i++) {
            AddPointTableRow1 row = (AddPointTableRow1) table_list.getChildAt(i);
            if (row.getChecked()) {
                resultVec.add(row.getMeasurepoint());
            }
        }
        return resultVec;
    }

    /**
     * Toggles the tapped row. For call types other than those named below, the other rows keep
     * their state, so several rows can be selected. For example, tapping row 2 of 5 under the
     * calibration type toggles row 2 and clears rows 0, 1, 3 and 4.
     */
    private void checkAction(int pos) {
        try {
            for (int i = 0; i < table_list.getChildCount(); i++) {
                AddPointTableRow1 row = (AddPointTableRow1) table_list.getChildAt(i);

                if(i == pos) {
                    row.setChecked(!row.getChecked());
                } else {
                    // for call types 2000 and 4000 only the tapped row stays selected
                    if(app.getBundle() != null && (app.getBundle().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_CALIBRATION || app.getBundle().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_LINE_ADD)) {
                        row.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the Bundles sent by the header and data rows and branches on their "flag".
     */
    public Handler table_row_handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (data.getInt("flag")) {
                case AddPointTableRow1.VIEW_CHECKBOX:
                    checkAction(data.getInt("pos"));
                    break;
                case AddPointTableRow1.MENU_CHECKBOX:		// select all
                    for (int i = 0; i < table_list.getChildCount(); i++) {
                        AddPointTableRow1 row = (AddPointTableRow1) table_list.getChildAt(i);
                        // Every row is set to the state that the header checkbox sent under its
                        // key.
                        row.setChecked(msg.getData().getBoolean(
                                String.valueOf(AddPointTableRow1.MENU_CHECKBOX)));
                    }
                    table_list.invalidate();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void ariseGenEvent(senderObject sender, String retString, int retCode) {
        Log.i(TAG, "####  str = " + retString + ", action = "+ retCode);

        // Only events with retCode 10400 are handled. Any other event leaves the progress dialog
        // open.
        if(retCode == 10400) {
            // The operations refuse a null listener, so a reply can still come after the view
            // is gone (screen left or recreated); it then only closes the progress dialog.
            if(getView() == null) {
                view_interface.dismissProgressDialog();
                return;
            }
            // When logoutConcurrent handles the return code, this returns before the progress
            // dialog is dismissed.
            if(app.logoutConcurrent(sender.getRetCode(), getActivity())) return;

            // Replies with another sub-action code skip the table update but still close the
            // progress dialog below.
            if(sender.getSubActionCode() == listCode()) {
                switch(sender.getRetCode()){
                    case constraints.RETCODE.FAIL:
                        try {
                            Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case constraints.RETCODE.SUCCESS:
                        if(sender == null) break;

                        // The table is cleared before it is rebuilt, so a repeated reply does not
                        // add duplicate rows.
                        if(table_list != null) {table_list.removeAllViews();}

                        Vector<Object> result = sender.getRetObject();
                        // An empty result, or a null first element, leaves the table empty.
                        if(result.size() > 0 && result.get(0) != null) {
                            for(int i=0; i< result.size(); i++) {
                                measurepoint point = (measurepoint)result.elementAt(i);
                                point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                                point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                                if(point.geoid_H == 0.0){                   // fill in a missing geoid height
                                    point.geoid_H = Util.getGeoidHeight(getActivity(),point);
                                }
                                // calc runs after the display, coordinate and geoid values are
                                // set, because it works on the point's current state.
                                calc(point);

                                // The loop index becomes the row's position, which comes back as
                                // "pos" to checkAction.
                                AddPointTableRow1 table_row = new AddPointTableRow1(getActivity().getApplicationContext(), point, i, table_row_handler);
                                table_list.addView(table_row, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                        break;

                    case 2:
                        break;

                    case 0:
                        break;

                    default:
                        break;
                }
            }
            // Reached for every sub-action code and return code except the two early returns
            // above.
            view_interface.dismissProgressDialog();
        }
    }
}

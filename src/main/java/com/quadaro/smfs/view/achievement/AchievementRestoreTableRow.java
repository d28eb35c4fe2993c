/*
 * A table row with two forms. The two-argument constructor builds a header with column titles. The
 * five-argument constructor builds a data row from one measurepoint, showing its name and its X, Y
 * and Z stacked vertically, formatted with the current work's coordinate setting. Both forms use
 * the same column layout: a hidden checkbox, a name column and a coordinate column. Data rows
 * carry the id VIEW_POINT_TEXT and report clicks to the handler with their position and point
 * index; the fragment later reads each row's point back through getMeasurepoint.
 */
package com.quadaro.smfs.view.achievement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class AchievementRestoreTableRow extends TableRow {

    /**
     * These constants serve both as view ids and as values in the handler's message bundle, so the
     * click listener's switch depends on them being set with setId.
     */
    public static final int VIEW_CHECKBOX			= 100;
    public static final int MENU_CHECKBOX			= 200;
    public static final int VIEW_POINT_TEXT			= 300;

    TableRow.LayoutParams checkBoxParams 		= new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.MATCH_PARENT);
    /**
     * Width 0 with weights 0.6 and 1.0 splits the space left after the checkbox. The name column
     * gets 0.6/1.6 = 37.5% and the coordinates 62.5%.
     */
    TableRow.LayoutParams pointNameParams 		= new TableRow.LayoutParams(0,TableRow.LayoutParams.MATCH_PARENT, 0.6F);
    TableRow.LayoutParams xyzParams 			= new TableRow.LayoutParams(0,TableRow.LayoutParams.MATCH_PARENT, 1.0F);
    /**
     * Height 0 with weight 1 inside the vertical lin_xyz gives X, Y and Z an equal third of the
     * row height each.
     */
    TableRow.LayoutParams coordParams			= new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 0, 1F);

    int data_type								= 0;	//	0: 현황측량, 1: 종단측량, 2: 횡단측량, 3: 측설

    /**
     * Stays -1 for header rows; data rows get the index of their point in the query result.
     */
    int position 								= -1;
    Handler handler								= null;
    /**
     * Null for header rows, so getMeasurepoint returns null there.
     */
    private measurepoint m_point  				= null;

    private CheckBox ckb_select				 	= null;
    private TextView tv_point_name 				= null;
    private TextView tv_xyz 			 		= null;
    private TextView tv_x 			 			= null;
    private TextView tv_y 			 			= null;
    private TextView tv_z 			 			= null;
    private LinearLayout lin_xyz				= null;

    /**
     * Filled in setDataView and kept so the getters return the same text the row displays.
     */
    String point_name							= "";
    String x									= "";
    String y									= "";
    String z									= "";

    //	메뉴 생성
    public AchievementRestoreTableRow(Context context, Handler handler) {
        // Header form, created with no point; the fragment adds exactly one of these to
        // table_menu.
        super(context);
        this.handler = handler;

        setGravity(Gravity.CENTER);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
        setMenuView(context);
    }

    //	테이블 데이터 생성
    public AchievementRestoreTableRow(Context context, measurepoint point, int position, Handler handler, int data_type){
        super(context);
        this.data_type = data_type;
        m_point = point;
        this.handler = handler;
        this.position = position;
        // The listener's switch relies on this id to recognise a data-row click.
        setId(VIEW_POINT_TEXT);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
        setBackgroundResource(R.drawable.table_content_click);
        setOnClickListener(listener);
        setDataView(context);
    }

    //	테이블 메뉴 구성
    private void setMenuView(Context context) {
        // Only the checkbox, the name title and the combined x_y_z title are added to the row.
        ckb_select = new CheckBox(context);
        tv_point_name = new TextView(context);
        tv_x = new TextView(context);
        tv_y = new TextView(context);
        tv_z = new TextView(context);
        tv_xyz = new TextView(context);

        ckb_select.setChecked(false);
        ckb_select.setId(MENU_CHECKBOX);
        ckb_select.setGravity(Gravity.CENTER);
        ckb_select.setOnClickListener(listener);
        ckb_select.setPadding(0, (int) getResources().getDimension(R.dimen.sp5), 0, (int) getResources().getDimension(R.dimen.sp5));

        tv_point_name.setGravity(Gravity.CENTER);
        tv_x.setGravity(Gravity.CENTER);
        tv_y.setGravity(Gravity.CENTER);
        tv_z.setGravity(Gravity.CENTER);
        tv_xyz.setGravity(Gravity.CENTER);

        // GONE, so the checkbox column takes no width in either row form.
        ckb_select.setVisibility(View.GONE);

        // Below API 23 only the overload that takes a context exists.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            tv_point_name.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_x.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_y.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_z.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_xyz.setTextAppearance(context, R.style.common_table_menu_text_style);
        } else{
            tv_point_name.setTextAppearance(R.style.common_table_menu_text_style);
            tv_x.setTextAppearance(R.style.common_table_menu_text_style);
            tv_y.setTextAppearance(R.style.common_table_menu_text_style);
            tv_xyz.setTextAppearance(context, R.style.common_table_menu_text_style);
        }

        tv_point_name.setText(R.string.point_name);
        tv_xyz.setText(R.string.x_y_z);

        this.addView(ckb_select, checkBoxParams);
        this.addView(tv_point_name, pointNameParams);
        this.addView(tv_xyz, xyzParams);
    }

    //	테이블 리스트 구성
    private void setDataView(Context context){
        ckb_select = new CheckBox(context);
        tv_point_name = new TextView(context);
        tv_x = new TextView(context);		tv_y = new TextView(context);
        tv_z = new TextView(context);

        ckb_select.setChecked(false);
        ckb_select.setClickable(false);
        ckb_select.setGravity(Gravity.CENTER);

        ckb_select.setPadding(0, (int) getResources().getDimension(R.dimen.sp5), 0, (int) getResources().getDimension(R.dimen.sp5));
        ckb_select.setVisibility(View.GONE);

        tv_point_name.setGravity(Gravity.CENTER);
        tv_x.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tv_y.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tv_z.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        tv_x.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp20), 0);
        tv_y.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp20), 0);
        tv_z.setPadding(0, 0, (int) getResources().getDimension(R.dimen.sp20), 0);
        ckb_select.setVisibility(View.GONE);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            tv_point_name.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_x.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_y.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_z.setTextAppearance(context, R.style.common_table_contents_text_style);
        } else{
            tv_point_name.setTextAppearance(R.style.common_table_contents_text_style);
            tv_x.setTextAppearance(R.style.common_table_contents_text_style);
            tv_y.setTextAppearance(R.style.common_table_contents_text_style);
            tv_z.setTextAppearance(context, R.style.common_table_contents_text_style);
        }

        // Both branches take the name from getMeasurePointName, whatever the data type.
        if(data_type == 1){
            point_name = m_point.getMeasurePointName();
        } else{
            point_name = m_point.getMeasurePointName();
        }

        // The caller must pass the application context; any other context makes this cast throw
        // ClassCastException.
        SmartMGApplication app = (SmartMGApplication) context;
        // Util.decimal2Num turns the work's coordFormat into a count, which AppPointDecimalString
        // then applies to X, Y and Z alike.
        int pointNumber = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
        x = Util.AppPointDecimalString(m_point.getX(), pointNumber);
        y = Util.AppPointDecimalString(m_point.getY(), pointNumber);
        z = Util.AppPointDecimalString(m_point.getZ(), pointNumber);

        tv_point_name.setText(point_name);
        tv_x.setText(x);
        tv_y.setText(y);
        tv_z.setText(z);

        // Stacks the three coordinate views vertically, with dividers between them, inside one
        // cell.
        lin_xyz = new LinearLayout(context);
        lin_xyz.setOrientation(LinearLayout.VERTICAL);
        lin_xyz.setGravity(Gravity.CENTER);
        lin_xyz.setShowDividers(SHOW_DIVIDER_MIDDLE);
        lin_xyz.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
        lin_xyz.setBackgroundResource(R.drawable.table_content_click);

        lin_xyz.addView(tv_x, coordParams);
        lin_xyz.addView(tv_y, coordParams);
        lin_xyz.addView(tv_z, coordParams);

        this.addView(ckb_select, checkBoxParams);
        this.addView(tv_point_name, pointNameParams);
        this.addView(lin_xyz, xyzParams);

    }

    public void setChecked(boolean bl){
        ckb_select.setChecked(bl);
    }

    public boolean getChecked(){
        return ckb_select.isChecked();
    }

    /**
     * The fragment uses this when writing the CSV file, so a row must keep the point object it was
     * built with.
     */
    public measurepoint getMeasurepoint(){
        return m_point;
    }

    public String getStk_name() {
        return point_name;
    }

    public String getXinfo() {
        return x;
    }

    public String getYinfo() {
        return y;
    }

    public String getZinfo() {
        return z;
    }

    /**
     * Builds a fresh bundle per click. The header checkbox sends "flag" plus its checked state
     * under the key "200". A data row sends "view", "pos" and the point's index under "index".
     */
    public View.OnClickListener listener = new OnSingleClickListener() {
        public void onSingleClick(View v) {
            // obtainMessage ties the message to the handler that sendMessage then posts it to.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            switch(v.getId()){
                case MENU_CHECKBOX:
                    bundle.putInt("flag", MENU_CHECKBOX);
                    bundle.putBoolean(String.valueOf(MENU_CHECKBOX), ckb_select.isChecked());
                    msg.setData(bundle);
                    handler.sendMessage(msg);				break;
                case VIEW_POINT_TEXT:
                    bundle.putInt("view", VIEW_POINT_TEXT);
                    bundle.putInt("pos", position);
                    bundle.putInt("index", m_point.getPointIndex());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
            }
        }
    };
}

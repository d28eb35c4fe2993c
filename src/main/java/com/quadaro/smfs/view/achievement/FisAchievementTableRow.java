/*
 * A table row built either as a header (column titles) or as a data row showing number, name, a
 * "-" date and two buttons. The row and its buttons share one click listener that tells them apart
 * by view id and posts a Message to the handler given at construction. Each message Bundle carries
 * "view" (one of the four constants). Data-row messages also carry "pos" and "index".
 */
package com.quadaro.smfs.view.achievement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

import java.util.Date;

public class FisAchievementTableRow  extends TableRow {

    /**
     * These values are used both as view ids and as the "view" value in messages, so the
     * listener's switch and the receiver share them.
     */
    public static final int BTN_CRE_AND_VIEW = 100;
    public static final int BTN_DEL = 200;
    public static final int VIEW_DETAIL_INFO = 300;
    public static final int VIEW_MENU = 400;

    private TextView tv_no = null;
    private TextView tv_ach_name = null;
    private TextView tv_ach_cre_date = null;
    private TextView tv_function = null;
    private Button btn_create_and_view = null;
    private Button btn_del = null;

    /**
     * The width is 0, so the weights alone share the row. With 0.4, 1.8, 1.1 and 1.1 (4.4 in
     * total), the No column gets about 9% and the name about 41%.
     */
    TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.4f);
    TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.8f);
    TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.1f);

    /**
     * position is set by the data constructor. Nothing in this class assigns index after its
     * initializer, so messages send -1 for it.
     */
    int position = -1;
    int index = -1;

    String ach_name = "";
    Date ach_cre_date = null;


    /**
     * The handler must not be null, because every click calls obtainMessage on it.
     */
    Handler handler = null;

    //메뉴 생성
    public FisAchievementTableRow(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setGravity(Gravity.CENTER);
        setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

        // This id lets the shared listener report header clicks as VIEW_MENU.
        setId(VIEW_MENU);
        setOnClickListener(listener);

        setMenuView(context);
    }

    //데이터 화면 생성
    public FisAchievementTableRow(Context context, Handler handler, String ach_name, int position) {
        super(context);

        // Any exception is only printed, so a data row may end up partly built.
        try {
            this.handler = handler;
            this.position = position;
            this.ach_name = ach_name;
            this.setBackgroundResource(R.drawable.table_content_click);
            setGravity(Gravity.CENTER);
            setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
            setPadding(0,5,0,5);

            setId(VIEW_DETAIL_INFO);
            setOnClickListener(listener);

            setWorkDataView(context);
            setWorkDataListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMenuView(Context context){
        tv_no = new TextView(context);
        tv_ach_name = new TextView(context);
        tv_ach_cre_date = new TextView(context);
        tv_function = new TextView(context);

        tv_no.setText("No");
        tv_ach_name.setText(R.string.achievement_name);
        tv_ach_cre_date.setText(R.string.creation_date);

        // setTextAppearance(int) exists from API 23. Older devices use the overload that takes a
        // Context.
        if(Build.VERSION.SDK_INT<23) {
            tv_no.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_ach_name.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_ach_cre_date.setTextAppearance(context, R.style.common_table_menu_text_style);
            tv_function.setTextAppearance(context, R.style.common_table_menu_text_style);
        } else {
            tv_no.setTextAppearance(R.style.common_table_menu_text_style);
            tv_ach_name.setTextAppearance(R.style.common_table_menu_text_style);
            tv_ach_cre_date.setTextAppearance(R.style.common_table_menu_text_style);
            tv_function.setTextAppearance(R.style.common_table_menu_text_style);
        }

        tv_no.setGravity(Gravity.CENTER);
        tv_ach_name.setGravity(Gravity.CENTER);
        tv_ach_cre_date.setGravity(Gravity.CENTER);
        tv_function.setGravity(Gravity.CENTER);

        addView(tv_no, param);
        addView(tv_ach_name, param1);
        addView(tv_ach_cre_date, param2);
        // This empty header cell sits above the button column of the data rows.
        addView(tv_function, param2);
    }

    private void setWorkDataView(Context context){
        tv_no = new TextView(context);
        tv_ach_name = new TextView(context);
        tv_ach_cre_date = new TextView(context);
        if(Build.VERSION.SDK_INT<23) {
            tv_no.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_ach_name.setTextAppearance(context, R.style.common_table_contents_text_style);
            tv_ach_cre_date.setTextAppearance(context, R.style.common_table_contents_text_style);
        } else {
            tv_no.setTextAppearance(R.style.common_table_contents_text_style);
            tv_ach_name.setTextAppearance(R.style.common_table_contents_text_style);
            tv_ach_cre_date.setTextAppearance(R.style.common_table_contents_text_style);
        }

        tv_no.setGravity(Gravity.CENTER);
        tv_ach_name.setGravity(Gravity.CENTER);
        tv_ach_cre_date.setGravity(Gravity.CENTER);

        // Numbering is one-based, so position 0 is shown as "1".
        tv_no.setText(String.valueOf(position+1));
        tv_ach_name.setText(ach_name);
        tv_ach_cre_date.setText("-");

        addView(tv_no, param);
        addView(tv_ach_name, param1);
        addView(tv_ach_cre_date, param2);

        LinearLayout ll_btn = new LinearLayout(context);
        ll_btn.setPadding(10, 10, 10, 10);
        ll_btn.setOrientation(LinearLayout.HORIZONTAL);

        addView(ll_btn, param2);

        btn_create_and_view = new Button(context);
        btn_create_and_view.setId(BTN_CRE_AND_VIEW);
        btn_create_and_view.setText(R.string.creation);
        btn_create_and_view.setTextColor(Color.WHITE);
        btn_create_and_view.setBackgroundResource(R.drawable.button_one);

        btn_del = new Button(context);
        btn_del.setId(BTN_DEL);
        btn_del.setText(R.string.delete);
        btn_del.setTextColor(Color.WHITE);
        btn_del.setBackgroundResource(R.drawable.button_one);

        // These locals shadow the weight fields. The two buttons get equal weight with a fixed
        // spacer of 10 px between them.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(10, 1);

        ll_btn.addView(btn_create_and_view, param);
        ll_btn.addView(new View(context), param2);
        ll_btn.addView(btn_del, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * This must follow setWorkDataView, because the buttons are created there. The header row has
     * no buttons and never calls it.
     */
    private void setWorkDataListener() throws Exception{
        btn_create_and_view.setOnClickListener(listener);
        btn_del.setOnClickListener(listener);
    }

    //***************************************************************
    //리스너
    //***************************************************************
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A message is obtained on every click, but it is only sent when the id matches a
            // case.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case BTN_CRE_AND_VIEW: {
                    bundle.putInt("view", BTN_CRE_AND_VIEW);
                    bundle.putInt("pos", position);
                    bundle.putInt("index", index);

                    msg.setData(bundle);
                    handler.sendMessage(msg);

                    break;
                }
                case BTN_DEL: {
                    bundle.putInt("view", BTN_DEL);
                    bundle.putInt("pos", position);
                    bundle.putInt("index", index);

                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                }
                case VIEW_DETAIL_INFO: {
                    bundle.putInt("view", VIEW_DETAIL_INFO);
                    bundle.putInt("pos", position);
                    bundle.putInt("index", index);

                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                }
                // Header messages carry only "view", with no position.
                case VIEW_MENU:{
                    bundle.putInt("view", VIEW_MENU);

                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                }
            }
        }
    };
}

/*
 * Builds one row of a point table, either a header row or a point row. Each row is laid out as a
 * checkbox, a name, stacked X/Y/Z and a code column. The header reports its own checkbox changes
 * to the shared Handler. A point row never toggles its own checkbox: a tap only sends the row's
 * position, and the owning list decides and applies checks through setChecked. getChecked and
 * getMeasurepoint let that list read back which points are chosen.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

/**
 * 점 목록 (pointList1..5) 의 고를 수 있는 행. 머리 행 (Context, Handler) 의 체크박스는 "flag" 200 과 상태 ("200") 를,
 * 점 행을 누르면 "flag" 100 과 "pos" 를 handler 로 보낸다.
 */
public class AddPointTableRow1 extends TableRow {

	/**
	 * These are the values of the "flag" key, which tell the handler which kind of row sent the
	 * message.
	 */
	public static final int VIEW_CHECKBOX = 100;
	public static final int MENU_CHECKBOX = 200;

	private CheckBox ckb_select = null;
	/**
	 * It stays null on the header row, so getMeasurepoint returns null there.
	 */
	private measurepoint m_point = null;
	/**
	 * It is -1 on the header row; point rows keep the index given by the caller and send it as
	 * "pos".
	 */
	private int position = -1;
	private Handler handler = null;

	LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	/**
	 * The zero widths with weights 1 and 2 split the space left after the checkbox 1:2:1 among the
	 * name, XYZ and code columns.
	 */
	LayoutParams param1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
	LayoutParams param2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);

	/** 머리 행 */
	public AddPointTableRow1(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setGravity(Gravity.CENTER);
		ckb_select = new CheckBox(context);
		// This fires whenever the state changes, including a setChecked call from the list, so
		// such a call also produces a MENU_CHECKBOX message.
		ckb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", MENU_CHECKBOX);
				// The checked state is stored under the key "200", which is the flag value as a
				// string.
				bundle.putBoolean(String.valueOf(MENU_CHECKBOX), isChecked);
				send(bundle);
			}
		});
		addView(ckb_select, param);
		addView(text(context, context.getString(R.string.point_name), R.style.common_table_menu_text_style), param1);
		addView(text(context, context.getString(R.string.x_y_z), R.style.common_table_menu_text_style), param2);
		addView(text(context, context.getString(R.string.code), R.style.common_table_menu_text_style), param1);
	}

	/** 점 행: 누르면 체크가 바뀐다 (어떻게 바뀔지는 목록이 정한다). */
	public AddPointTableRow1(Context context, measurepoint point, int pos, Handler handler) {
		super(context);
		this.handler = handler;
		this.m_point = point;
		this.position = pos;
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.table_content_click);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", VIEW_CHECKBOX);
				bundle.putInt("pos", position);
				send(bundle);
			}
		});

		ckb_select = new CheckBox(context);
		// The checkbox is not clickable, so a tap falls through to the row's click listener; the
		// check mark changes only through setChecked.
		ckb_select.setClickable(false);

		// The decimal count for X/Y/Z comes from the current work's coordinate format and is read
		// once, when the row is built.
		int num = Util.decimal2Num(((SmartMGApplication) context.getApplicationContext()).getCurrentWorkInfo().workDisplay.coordFormat);
		LinearLayout lin_xyz = new LinearLayout(context);
		lin_xyz.setOrientation(LinearLayout.VERTICAL);
		lin_xyz.addView(text(context, Util.AppPointDecimalString(point.getX(), num), R.style.common_table_contents_text_style));
		lin_xyz.addView(text(context, Util.AppPointDecimalString(point.getY(), num), R.style.common_table_contents_text_style));
		lin_xyz.addView(text(context, Util.AppPointDecimalString(point.getZ(), num), R.style.common_table_contents_text_style));

		// A point without a code shows an empty code column.
		code pt_code = (code) point.getCode();
		addView(ckb_select, param);
		addView(text(context, point.getMeasurePointName(), R.style.common_table_contents_text_style), param1);
		addView(lin_xyz, param2);
		addView(text(context, pt_code == null ? "" : pt_code.codeSign, R.style.common_table_contents_text_style), param1);
	}

	private TextView text(Context context, String str, int style) {
		TextView tv = new TextView(context);
		tv.setTextAppearance(context, style);
		tv.setGravity(Gravity.CENTER);
		tv.setText(str);
		return tv;
	}

	private void send(Bundle bundle) {
		// The message is delivered later on the handler's thread, not inside this call.
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public boolean getChecked() {
		return ckb_select.isChecked();
	}

	public void setChecked(boolean checked) {
		ckb_select.setChecked(checked);
	}

	public measurepoint getMeasurepoint() {
		return m_point;
	}
}

/*
 * Builds one row of the point-list table in code, either the header or a point row. Each row
 * starts with a checkbox followed by five weighted text columns, and header and data rows use the
 * same weights so their columns line up. Rows report user actions to the owning screen only
 * through Handler messages whose Bundle carries a "view" code. The owner reads row state back
 * through getMeasurePoint and getChecked, and ticks rows through setChecked.
 */
package com.quadaro.smfs.view.measure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;

/**
 * 측점 목록 표(MeasurePointListInfoFragment)의 한 줄.
 * 머리 줄(Context, Handler, type)은 열 제목과 전체 선택 체크박스: 누르면 handler 에 view 200, "200" = 선택 여부.
 * 자료 줄(Context, measurepoint, pos, Handler, type)은 체크박스와 점 이름, X, Y, Z, 코드: 줄을 누르면 view 300, pos, index(점 idx).
 */
@SuppressLint("ViewConstructor")
public class ResultTabMeasurePointListTableRow extends TableRow {

	/**
	 * Values of the "view" key in each message Bundle. VIEW_CHECK_ALL is also used, as a string,
	 * as the key of the checked flag.
	 */
	public static final int VIEW_CHECK_ALL = 200;
	public static final int VIEW_DATA = 300;

	private final Handler handler;
	private measurepoint mPoint = null;
	/**
	 * Stays -1 in the header row, which has no point.
	 */
	private int position = -1;
	private CheckBox ckbSelect = null;

	public ResultTabMeasurePointListTableRow(Context context, Handler handler, int dataType) {
		super(context);
		this.handler = handler;
		setGravity(Gravity.CENTER_VERTICAL);
		ckbSelect = addCheckBox(context);
		// Because this is a change listener, calling setChecked on the header row also sends
		// VIEW_CHECK_ALL whenever the state actually changes.
		ckbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Bundle bundle = new Bundle();
				bundle.putInt("view", VIEW_CHECK_ALL);
				bundle.putBoolean(String.valueOf(VIEW_CHECK_ALL), isChecked);
				send(bundle);
			}
		});
		addColumn(context, context.getString(R.string.point_name), 1.5f);
		addColumn(context, "X", 2f);
		addColumn(context, "Y", 2f);
		addColumn(context, "Z", 1.5f);
		addColumn(context, context.getString(R.string.code), 1f);
	}

	public ResultTabMeasurePointListTableRow(Context context, measurepoint point, int position, Handler handler, int dataType) {
		super(context);
		this.handler = handler;
		this.mPoint = point;
		this.position = position;
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.table_content_click);
		// The data-row checkbox has no listener; the owner reads its state through getChecked.
		ckbSelect = addCheckBox(context);

		Object pointCode = point.getCode();
		addColumn(context, point.getMeasurePointName(), 1.5f);
		// Origin coordinates are shown with three decimals, e.g. 123.45678 becomes "123.457".
		addColumn(context, String.format("%.3f", point.getOriginX()), 2f);
		addColumn(context, String.format("%.3f", point.getOriginY()), 2f);
		addColumn(context, String.format("%.3f", point.getOriginZ()), 1.5f);
		// The code column is empty when getCode returns null or anything other than a code.
		addColumn(context, pointCode instanceof code ? ((code) pointCode).codeName : "", 1f);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("view", VIEW_DATA);
				// pos is the position given at construction; it is not recomputed if rows are
				// reordered.
				bundle.putInt("pos", ResultTabMeasurePointListTableRow.this.position);
				bundle.putInt("index", mPoint.getPointIndex());
				send(bundle);
			}
		});
	}

	private CheckBox addCheckBox(Context context) {
		CheckBox ckb = new CheckBox(context);
		addView(ckb, new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ckb;
	}

	private void addColumn(Context context, String text, float weight) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		addView(tv, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
	}

	private void send(Bundle bundle) {
		// Without a handler, clicks and checkbox changes are silently dropped.
		if (handler == null) return;
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Null for the header row.
	 */
	public measurepoint getMeasurePoint() {
		return mPoint;
	}

	public boolean getChecked() {
		return ckbSelect.isChecked();
	}

	public void setChecked(boolean checked) {
		ckbSelect.setChecked(checked);
	}
}

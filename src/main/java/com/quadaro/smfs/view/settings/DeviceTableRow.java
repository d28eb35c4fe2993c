/*
 * Builds the header row or a selectable data row for one registered device in a TableLayout, with
 * four equal-width cells: model, UUID, phone number and registration date. A data row keeps the
 * model name and UUID for callers, and on click it keeps at most one row of table_device_reg_info
 * highlighted by clearing any other checked row before marking itself. Tapping a row that is
 * already selected unselects it.
 */
package com.quadaro.smfs.view.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.user.connectinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

import java.text.SimpleDateFormat;

/**
 * One row of the registered-device table. The one-argument constructor builds the header row, the
 * three-argument one a selectable row for one device (at most one row of the table is selected).
 */
public class DeviceTableRow extends TableRow {

	/**
	 * The selection flag, read by isChecked and reset directly by other rows of the same table.
	 */
	boolean isChecked = false;
	String device_reg_model_name = "";
	/**
	 * Only data rows set this, so a header row returns an empty string for both the model name and
	 * the UUID.
	 */
	String device_reg_uuid = "";

	/**
	 * Every cell shares these params: zero width and weight 1, so each of the four columns gets a
	 * quarter of the row.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
	TableLayout table_info;

	// 헤더 행
	public DeviceTableRow(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		addCell(context, context.getString(R.string.device_model_name), R.style.common_table_menu_text_style);
		addCell(context, context.getString(R.string.device_uuid), R.style.common_table_menu_text_style);
		addCell(context, context.getString(R.string.device_telnum), R.style.common_table_menu_text_style);
		addCell(context, context.getString(R.string.device_reg_date), R.style.common_table_menu_text_style);
	}

	// 데이터 행
	public DeviceTableRow(Context context, View mView, connectinfo connect) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		device_reg_model_name = connect.deviceModelName;
		device_reg_uuid = connect.deviceUuid;
		addCell(context, connect.deviceModelName, R.style.common_table_contents_text_style);
		addCell(context, connect.deviceUuid, R.style.common_table_contents_text_style);
		addCell(context, connect.deviceTelnum, R.style.common_table_contents_text_style);
		// A missing registration date gives an empty cell; otherwise only the day part is shown,
		// for example 2-digit month and day such as 2020-01-05.
		addCell(context, connect.deviceRegDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(connect.deviceRegDate),
				R.style.common_table_contents_text_style);

		// mView must hold table_device_reg_info; the click handler walks its children to clear the
		// previous selection.
		table_info = (TableLayout)mView.findViewById(R.id.table_device_reg_info);

		this.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View formView) {
				if (!isChecked) {
					setBackgroundColor(Util.getColor(getContext(), R.color.table_selected_bg_color));
					for(int i = 0; i < table_info.getChildCount(); i++) {
						// Every child, the header included, must be a DeviceTableRow or this cast
						// throws; header rows are never checked.
						DeviceTableRow row = (DeviceTableRow)table_info.getChildAt(i);
						if(row.isChecked()) {
							row.isChecked = false;
							row.setBackgroundColor(Color.TRANSPARENT);
						}
					}
				} else {
					setBackgroundColor(Color.TRANSPARENT);
				}
				// Flipping after the loop means the loop never clears the row being selected.
				isChecked = !isChecked;
			}
		});
	}

	/**
	 * Unlike the code-group row, the cells are not kept, because only the model name and UUID
	 * strings are read back.
	 */
	private void addCell(Context context, String text, int style) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextAppearance(style);
		tv.setGravity(Gravity.CENTER);
		this.addView(tv, param);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public String getDevice_reg_model_name() {
		return device_reg_model_name;
	}

	public String getDevice_reg_uuid() {
		return device_reg_uuid;
	}
}

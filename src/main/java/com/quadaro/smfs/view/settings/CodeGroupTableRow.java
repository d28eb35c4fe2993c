/*
 * Builds either the header row or a clickable data row for one code group in a TableLayout. Data
 * rows make single selection work by searching the table with the view they are given: tapping an
 * unselected row highlights it and clears every other row, and tapping a selected row clears only
 * that one. The group index and the two cell TextViews are kept for callers that read the chosen
 * row.
 */
package com.quadaro.smfs.view.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

/**
 * One row of the code group table. The one-argument constructor builds the header row, the
 * three-argument one a selectable row for one group (at most one row of the table is selected).
 */
public class CodeGroupTableRow extends TableRow {

	boolean isChecked = false;
	/**
	 * Header rows keep -1, since only the data-row constructor sets a group index.
	 */
	int group_idx = -1;

	public TextView code_group_list_name_info, code_group_list_memo_info;

	/**
	 * One params object is shared by every cell: width 0 with weight 1, so the cells split the row
	 * width evenly.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
	TableLayout table_info;

	// 헤더 행
	public CodeGroupTableRow(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		addCell(context, context.getString(R.string.code_group_name), R.style.common_table_menu_text_style);
		addCell(context, context.getString(R.string.code_group_memo), R.style.common_table_menu_text_style);
	}

	// 데이터 행
	public CodeGroupTableRow(Context context, View mView, codegroupinfo group_info) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		group_idx = group_info.groupIdx;
		code_group_list_name_info = addCell(context, group_info.groupName, R.style.common_table_contents_text_style);
		code_group_list_memo_info = addCell(context, group_info.groupMemo, R.style.common_table_contents_text_style);

		// mView must contain table_code_group_info, the table this row belongs to; the click
		// handler scans its children.
		table_info = (TableLayout)mView.findViewById(R.id.table_code_group_info);

		this.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View formView) {
				if (!isChecked) {
					setBackgroundColor(Util.getColor(getContext(), R.color.table_selected_bg_color));
					for(int i = 0; i < table_info.getChildCount(); i++) {
						// The cast assumes every child of the table, the header included, is a
						// CodeGroupTableRow; a header row is never checked, so it is only read.
						CodeGroupTableRow row = (CodeGroupTableRow)table_info.getChildAt(i);
						if(row.isChecked()) {
							row.isChecked = false;
							row.setBackgroundColor(Color.TRANSPARENT);
						}
					}
				} else {
					setBackgroundColor(Color.TRANSPARENT);
				}
				// The flag flips after the loop, so on selecting, this row is still unchecked
				// while the others are scanned and is not cleared by the loop.
				isChecked = !isChecked;
			}
		});
	}

	/**
	 * Returns the cell so the data-row constructor can keep references to the name and memo
	 * TextViews.
	 */
	private TextView addCell(Context context, String text, int style) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextAppearance(style);
		tv.setGravity(Gravity.CENTER);
		this.addView(tv, param);
		return tv;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public int getGroup_idx() {
		return group_idx;
	}
}

/*
 * Builds one row of the code table. The one-argument constructor makes the header with three
 * column titles, and the three-argument constructor makes a data row for a code showing its name,
 * a symbol image and its sign. Data rows act as single-select items: a click highlights the row
 * and clears every other checked row in the table found in the given view. Callers read isChecked
 * and getSave_code to find the chosen code.
 */
package com.quadaro.smfs.view.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

import java.util.Locale;

public class CodeTableRow extends TableRow {

	boolean isChecked = false;// 체크 상태

	TextView code_name, code_symbol, code_sign;
	TextView code_name_info, code_sign_info;

	RelativeLayout rlin_code;

	/**
	 * Width 0 with weight 1 gives each of the three columns an equal share of the row width.
	 */
	TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
	/**
	 * The symbol view keeps its own size inside its centred RelativeLayout instead of stretching.
	 */
	TableRow.LayoutParams param2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

	code save_code = null; // 행 선택할 경우 선택한 행의 정보 갖고 있는 객체
	TableLayout table_info;

	// 코드 정보 테이블을 위한 생성자 - 메뉴
	public CodeTableRow(Context context) {
		super(context);

		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE); // 한 행이 가진 하나의 열의 경계선 나타낸다. end, beginning 도 사용 가능
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		setMenuView(context);
	}// CodeTableRow() 1 e

	// 코드 정보 테이블을 위한 생성자 - 데이터
	public CodeTableRow(Context context, View mView, code code_info) {
		super(context);

		this.setGravity(Gravity.CENTER);
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE); // 한 행이 가진 하나의 열의 경계선 나타낸다. end, beginning 도 사용 가능
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		save_code = code_info;

		setDataView(context, code_info);

		// mView must contain table_code_list_info, and every child of that table must be a
		// CodeTableRow, because the click handler casts each one.
		table_info = (TableLayout)mView.findViewById(R.id.table_code_list_info);

		// 해당 view 선택 여부
		this.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View formView) {
				// This row is not yet checked when the loop runs, so only the other rows are
				// cleared; clicking a checked row just unchecks it, so at most one row stays
				// checked.
				if (!isChecked) {
					setBackgroundColor(Util.getColor(getContext(), R.color.table_selected_bg_color));

					for(int i = 0; i < table_info.getChildCount(); i++) {
						CodeTableRow row = (CodeTableRow)table_info.getChildAt(i);
						if(row.isChecked()) {
							row.setChecked(!row.isChecked());
							row.setBackgroundColor(Color.TRANSPARENT);
						}
					}
				} else {
					setBackgroundColor(Color.TRANSPARENT);
				}
				isChecked = !isChecked;
			}
		});

	}// CodeTableRow() 2 e

	public boolean isChecked() {
		return this.isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	private void setMenuView(Context context) {
		code_name = new TextView(context);
		code_symbol = new TextView(context);
		code_sign = new TextView(context);

		code_name.setText(context.getString(R.string.code_name));
		code_symbol.setText(context.getString(R.string.code_symbol));
		code_sign.setText(context.getString(R.string.code_sign));

		// setTextAppearance(int) exists only from API 23 (M), so older devices need the overload
		// that takes a Context.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			code_name.setTextAppearance(context, R.style.common_table_menu_text_style);
			code_symbol.setTextAppearance(context, R.style.common_table_menu_text_style);
			code_sign.setTextAppearance(context, R.style.common_table_menu_text_style);
		}
		else {
			code_name.setTextAppearance(R.style.common_table_menu_text_style);
			code_symbol.setTextAppearance(R.style.common_table_menu_text_style);
			code_sign.setTextAppearance(R.style.common_table_menu_text_style);
		}

		// 문자열 위치 가운데 정렬
		code_name.setGravity(Gravity.CENTER);
		code_symbol.setGravity(Gravity.CENTER);
		code_sign.setGravity(Gravity.CENTER);

		this.addView(code_name, param);
		this.addView(code_symbol, param);
		this.addView(code_sign, param);
	}// setMenuView() e

	private void setDataView(Context context, code code_info) {
		code_name_info = new TextView(context);
		code_sign_info = new TextView(context);

		code_name_info.setText(code_info.codeName);
		code_sign_info.setText(code_info.codeSign);

		TextView code_ann = new TextView(context);

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			code_name_info.setTextAppearance(context, R.style.common_table_contents_text_style);
			code_sign_info.setTextAppearance(context, R.style.common_table_contents_text_style);
			code_ann.setTextAppearance(context, R.style.user_code_text_style);
		}
		else {
			code_name_info.setTextAppearance(R.style.common_table_contents_text_style);
			code_sign_info.setTextAppearance(R.style.common_table_contents_text_style);
			code_ann.setTextAppearance(R.style.user_code_text_style);
		}

		code_name_info.setGravity(Gravity.CENTER);
		code_sign_info.setGravity(Gravity.CENTER);
		code_ann.setGravity(Gravity.CENTER);

		rlin_code = new RelativeLayout(context);
		String codeSign = code_info.codeSign;
		// codeSign must not be null. The drawable name is the sign in lower case, so sign "AB"
		// looks up drawable ab.
		String symbol_name = "@drawable/" + codeSign.toLowerCase(Locale.ROOT);
		int resId = getResources().getIdentifier(symbol_name, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no such drawable exists; then the none drawable becomes the
		// background and the sign is shown as text on it.
		if(resId == 0) {
			resId = getResources().getIdentifier("@drawable/none", "drawable", context.getPackageName());
		}
		else {
			// When a matching drawable exists, the text is cleared so that only the image shows.
			codeSign = "";
		}
		code_ann.setText(codeSign);
		code_ann.setBackgroundResource(resId);
		code_ann.setGravity(Gravity.CENTER);

		rlin_code.setGravity(Gravity.CENTER);
		rlin_code.addView(code_ann, param2);

		this.addView(code_name_info, param);
		this.addView(rlin_code, param);
		this.addView(code_sign_info, param);
	}// setDataView() e

	public code getSave_code() {
		return save_code;
	}
}

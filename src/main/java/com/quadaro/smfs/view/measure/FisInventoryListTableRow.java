/*
 * Builds one row of an inventory table, either a header row of column titles or a data row for one
 * inventory record, and reports taps to the owning screen through a Handler. The two-argument
 * constructor fills fixed titles. The data constructor reads the current work info from the
 * application, converts the record's latitude, longitude and height into work X/Y values for the
 * third cell, and shows the one-based row number and the label. Taps are sent as Messages whose
 * Bundle holds "view" (a VIEW_ constant) and usually "pos". In delete mode the leading check box
 * is shown, and a row tap toggles it instead of posting a message.
 */
package com.quadaro.smfs.view.measure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

/**
 * Both constructors need a Handler, so there is no (Context, AttributeSet) constructor for layout
 * inflation, and this lint check is silenced.
 */
@SuppressLint("ViewConstructor")
public class FisInventoryListTableRow extends TableRow {

	private Activity mActivity = null;

	/**
	 * The VIEW_ constants are the "view" codes put in the Bundle, and VIEW_CHECK is also the view
	 * id that the listener switches on.
	 */
	public static final int VIEW_RADIO = 100;

	private CheckBox ckbSelect = null;

	public static final int VIEW_DATA = 200;

	private TextView tv_1, tv_2, tv_3, tv_4;

	public static final int VIEW_CHECK = 500;

	/**
	 * param lets the check box wrap its content. param1, param2 and param3 have zero width with
	 * weights 0.7, 1.0 and 2.0, so the space left after the check box is split by weight. With
	 * columns 0.7 + 1.0 + 2.0 + 1.0 = 4.7, the X/Y cell gets 2.0/4.7, about 43%.
	 */
	TableRow.LayoutParams param = null;
	TableRow.LayoutParams param1 = null;
	TableRow.LayoutParams param2 = null;
	TableRow.LayoutParams param3 = null;
	/**
	 * paramH has zero height and weight 1, so the stacked X and Y lines share the cell height
	 * equally.
	 */
	TableRow.LayoutParams paramH; // 너비 100% 가중치 1

	public static final int VIEW_MENU = 400;

	/**
	 * Stays -1 in the header row. A data row shows it as position + 1 and sends it as "pos".
	 */
	private int position = -1;

	private Handler handler = null;

	/**
	 * Kept at 3 when there is no current work info.
	 */
	private int decimalNum = 3;

	private workinfo mWorkInfo = null;

	private FisInventoryVO mInvInfo = null;

	private boolean delMode = false;

	/**
	 * Header row: no background or row click listener, only the column titles.
	 */
	public FisInventoryListTableRow(Context context, Handler handler) {
		super(context);

		// The cast requires the context to be an Activity, or a ClassCastException is thrown.
		this.mActivity = (Activity) context;
		param = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
		param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		param3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
		paramH = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		this.handler = handler;
		setGravity(Gravity.CENTER);
		setShowDividers(SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		setMenuView(context);
	}

	/**
	 * Data row for one record at list index position. Any exception inside the try is printed, and
	 * the row may be left partly built.
	 */
	public FisInventoryListTableRow(Context context, Handler handler, FisInventoryVO inv, int position) {
		super(context);

		this.mActivity = (Activity) context;
		param = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		param1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
		param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		param3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
		paramH = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		try {
			// The number of displayed decimals is taken from the work's coordinate display format.
			mWorkInfo = ((SmartMGApplication) mActivity.getApplicationContext()).getCurrentWorkInfo();
			if (mWorkInfo != null)
				decimalNum = Util.decimal2Num(mWorkInfo.workDisplay.coordFormat);
			mInvInfo = inv;

			this.handler = handler;
			this.position = position;

			setBackgroundResource(R.drawable.table_content_click);
			setGravity(Gravity.CENTER);
			setShowDividers(SHOW_DIVIDER_MIDDLE);
			setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
			setPadding(0, 5, 0, 5);

			setOnClickListener(new OnSingleClickListener() {

				@Override
				public void onSingleClick(View navView) {
					// delMode is read at tap time, so setDeleteMode changes what the next tap does
					// without re-registering the listener.
					if (!delMode)
						clickDataView();
					else
						ckbSelect.setChecked(!ckbSelect.isChecked());
				}
			});

			setDataView(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header check box gets id VIEW_CHECK and the shared listener, so tapping it posts
	 * VIEW_CHECK with pos -1.
	 */
	private void setMenuView(Context context) {
		ckbSelect = new CheckBox(context);

		tv_1 = new TextView(context);
		tv_2 = new TextView(context);
		tv_3 = new TextView(context);
		tv_4 = new TextView(context);

		Util.setTextAppearance(mActivity, tv_1, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_2, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_3, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_4, R.style.common_table_menu_text_style);

		tv_1.setGravity(Gravity.CENTER);
		tv_2.setGravity(Gravity.CENTER);
		tv_3.setGravity(Gravity.CENTER);
		tv_4.setGravity(Gravity.CENTER);

		ckbSelect.setChecked(false);
		ckbSelect.setVisibility(GONE);
		ckbSelect.setId(VIEW_CHECK);
		ckbSelect.setOnClickListener(listener);

		tv_1.setText(R.string.serial_number);
		tv_2.setText(R.string.fis_label2);
		tv_3.setText(R.string.x_y);
		tv_4.setText(R.string.fis_note);

		this.addView(ckbSelect, param);
		this.addView(tv_1, param1);
		this.addView(tv_2, param2);
		this.addView(tv_3, param3);
		// The note column reuses param2, so it gets the same weight as the label column.
		this.addView(tv_4, param2);
	}

	/**
	 * The third cell is a vertical layout holding X above Y, with a divider between them.
	 */
	private void setDataView(Context context) {
		ckbSelect = new CheckBox(context);

		tv_1 = new TextView(context);
		tv_2 = new TextView(context);
		tv_3 = new TextView(context);
		tv_4 = new TextView(context);

		TextView tv_x = new TextView(context);
		TextView tv_y = new TextView(context);

		Util.setTextAppearance(mActivity, tv_1, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_2, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_3, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_4, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_x, R.style.common_table_menu_text_style);
		Util.setTextAppearance(mActivity, tv_y, R.style.common_table_menu_text_style);

		tv_1.setGravity(Gravity.CENTER);
		tv_2.setGravity(Gravity.CENTER);
		tv_3.setGravity(Gravity.CENTER);
		tv_4.setGravity(Gravity.CENTER);
		tv_x.setGravity(Gravity.LEFT);
		tv_y.setGravity(Gravity.LEFT);

		ckbSelect.setChecked(false);
		ckbSelect.setVisibility(GONE);

		tv_1.setPadding(0, 15, 0, 15);


		LinearLayout lineXY = new LinearLayout(context);

		lineXY.setOrientation(LinearLayout.VERTICAL);
		lineXY.setGravity(Gravity.CENTER);
		lineXY.setShowDividers(SHOW_DIVIDER_MIDDLE);
		lineXY.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		lineXY.setBackgroundResource(R.drawable.table_content_click);

		tv_x.setPadding(15, 0, 10, 0);
		tv_y.setPadding(15, 0, 10, 0);


		lineXY.addView(tv_x, paramH);
		lineXY.addView(tv_y, paramH);


		// 사용자환경 좌표계 x,y 표시
		if (mInvInfo != null) {
			String x = "";
			String y = "";

			double lat = FisUtil.convertStrToDouble(mInvInfo.getLat());
			double lon = FisUtil.convertStrToDouble(mInvInfo.getLon());
			double height = FisUtil.convertStrToDouble(mInvInfo.getAlt());

			// 위경도가 모두 0이면 좌표를 표시하지 않음
			if(mWorkInfo != null && !((lat == 0.0) && (lon == 0.0))) {
				measurepoint p = new measurepoint();
				// The work coordinate system and display settings are set before autoCalcByOne,
				// and X and Y are read only after it runs.
				p.setWorkCoord(mWorkInfo.workCoord);
				p.setDisplayValue(mWorkInfo.workDisplay);
				p.setLatO(lat);
				p.setLonO(lon);
				p.setHeightO(height);

				p.autoCalcByOne();

				x = Util.AppPointDecimalString(p.getX(), decimalNum);
				y = Util.AppPointDecimalString(p.getY(), decimalNum);
			}
			
			tv_x.setText(x);
			tv_y.setText(y);

			// For example, position 0 shows "1".
			String num = (position + 1) + "";
			tv_1.setText(num);
			tv_2.setText(mInvInfo.getLabelNum());
			tv_3.setText("");
			tv_4.setText("");

			// The cells are added only when a record was given. With a null record the row stays
			// empty.
			this.addView(ckbSelect, param);
			this.addView(tv_1, param1);
			this.addView(tv_2, param2);
			this.addView(lineXY, param3);
			this.addView(tv_4, param2);
		}
	}

	/**
	 * Returns early when there is no handler. An id outside the four cases still sends a message,
	 * with an empty Bundle.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (handler == null)
				return;

			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();

			switch (v.getId()) {
				case VIEW_RADIO:
					bundle.putInt("view", VIEW_RADIO);
					bundle.putInt("pos", position);
					break;
				case VIEW_MENU:
					bundle.putInt("view", VIEW_MENU);
					break;
				case VIEW_DATA:
					bundle.putInt("view", VIEW_DATA);
					bundle.putInt("pos", position);
					break;
				case VIEW_CHECK:
					bundle.putInt("view", VIEW_CHECK);
					bundle.putInt("pos", position);
					break;
			}

			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Posts the same VIEW_DATA message as the listener would. Any exception is printed and not
	 * rethrown.
	 */
	private void clickDataView() {
		try {
			if (handler != null) {
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("view", VIEW_DATA);
				bundle.putInt("pos", position);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the check box's visibility and the flag that decides what a row tap does.
	 */
	public void setDeleteMode(boolean delMode) {
		if (delMode)
			ckbSelect.setVisibility(VISIBLE);
		else
			ckbSelect.setVisibility(GONE);
        this.delMode = delMode;
	}

	public  boolean isDelMode() {
		return delMode;
	}

	/**
	 * Setting the state from code fires no click listener, so nothing is posted to the handler.
	 */
	public void setChecked(boolean flag) {
		ckbSelect.setChecked(flag);
	}

	public boolean isChecked() {
		return ckbSelect.isChecked();
	}

	/**
	 * Returns null for a header row.
	 */
	public FisInventoryVO getInvInfo() {
		return mInvInfo;
	}
}

/*
 * Builds one table row for a notice, made of a centered 1-based number and an underlined,
 * clickable title. A click on the title sends a message through the handler passed in by the
 * creator. The message carries the view code VIEW_CONTENT, the row position and the notice URI,
 * and that handler decides what to open.
 */
package com.quadaro.smfs.view.main;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadaro.fislib.comm.noticeinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

public class NoticeTableRow extends TableRow {
	noticeinfo notice_info = null;
	int position = -1;
	
	TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
	TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
	
	/**
	 * Serves as the title view's id and as the case label in the click listener, which is how a
	 * title click is told apart from other views.
	 */
	public static final int VIEW_CONTENT = 100;
	
	Handler handler = null;
	
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The message is obtained from the creator's handler and sent back to it, so the click
			// is processed on that handler's thread. For position 3, the bundle holds view=100,
			// pos=3 and url=noticeUri.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			switch (view.getId()) {
			case VIEW_CONTENT:
				bundle.putInt("view", VIEW_CONTENT);
				bundle.putInt("pos", position);
                bundle.putString("url", notice_info.noticeUri);
				msg.setData(bundle);
				handler.sendMessage(msg);
				break;
			default:
				break;
			}
			
		}
		
	};
	
	public NoticeTableRow(Context context, Handler handler, noticeinfo info, int pos) {
		super(context);
		
		this.handler = handler;
		this.notice_info = info;
		this.position = pos;
		
		// Dividers are drawn only between cells, which puts one between the number and the title.
		this.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
		this.setDividerDrawable(Util.getDrawable(getContext(), R.drawable.color_black));
		setPadding(0, 10, 0, 10);
		
		setView(context);
	}	
	
	private void setView(Context context) {
		TextView number_view = new TextView(context);
		TextView title_view = new TextView(context);
		
		// position is 0-based, so row 0 displays "1".
		number_view.setText(String.valueOf(position+1));
		title_view.setText(notice_info.noticeTitle);
		
        title_view.setId(VIEW_CONTENT);
        title_view.setOnClickListener(listener);

        // Before API 23, only the setTextAppearance form that takes a Context exists. From API 23
        // on, the single-argument form is used.
        if(Build.VERSION.SDK_INT < 23) {
        	number_view.setTextAppearance(context, R.style.notice_text_style);
    		title_view.setTextAppearance(context, R.style.notice_text_style);
        }else {
        	number_view.setTextAppearance(R.style.notice_text_style);
    		title_view.setTextAppearance(R.style.notice_text_style);
        }
        
		// setTextSize runs after the text appearance is applied, so this 15sp size overrides any
		// size set in the style.
		number_view.setTextSize(15f);
		title_view.setTextSize(15f);
		
		number_view.setPadding(25, 0, 15, 0);
		title_view.setPadding(15, 0, 15, 0);
		number_view.setGravity(Gravity.CENTER);
		title_view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		title_view.setPaintFlags(title_view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// Both cells use the wrap-content params, so each cell is as wide as its text.
		this.addView(number_view, param);
		this.addView(title_view, param);
	}
}

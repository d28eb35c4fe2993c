/*
 * Lets the user pick one of eight colors and hands the choice back to the fragment that opened the
 * dialog. The preselected color comes from the "selectDefColor" argument and defaults to white.
 * Tapping a swatch moves the highlight and stores its code in selectColor. Select passes that
 * code, together with the caller's "callType", to the target fragment's onActivityResult; Cancel,
 * or Select with nothing chosen, just closes. Callers must pass arguments and set a target
 * fragment.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

public class CadSelectColorDialog extends DialogFragment {
	public static final String TAG = CadSelectColorDialog.class.getSimpleName();

	/**
	 * Codes 1 to 8 are accepted as "selectDefColor" and returned as the "selectColor" extra.
	 */
	public static final int COLOR_RED = 1;
	public static final int COLOR_YELLOW = 2;
	public static final int COLOR_GREEN = 3;
	public static final int COLOR_CYAN = 4;
	public static final int COLOR_BLUE = 5;
	public static final int COLOR_MAGENTA = 6;
	public static final int COLOR_WHITE = 7;
	public static final int COLOR_GRAY = 8;

	private LinearLayout lin_color_red, lin_color_yellow, lin_color_green, lin_color_cyan, lin_color_blue, lin_color_magenta, lin_color_white, lin_color_gray;
	
	/**
	 * -1 means no swatch is chosen; only changeSelectColor sets it.
	 */
	private int selectColor = -1;

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.cad_select_color_dialog, null);
		
		try{
			setInit();
			setView(view);
			setFunc();
		}
		catch(Exception e){
			e.printStackTrace();
		}

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    builder.setView(view);

	    return builder.create();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	protected void setInit() throws Exception {

	}

	protected void setView(View v) throws Exception {
		lin_color_red = (LinearLayout) v.findViewById(R.id.lin_color_red);
		lin_color_yellow = (LinearLayout) v.findViewById(R.id.lin_color_yellow);
		lin_color_green = (LinearLayout) v.findViewById(R.id.lin_color_green);
		lin_color_cyan = (LinearLayout) v.findViewById(R.id.lin_color_cyan);
		lin_color_blue = (LinearLayout) v.findViewById(R.id.lin_color_blue);
		lin_color_magenta = (LinearLayout) v.findViewById(R.id.lin_color_magenta);
		lin_color_white = (LinearLayout) v.findViewById(R.id.lin_color_white);
		lin_color_gray = (LinearLayout) v.findViewById(R.id.lin_color_gray);
		
		lin_color_red.setOnClickListener(clickListener);
		lin_color_yellow.setOnClickListener(clickListener);
		lin_color_green.setOnClickListener(clickListener);
		lin_color_cyan.setOnClickListener(clickListener);
		lin_color_blue.setOnClickListener(clickListener);
		lin_color_magenta.setOnClickListener(clickListener);
		lin_color_white.setOnClickListener(clickListener);
		lin_color_gray.setOnClickListener(clickListener);
		
		v.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		v.findViewById(R.id.btn_select).setOnClickListener(clickListener);
	}

	protected void setFunc() throws Exception {
		// getArguments() must be non-null here. Otherwise the NullPointerException is printed by
		// onCreateDialog and nothing is highlighted. A missing key gives COLOR_WHITE. For example,
		// a value of 3 highlights green and sets selectColor to 3. A value outside 1 to 8
		// highlights nothing and leaves selectColor at -1.
		int defSelectColor = getArguments().getInt("selectDefColor", COLOR_WHITE);
		switch (defSelectColor) {
			case COLOR_RED:
				changeSelectColor(lin_color_red);
				break;
			case COLOR_YELLOW:
				changeSelectColor(lin_color_yellow);
				break;
			case COLOR_GREEN:
				changeSelectColor(lin_color_green);
				break;
			case COLOR_CYAN:
				changeSelectColor(lin_color_cyan);
				break;
			case COLOR_BLUE:
				changeSelectColor(lin_color_blue);
				break;
			case COLOR_MAGENTA:
				changeSelectColor(lin_color_magenta);
				break;
			case COLOR_WHITE:
				changeSelectColor(lin_color_white);
				break;
			case COLOR_GRAY:
				changeSelectColor(lin_color_gray);
				break;
			default:
				break;
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The eight swatches share one branch; the two buttons either close the dialog or send
			// the choice back.
			switch(v.getId()) {
			case R.id.btn_cancel:
				closePopup();
				break;
			case R.id.btn_select:
				actionSelectColor();
				break;
			case R.id.lin_color_red:
			case R.id.lin_color_yellow:
			case R.id.lin_color_green:
			case R.id.lin_color_cyan:
			case R.id.lin_color_blue:
			case R.id.lin_color_magenta:
			case R.id.lin_color_white:
			case R.id.lin_color_gray:
				changeSelectColor(v);
				break;
			}
		}
	};
	
	private void changeSelectColor(View v){
		// All swatches are cleared first, so at most one shows the R.color.selected_image
		// highlight.
		lin_color_red.setBackgroundColor(Color.TRANSPARENT);
		lin_color_yellow.setBackgroundColor(Color.TRANSPARENT);
		lin_color_green.setBackgroundColor(Color.TRANSPARENT);
		lin_color_cyan.setBackgroundColor(Color.TRANSPARENT);
		lin_color_blue.setBackgroundColor(Color.TRANSPARENT);
		lin_color_magenta.setBackgroundColor(Color.TRANSPARENT);
		lin_color_white.setBackgroundColor(Color.TRANSPARENT);
		lin_color_gray.setBackgroundColor(Color.TRANSPARENT);
		
		// The tapped view's id decides both the code stored and the swatch highlighted. An id
		// outside the eight leaves every swatch cleared and selectColor unchanged.
		switch(v.getId()) {
		case R.id.lin_color_red:
			selectColor = COLOR_RED;
			lin_color_red.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_yellow:
			selectColor = COLOR_YELLOW;
			lin_color_yellow.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_green:
			selectColor = COLOR_GREEN;
			lin_color_green.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_cyan:
			selectColor = COLOR_CYAN;
			lin_color_cyan.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_blue:
			selectColor = COLOR_BLUE;
			lin_color_blue.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_magenta:
			selectColor = COLOR_MAGENTA;
			lin_color_magenta.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_white:
			selectColor = COLOR_WHITE;
			lin_color_white.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		case R.id.lin_color_gray:
			selectColor = COLOR_GRAY;
			lin_color_gray.setBackgroundColor(Util.getColor(getActivity(), R.color.selected_image));
			break;
		}
		
	}
	
	private void actionSelectColor(){
		// Without a chosen color, nothing is sent back.
		if(selectColor == -1){
			closePopup();
			return;
		}
		Intent intData = new Intent();
		// callType is copied back from the arguments so the receiver can tell which request this
		// answers; getInt gives 0 when the key is absent.
		intData.putExtra("callType", getArguments().getInt("callType"));
		intData.putExtra("selectColor", selectColor);
		// The result goes straight to the target fragment by a direct call. setTargetFragment must
		// have been called, or getTargetFragment() returns null and this line throws.
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intData);
		
		closePopup();
	}
	
	private void closePopup(){
		// Shared by the Cancel path, an empty selection and a successful selection.
		getDialog().dismiss();
	}
}

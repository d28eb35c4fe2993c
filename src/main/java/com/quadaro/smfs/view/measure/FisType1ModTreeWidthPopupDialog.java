/*
 * Lets the user edit a minimum and a maximum tree width, both filled in from the fragment
 * arguments "send_min_value" and "send_max_value". The maximum can be stepped by two with buttons.
 * The add button runs addTreeWidth, which rounds odd values outward to even numbers within MIN_VAL
 * to MAX_VAL and rejects bad ranges with a toast. It then asks for confirmation in a second
 * dialog. Confirming hands both values to the target fragment's onActivityResult and closes this
 * popup, so the caller must set a target fragment before showing it.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

public class FisType1ModTreeWidthPopupDialog extends DialogFragment {

	public static final String TAG = FisType1ModTreeWidthPopupDialog.class.getSimpleName();

	/**
	 * Inclusive bounds for both widths; addTreeWidth clamps rounded values into this range, and
	 * plus_two and minus_two never step past them.
	 */
	public static final int MIN_VAL = 6;
	public static final int MAX_VAL = 60;

	/**
	 * Bound in setView, which attaches the button listeners in the same pass, so the handlers
	 * never run before these are set.
	 */
	EditText et_input_min_val = null;
	EditText et_input_max_val = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.fis_type1_mod_tree_width_popup, null);

		// Any exception from binding is printed and swallowed, so the dialog is still built from
		// the inflated view even if setup stopped partway, for example when no arguments bundle
		// was given.
		try {
			setInit();

			setView(view);

			setFunc();

		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setView(view);

		return builder.create();
	}

	private void setInit() throws Exception {

	}

	private void setView(View view) throws Exception {

		et_input_min_val = view.findViewById(R.id.et_input_min_val);
		et_input_max_val = view.findViewById(R.id.et_input_max_val);

		// set first data
		et_input_min_val.setText(getArguments().getInt("send_min_value")+"");
		// getInt returns 0 for a missing key, so an absent argument shows as 0 rather than
		// failing.
		et_input_max_val.setText(getArguments().getInt("send_max_value")+"");

		et_input_min_val.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_input_max_val.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// +2 set
		view.findViewById(R.id.btn_max_plus_two).setOnClickListener(listener);
		// -2 set
		view.findViewById(R.id.btn_max_minus_two).setOnClickListener(listener);
		// add
		view.findViewById(R.id.btn_add).setOnClickListener(listener);
		// cancel
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
	}

	/**
	 * Empty or non-numeric text shows a toast and leaves the field as it is.
	 * The result is capped at MAX_VAL, so 59 becomes 60 rather than 61.
	 */
	private void plus_two(EditText et_number) {

		int max = 0;
		try {
			max = Integer.parseInt(et_number.getText().toString());
		} catch (Exception e) {
			Util.showToast(getActivity(), R.string.please_input_number);
			return;
		}

		max += 2;

		if(max > MAX_VAL) max = MAX_VAL;

		et_number.setText(String.valueOf(max));
	}

	/**
	 * Bad text is handled as in plus_two. The result is floored at MIN_VAL, so 7 becomes 6 rather
	 * than 5.
	 */
	private void minus_two(EditText et_number) {

		int min = 0;
		try {
			min = Integer.parseInt(et_number.getText().toString());
		} catch (Exception e) {
			Util.showToast(getActivity(), R.string.please_input_number);
			return;
		}

		min -= 2;

		if(min < MIN_VAL) min = MIN_VAL;

		et_number.setText(String.valueOf(min));
	}

	/**
	 * Validates and normalises both fields, then asks for confirmation; nothing is sent unless the
	 * user presses the edit button of that second dialog.
	 */
	private void addTreeWidth() {
		String string_min_val = et_input_min_val.getText().toString();
		String string_max_val = et_input_max_val.getText().toString();

		// Empty fields get their own message before parsing, so the number toast below covers only
		// text that is not a valid integer.
		if("".equals(string_min_val) || "".equals(string_max_val)) {
			Util.showToast(getActivity(), R.string.please_input_value);
			return;
		}

		int int_min_val = 0;
		int int_max_val = 0;

		try {
			int_min_val = Integer.parseInt(string_min_val);
			int_max_val = Integer.parseInt(string_max_val);
		} catch (Exception e) {
			Util.showToast(getActivity(), R.string.please_input_number);
			return;
		}

		// Odd minimums round down and are floored at MIN_VAL, so 7 becomes 6, and 5 becomes 4 and
		// then 6. In Java a negative odd number gives a remainder of -1, so it skips this branch
		// and is caught by the range check.
		if(int_min_val % 2 == 1)
		{
			int_min_val--;
			if(int_min_val < MIN_VAL) int_min_val = MIN_VAL;
		}

		// Odd maximums round up and are capped, so 15 becomes 16, and 61 becomes 62 and then 60;
		// an even 62 passes through unchanged and fails the check below.
		if(int_max_val % 2 == 1)
		{
			int_max_val++;
			if(int_max_val > MAX_VAL) int_max_val = MAX_VAL;
		}

		// Only even values outside the range reach these errors, such as a minimum of 4 or a
		// maximum of 64.
		if(int_min_val < MIN_VAL) {
			Util.showToast(getActivity(), R.string.input_min_value_error);
			return;
		}
		else if(int_max_val > MAX_VAL) {
			Util.showToast(getActivity(), R.string.input_max_value_error);
			return;
		}

		// Equal values are rejected too, so a minimum of 7 and a maximum of 6 both become 6 and
		// fail here.
		if(int_min_val >= int_max_val)
		{
			Util.showToast(getActivity(), R.string.input_min_value_error);
			return;
		}

		// Final copies so the anonymous click listener can capture them.
		final int send_min_value = int_min_val;
		final int send_max_value = int_max_val;

		try {
			AlertDialog.Builder altDialogBuilder = new AlertDialog.Builder(getContext());
			// Not cancellable, so back presses and outside touches leave it open; only its buttons
			// close it.
			altDialogBuilder.setMessage(getString(R.string.caution_maxmin_mod)+"\n"+getString(R.string.do_you_really_want_to_edit)).setTitle(R.string.notification).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Consumes the first press of the search key so that it does nothing
							// while the confirmation is open.
							if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
								return true;
							}
							return false;
						}
					})
					.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Reuses the host activity's intent to carry the result, so the extras
							// stay on that intent after this dialog closes.
							Intent i = getActivity().getIntent();
							i.putExtra("min_value", send_min_value);
							i.putExtra("max_value", send_max_value);

							// Calls the target fragment directly with the request code the caller
							// set; without a target fragment this call fails.
							getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);

							cancelPopup();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						// Closing only the confirmation leaves the edit popup open with the
						// entered values, so they can be corrected.
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog alertDialog = altDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only the maximum field has step buttons; the minimum can be changed only by typing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// +2 set
				case R.id.btn_max_plus_two:
					plus_two(et_input_max_val);
					break;
				// -2 set
				case R.id.btn_max_minus_two:
					minus_two(et_input_max_val);
					break;
				case R.id.btn_add:
					addTreeWidth();
					break;
				case R.id.btn_cancel:
					cancelPopup();
					break;
			}
		}
	};

	/**
	 * Used both by the cancel button and after a confirmed edit.
	 */
	private void cancelPopup() {
		getDialog().dismiss();
	}

	private void setFunc() throws Exception {

    }
}

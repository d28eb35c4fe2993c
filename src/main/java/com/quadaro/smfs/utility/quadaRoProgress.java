/*
 * A title-less progress dialog that the back key cannot dismiss. With FUNCTION_CANCEL it uses a
 * layout with a cancel button: a click first notifies the optional listener, then closes the
 * dialog. Any other value uses the plain layout. setMesssage writes into the textView1 view of
 * whichever layout is showing.
 */
package com.quadaro.smfs.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quadaro.smfs.R;

import java.util.List;

public class quadaRoProgress extends Dialog {
	/**
	 * Chooses the cancel layout in the constructor, and the same value is passed to the listener
	 * as the clicked code.
	 */
	public static final int FUNCTION_CANCEL	      = 100;
	private Context context = null;
	private Activity activity = null;
	private String disp_message = null;
	private View view = null;
	protected DialogButtonClickListener mDialogButtonClickListener = null;
	private Handler mHandler;
	private quadaRoProgress mProgressDialog;

	public quadaRoProgress(Context c,Activity ac) {
		super(c);
		activity = ac;
		context = c;
		// Must come before setContentView. Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		// Back key and outside touches do not close the dialog.
		setCancelable(false);
	}
	public quadaRoProgress(Context c,Activity ac,int function) {
		super(c);
		activity = ac;
		context = c;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		switch (function) {
		case FUNCTION_CANCEL:
			setContentView(R.layout.progress_dialog_add_button);
			findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is optional, but the dialog is dismissed either way.
					if (mDialogButtonClickListener != null) {
						// No extra data is sent, so the bundle is always null.
						mDialogButtonClickListener.clickListener(FUNCTION_CANCEL, null);
					}
					dismiss();
				}
			});
			break;

		default:
			setContentView(R.layout.progress_dialog);

			break;
		}
		setCancelable(false);
	}
	public void setDialogButtonClickListener(DialogButtonClickListener l) {
		mDialogButtonClickListener = l;
	}
	public void setMesssage(String txt){
		disp_message = txt;

		((TextView)findViewById(R.id.textView1)).setText(disp_message);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	/**
	 * Left empty so the dialog offers no keyboard shortcuts.
	 */
	@Override
	public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
	}
	public interface DialogButtonClickListener {
		abstract public void clickListener(int clicked, Bundle bundle);
	}
}

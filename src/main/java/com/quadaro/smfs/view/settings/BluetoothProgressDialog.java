/*
 * Shows a progress dialog with no title, built from progress_dialog_bluetooth on a transparent
 * window background; setMessage sets the text of that layout's textView1, which the constructor
 * has already inflated.
 */
package com.quadaro.smfs.view.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.quadaro.smfs.R;

public class BluetoothProgressDialog extends Dialog {

	public BluetoothProgressDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android requires window features to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog_bluetooth);
		if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
    public void setMessage(String text){
    	TextView tv = (TextView) findViewById(R.id.textView1);
    	tv.setText(text);
    }

}

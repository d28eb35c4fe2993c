package com.quadaro.smfs.utility.event;

import android.content.Intent;

/**
 * An activity result as an otto event: the @Subscribe onActivityResult(ActivityResultEvent)
 * handlers of the measuring screens read its request code, result code and data.
 */
public class ActivityResultEvent {
	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}

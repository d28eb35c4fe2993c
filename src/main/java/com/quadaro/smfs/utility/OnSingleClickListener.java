/*
 * Subclasses handle clicks in onSingleClick; the final onClick drops any click that comes within
 * 600 ms of the last accepted one.
 */
package com.quadaro.smfs.utility;

import android.os.SystemClock;
import android.view.View;

/**
 * 중복 클릭 방지 리스너: 앞선 클릭 후 MIN_CLICK_INTERVAL 안에 들어온 클릭은 무시한다
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
	private static final long MIN_CLICK_INTERVAL = 600;
	private long mLastClickTime = 0;

	public abstract void onSingleClick(View v);

	@Override
	public final void onClick(View v) {
		// uptimeMillis is monotonic, so wall-clock changes cannot block clicks.
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		// Example: accepted at 1000, so 1500 is dropped and 1700 passes; a dropped click does not
		// restart the interval.
		if (mLastClickTime != 0 && elapsedTime <= MIN_CLICK_INTERVAL) {
			return;
		}
		mLastClickTime = currentClickTime;
		onSingleClick(v);
	}
}

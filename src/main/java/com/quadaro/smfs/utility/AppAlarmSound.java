/*
 * Plays a raw sound resource once for each play() call. Each call uses a new MediaPlayer that
 * releases itself when playback ends.
 */
package com.quadaro.smfs.utility;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * raw 리소스의 짧은 알림음을 재생한다
 */
public class AppAlarmSound {
	private Context mContext;
	private int mResId;

	public AppAlarmSound(Context context, int resId) {
		// Only the application context is kept, so this object never holds on to an Activity.
		this.mContext = context.getApplicationContext();
		this.mResId = resId;
	}

	public void play() {
		MediaPlayer player = MediaPlayer.create(mContext, mResId);
		// MediaPlayer.create returns null when the resource cannot be prepared, and play then
		// returns silently.
		if (player == null) return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}

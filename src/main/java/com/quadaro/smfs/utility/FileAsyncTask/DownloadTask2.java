package com.quadaro.smfs.utility.FileAsyncTask;

import android.app.Activity;
import android.os.Handler;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.quadaRoProgress;

import java.io.File;

/**
 * execute(url, destFile): downloads url into destFile under a progress dialog that shows the
 * percent done, makes the file visible to the media scanner, and tells the handler 1 (done) or
 * 2 (failed).
 */
public class DownloadTask2 extends DownloadTask {

	private final Activity activity;
	private final Handler handler;
	private quadaRoProgress dialog = null;
	private String destFile = null;

	public DownloadTask2(Activity activity, Handler handler) {
		super(activity, null, null, handler, 1);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		try {
			dialog = new quadaRoProgress(activity, activity);
			dialog.show();
			dialog.setMesssage(activity.getString(R.string.wait_msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		destFile = params[1];
		return download(params[0], new File(destFile), this);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (dialog != null) dialog.setMesssage(activity.getString(R.string.wait_msg) + " " + values[0] + "%");
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		if (ok) MediaScanner.newInstance().mediaScanning(activity, destFile);
		if (handler != null) handler.sendEmptyMessage(ok ? 1 : 2);
	}
}

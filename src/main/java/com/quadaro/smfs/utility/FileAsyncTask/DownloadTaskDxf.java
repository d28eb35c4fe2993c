package com.quadaro.smfs.utility.FileAsyncTask;

import android.app.Activity;
import android.os.Handler;

/**
 * execute(url, destFile) for a drawing (DXF) or public-layer file: the same download, dialog and
 * handler codes (1 done, 2 failed) as DownloadTask2.
 */
public class DownloadTaskDxf extends DownloadTask2 {

	public DownloadTaskDxf(Activity activity, Handler handler) {
		super(activity, handler);
	}
}

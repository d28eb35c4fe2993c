package com.quadaro.smfs.utility;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to index a file the app wrote or deleted, so that it shows over MTP and
 * in other apps at once. One object per call, from newInstance().
 */
public class MediaScanner {

	public static MediaScanner newInstance() {
		return new MediaScanner();
	}

	public void mediaScanning(Context context, String path) {
		if (context == null || path == null) return;
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { path }, null, null);
	}

	public void mediaScanning(Context context, File file) {
		if (file != null) mediaScanning(context, file.getAbsolutePath());
	}
}

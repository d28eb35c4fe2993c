package com.quadaro.smfs.utility.FileAsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL given to execute() into folder/fileName. On success the handler gets the
 * message code given here (1 drawing JS, 2 map JS, 3 DXF, as Util passes them); on failure it gets
 * 0, and no partial file is left behind.
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

	private final String folder;
	private final String fileName;
	private final Handler handler;
	private final int what;

	public DownloadTask(Activity activity, String folder, String fileName, Handler handler, int what) {
		this.folder = folder;
		this.fileName = fileName;
		this.handler = handler;
		this.what = what;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		return download(urls[0], new File(folder, fileName), this);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (handler != null) handler.sendEmptyMessage(ok ? what : 0);
	}

	void progress(int percent) {
		publishProgress(percent);
	}

	/**
	 * Copies the body of an HTTP 200 reply into dest through a temporary file, reporting percent
	 * done to task when the server gives a length. Returns false on any failure or cancel.
	 */
	static boolean download(String url, File dest, DownloadTask task) {
		File tmp = new File(dest.getPath() + ".part");
		HttpURLConnection con = null;
		try {
			File dir = dest.getParentFile();
			if (dir != null && !dir.exists()) dir.mkdirs();
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(30000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
			long total = con.getContentLength();
			long done = 0;
			try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					if (task != null && task.isCancelled()) return false;
					out.write(buf, 0, n);
					done += n;
					if (task != null && total > 0) task.progress((int) (done * 100 / total));
				}
			}
			return (!dest.exists() || dest.delete()) && tmp.renameTo(dest);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (con != null) con.disconnect();
			if (tmp.exists()) tmp.delete();
		}
	}
}

/*
 * Fetches the app's store listing page in the background, takes the first dotted version number
 * found in it and, back on the main thread, offers an update dialog only when that version is
 * newer than the one passed in. A failed download or a page without a match gives null, and
 * onPostExecute then does nothing. compareVersion decides "newer" part by part.
 */
package com.quadaro.smfs.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.quadaro.smfs.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 마켓에 올라간 최신 버전을 읽어 지금 버전보다 새로우면 업데이트를 권한다.
 * 읽지 못하면 아무것도 하지 않는다.
 */
public class GetVersionCode extends AsyncTask<Void, Void, String> {
	private static final String MARKET_PAGE = "https://play.google.com/store/apps/details?hl=en&id=";
	/**
	 * Group 1 is the whole dotted number inside [[["..."]], and it needs at least one dot, so a
	 * bare "12" never matches.
	 */
	private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"([0-9]+(\\.[0-9]+)+)\"\\]\\]");

	private Activity mActivity;
	private String currentVersion;

	public GetVersionCode(Activity activity, String currentVersion) {
		this.mActivity = activity;
		this.currentVersion = currentVersion;
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new java.net.URL(MARKET_PAGE + mActivity.getPackageName()).openConnection();
			// Five-second connect and read limits keep the background thread from waiting forever;
			// a timeout throws and ends as a null result.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			StringBuilder page = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) page.append(line);
			}
			Matcher m = VERSION.matcher(page);
			return m.find() ? m.group(1) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String marketVersion) {
		// Skips the dialog when the activity is already finishing, because the result can arrive
		// after the user has left; a result of 0 (same version) also shows nothing.
		if (marketVersion == null || mActivity.isFinishing() || compareVersion(marketVersion, currentVersion) <= 0) {
			return;
		}
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.notification)
				.setMessage(R.string.new_version_available)
				.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
					}
				})
				.setNegativeButton(R.string.close, null)
				.show();
	}

	/**
	 * 점으로 나뉜 숫자를 앞에서부터 비교한다 (1.9 < 1.10). 숫자가 아닌 조각은 0 으로 본다
	 */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Example: "1.9" against "1.10" gives 1 = 1, then 9 < 10, so -1; "1.2" against "1.2.0"
		// counts the missing part as 0 and gives 0.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/*
 * Sends a form-encoded POST on a background thread, reads the EUC-KR response into one string,
 * then parses it as JSON on the UI thread and passes the parsed object to a Handler. A null result
 * marks any failure and leads to a retry toast. Execute it with two strings: the full URL, then
 * the request body.
 */
package com.quadaro.smfs.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quadaro.smfs.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class UrlTask extends AsyncTask<String, Integer, String>
{
	public static final int CONNECTION_TIMEOUT = 15000;
	/**
	 * Milliseconds; doInBackground uses it as the read timeout.
	 */
	public static final int READ_TIMEOUT = 15000;
	public static final String REQUEST_METHOD = "GET";
	private Context context;
	private Handler handler;

	public UrlTask(Context _context, android.app.ProgressDialog progress) {
		this.context = _context;
	}

	/**
	 * The handler given here receives the parsed JSON in onPostExecute.
	 */
	public UrlTask(Context _context, Handler handler){
		this.context = _context;
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params)
	{
		// Starts empty, so a successful reply with no body yields "". Only a failure yields null.
		String result = "";
		// These two reads run outside the try, so calling execute with fewer than two strings
		// throws instead of returning null.
		String strUrl = params[0];
		String parameter = params[1];
		BufferedReader in = null;
		java.net.URL url = null;
		HttpURLConnection conn = null;
		try
		{
			// only the part after the last slash is encoded
			int index = strUrl.lastIndexOf("/");
			index += 1;
			String frontUrl = strUrl.substring(index);
			strUrl = strUrl.substring(0, index)+ Util.encodeDrawFileName(frontUrl);

			url = new java.net.URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			// The connect timeout is 5 s and the read timeout is 15 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", "Mozilla/5.0");
			conn.setRequestProperty("Accept-Language", "ISO-8859-1");
			// Needed before getOutputStream, or the body cannot be written.
			conn.setDoOutput(true);

			OutputStream output = conn.getOutputStream();
			// The body goes out in EUC-KR, and the reply is decoded in EUC-KR below.
			output.write(parameter.getBytes("EUC-KR"));
			output.flush();
			output.close();

			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));

			String line = "";
			// readLine strips line breaks, so the lines are joined with no separator.
			while ((line = in.readLine()) != null) {
				result += line;
			}
			in.close();
		}catch (NoRouteToHostException e) {
			e.printStackTrace();
			result = null;
		}catch (Exception e) {
			e.printStackTrace();
			result = null;
		}finally {
			// On success the reader was already closed. Closing it again here is harmless.
			if (in != null) {
				try { in.close(); } catch (Exception ignored) { }
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result)
	{
		if(result!=null)
		{
			try
			{
				Message msg = handler.obtainMessage();
				JSONParser parser = new JSONParser();
				Object obj = parser.parse(result);
				// Only a reply whose "cmd" is "polaris_mod_line" gets a message code. Any other
				// reply is sent with what left at 0. A reply that is not a JSON object fails the
				// cast and lands in the generic catch below, with no toast.
				if ("polaris_mod_line".equals(((JSONObject) obj).get("cmd"))) {
					msg.what = ConstantValue.POLARIS_MOD_LINE;
				}
				msg.obj = obj;
				handler.sendMessage(msg);
			}
			catch(ParseException e)
			{
				e.printStackTrace();
				Toast.makeText(context, R.string.error_retry, Toast.LENGTH_SHORT).show();
			}
			catch(Exception e)
			{
				// Failures other than parsing are only logged, and the user sees nothing.
				e.printStackTrace();
			}

		}
		else{
			Toast.makeText(context, R.string.error_retry, Toast.LENGTH_SHORT).show();
		}
	}

	private void initProgressDialog() {
	}
	
}

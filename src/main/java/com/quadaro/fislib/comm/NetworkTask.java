/*
 * Runs one POST to the server off the UI thread for a senderObject and reports to the listener at
 * start, during work, on progress and at the end. doInBackground picks one of three paths:
 * download when the sub-action is FILEDOWN, multipart upload when taskId is 1 and files are
 * attached, and a plain JSON post otherwise. All three paths go through post and readAll. The
 * upload and download loops report progress through publishProgress, which reaches
 * onProgressUpdate on the UI thread. setEventListener must be called before execute, or no events
 * are seen.
 */
package com.quadaro.fislib.comm;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.userinfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 서버 요청 (LocalTask 의 온라인 짝). 리스너에는 LocalTask 와 같은 10100 시작, 10200 진행, 10300 진행률,
 * 10400 완료 이벤트를 보낸다. 완료 때 retMessage 는 응답 본문 (실패하면 "").
 * 전송 형식: 서버 주소 + urlMsg 로 POST, 본문은 param JSON (UTF-8, application/json), 응답은 JSON.
 * 파일 올리기 (taskId 1 이고 pFile 이 있을 때): multipart/form-data, "param" 부분에 JSON, pFile 의 각 파일은 "file" 부분.
 * 파일 받기 (12200): pFile 의 이름마다 param 의 pick_fileName 을 그 이름으로 바꾸어 POST 하고,
 * 응답 본문을 pDownDir/이름 에 저장한다. 완료 응답은 {"ret":1,"rs":받은 개수} (하나라도 실패하면 ret -1).
 */
public class NetworkTask extends AsyncTask<String, Integer, String> {

	/**
	 * Applied separately as the connect timeout and the read timeout, in milliseconds, so each
	 * phase may wait up to 15 s before post throws.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Separates the multipart parts in upload; the same string is sent in the Content-Type header
	 * so the server can split the body.
	 */
	private static final String BOUNDARY = "----fislib-boundary";

	private userinfo userInfo = null;
	private int taskId = 0;
	private String url = "";
	private ContentValues values = null;
	private senderObject sObj = null;
	private int actionKind = 0;
	protected magnetListner mListener = null;

	/**
	 * @param taskId : 0 일반 요청, 1 파일 전송 (operation 의 fileDownFlag)
	 * @param url : 서버 주소 + urlMsg
	 */
	public NetworkTask(userinfo user, int taskId, String url, ContentValues params, Object sender, int actionKind) {
		this.userInfo = user;
		this.taskId = taskId;
		this.url = url;
		this.values = params;
		// The sender must be a senderObject; any other type fails here with a ClassCastException.
		this.sObj = (senderObject) sender;
		this.actionKind = actionKind;
	}

	public void setEventListener(magnetListner eventListener) {
		// A null listener leaves mListener as it was, so events may be dropped silently.
		if (eventListener == null) {
			System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
		} else {
			mListener = eventListener;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null) {
			mListener.ariseGenEvent(sObj, " ### Request onPreExecute NETWORK START", 10100);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		if (mListener != null) {
			mListener.ariseGenEvent(sObj, " ### Request doInBackground NETWORK DOING", 10200);
		}
		try {
			// The download check runs first, so a FILEDOWN request is downloaded even when taskId
			// is 1 and files are attached.
			if (sObj.getSubActionCode() == constraints.ACTIONCODE.FILEDOWN) {
				return download();
			}
			// Uploads only when both conditions hold; taskId 1 with an empty file list falls
			// through to the plain JSON post.
			if (taskId == 1 && sObj.getpFile() != null && sObj.getpFile().size() > 0) {
				return upload();
			}
			// A null param throws here and is caught below, which ends as an empty result.
			return new String(post(url, "application/json; charset=UTF-8", sObj.getParam().getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
			// Every failure, including a non-200 status from post, ends as "", which onPostExecute
			// reports as a network error.
			magnetLog.e(" ##NetworkTask " + url + " : " + e);
			return "";
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the 0–100 percent computed in the upload and download loops.
		sObj.setProcess(values[0]);
		if (mListener != null) {
			mListener.ariseGenEvent(sObj, " ### Request onProgressUpdate NETWORK UPDATE", 10300);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		String cmd = sObj.getCmd();
		// The cmd is merged only when both result and cmd are non-empty; a body that is not JSON
		// makes the constructor throw, and the raw body is passed on unchanged.
		if (result != null && !"".equals(result) && cmd != null && !"".equals(cmd)) {
			try {
				JSONObject jData = new JSONObject(result);
				// A cmd already present in the reply is kept rather than overwritten.
				if (!jData.has("cmd")) jData.put("cmd", cmd);
				result = jData.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sObj.setRetMessage(result == null ? "" : result);
		// An empty result gets an error message that names the url; anything else is treated as
		// finished.
		sObj.setMessage("".equals(result) ? " ### NETWORK ERROR : " + url : " ### NETWORK FINISH.");

		if (mListener != null) {
			mListener.ariseGenEvent(sObj, " ### Request onPostExecute NETWORK FINISH", 10400);
		}
	}

	/**
	 * Writes the whole body, then requires status 200 before reading; the finally block
	 * disconnects on success and on failure.
	 */
	private byte[] post(String target, String contentType, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// For example, a 500 reply becomes an exception with the message "HTTP 500", which
				// doInBackground catches.
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies the stream in 8 KB chunks until read returns no bytes, then closes it.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) buf.write(b, 0, n);
		in.close();
		return buf.toByteArray();
	}

	/**
	 * Builds the whole multipart body in memory: the param JSON part first, then one "file" part
	 * per path, then the closing delimiter.
	 */
	private String upload() throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"param\"\r\n"
				+ "Content-Type: application/json; charset=UTF-8\r\n\r\n";
		body.write(head.getBytes("UTF-8"));
		body.write(sObj.getParam().getBytes("UTF-8"));
		Vector files = sObj.getpFile();
		for (int i = 0; i < files.size(); i++) {
			// Each entry's toString is used as a path; only the base name goes into the filename
			// header.
			File f = new File(files.get(i).toString());
			head = "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
			body.write(head.getBytes("UTF-8"));
			body.write(readAll(new FileInputStream(f)));
			// Integer percent after each file; for 3 files this gives 33, 66 and 100.
			publishProgress((i + 1) * 100 / files.size());
		}
		// The closing delimiter ends with "--" to mark the last part.
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return new String(post(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()), "UTF-8");
	}

	/**
	 * Sends one POST per name; a failure for one file is logged and skipped so the rest are still
	 * fetched.
	 */
	private String download() throws Exception {
		Vector names = sObj.getpFile();
		int count = 0;
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i).toString();
			try {
				// The param is parsed again for each file, so pick_fileName carries only the
				// current name.
				JSONObject param = new JSONObject(sObj.getParam());
				param.put("pick_fileName", name);
				byte[] data = post(url, "application/json; charset=UTF-8", param.toString().getBytes("UTF-8"));
				// Only the base name is kept, so the file lands directly in pDownDir; a
				// FileOutputStream without append overwrites an existing file.
				FileOutputStream out = new FileOutputStream(new File(sObj.getpDownDir(), new File(name).getName()));
				out.write(data);
				out.close();
				count++;
			} catch (Exception e) {
				magnetLog.e(" ##NetworkTask download " + name + " : " + e);
			}
			// Progress is published for failed files too, so it still reaches 100.
			publishProgress((i + 1) * 100 / names.size());
		}
		JSONObject result = new JSONObject();
		// For example, 3 names with 2 saved gives {"ret":-1,"rs":2}; an empty list gives count 0
		// == size 0, so ret is 1 and rs is 0.
		result.put("ret", count == names.size() ? 1 : -1);
		result.put("rs", count);
		return result.toString();
	}
}

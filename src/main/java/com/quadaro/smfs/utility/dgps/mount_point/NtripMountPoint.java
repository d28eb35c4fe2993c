/*
 * Fetches an NTRIP caster's source table on a worker thread and reports it through the Handler.
 * run opens a socket and sends an HTTP GET for the root path with Basic authorization. It passes
 * each read chunk to ParseNetworkDataStream, which gathers text from a SOURCETABLE 200 OK reply
 * and posts message 0 once ENDSOURCETABLE appears. If the stream ends without that post, or
 * anything throws, message 1 with an empty string is posted, and stopNtripMountPoint always closes
 * up.
 */
package com.quadaro.smfs.utility.dgps.mount_point;

import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class NtripMountPoint implements Runnable
{
	private String LOG = "NtripMountPoint";
	private Handler mHandler;

	/**
	 * Static, so shared by every instance; cleared at the start of each fetch.
	 */
	private static String str_ntrip_total = "";

	private Thread mNtripMountThread = null;
	private ConnectionSettings settings = null;
	private Socket sck = null;
	private InputStream in = null;
	private OutputStream out = null;
	/**
	 * checkOkFlag lets later chunks be appended once the header was seen; postedFlag suppresses
	 * the failure message after the table is delivered.
	 */
	private boolean checkOkFlag = false;
	private boolean postedFlag = false;

	public NtripMountPoint(Handler handler, String ntrip_addr, int ntrip_port, String id, String pwd)
	{
		mHandler = handler;
		settings = new ConnectionSettings(ntrip_addr, ntrip_port, id, pwd);
	}

	public void setSettings(ConnectionSettings settingss){
		settings = settingss;
	}

	public ConnectionSettings getSettings(){
		return settings;
	}
	
	public void startNtripMountPoint(){
		try{
			if(settings!=null){
				// A call while a fetch thread is alive is ignored, and with null settings nothing
				// starts.
				if(null != mNtripMountThread && mNtripMountThread.isAlive()){
					Log.i(LOG, "mNtripMountThread can't start, because mNtripMountThread is alive");
					return;
				}else{
					mNtripMountThread = new Thread(this);
					mNtripMountThread.setName("NtripMountPoint Runnable");
					mNtripMountThread.start();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Closing the socket makes a read blocked in the worker throw, so the worker leaves its loop
	 * and its catch posts message 1.
	 */
	public void stopNtripMountPoint() {
		try {
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (sck != null) {
				try {
					sck.close();
				} catch (Exception e) {
				}
			}
			if(mNtripMountThread!=null){
				mNtripMountThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		getMountPointList();
	}

	private void getMountPointList() {
		try {
			str_ntrip_total = "";
			checkOkFlag = false;
			postedFlag = false;
			sck = null;
			out = null;
			Socket socket = new Socket(settings.getHost(), settings.getPort());
			out = socket.getOutputStream();
			in = socket.getInputStream();

			String tosend = "GET / HTTP/1.1\r\n" + "Host: " + settings.getHost() + "\r\n";
			tosend += "User-Agent: NTRIP goGPS-project java\r\n";
			tosend += "Connection: close\r\n";
			tosend += "Authorization: Basic " + settings.getAuthbase64() + "\r\n";
			// The empty line ends the request header; the caster answers only after it.
			tosend += "\r\n";
			out.write(tosend.getBytes());
			out.flush();

			byte[] buffer = new byte[4096];
			int bytesRead = in.read(buffer, 0, 4096);
			// Only bytesRead bytes are copied, so the parser never sees leftovers from an earlier,
			// longer read; parse failures are swallowed so reading goes on.
			while (bytesRead != -1) {
				byte[] tmpbuffer = new byte[bytesRead];
				System.arraycopy(buffer, 0, tmpbuffer, 0, bytesRead);
				try{
					ParseNetworkDataStream(tmpbuffer);
				}catch(Exception e){}
				for (int i = 0; i < 4096; i++) {
					buffer[i] = 0;
				}
				bytesRead = in.read(buffer, 0, 4096);
			}
			if(!postedFlag && mHandler!=null){
				mHandler.obtainMessage(1, "").sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(mHandler!=null){
				mHandler.obtainMessage(1, "").sendToTarget();
			}
		}finally{
			stopNtripMountPoint();
		}
	}

	private void ParseNetworkDataStream(byte[] data){
		Log.i(LOG, "bytes from network:" + data.length + ", " + new String(data));
		String str_data = "";
		str_data += new String(data);
		if (str_data.startsWith("ICY 200 OK")) {
			// stream responses are ignored; only the source table is collected
		} else if (str_data.startsWith("SOURCETABLE 200 OK")) {
			checkOkFlag = true;
			if(str_data.contains("ENDSOURCETABLE")){
				mHandler.obtainMessage(0, str_data).sendToTarget();
				postedFlag = true;
			}else{
				str_ntrip_total += str_data;
			}
		} else {
			// Checking the joined text finds a marker split across reads: if one chunk ends with
			// ENDSOURCE it was already appended, so a next chunk starting with TABLE completes the
			// match.
			if((str_ntrip_total + str_data).contains("ENDSOURCETABLE")){
				mHandler.obtainMessage(0, str_ntrip_total + str_data).sendToTarget();
				postedFlag = true;
			}else if (checkOkFlag) {
				str_ntrip_total += str_data;
			}
		}
	}
}

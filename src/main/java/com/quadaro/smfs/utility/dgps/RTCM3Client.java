package com.quadaro.smfs.utility.dgps;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.quadaro.smfs.utility.ConstantBluetoothValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * NTRIP(VRS) 보정정보 수신: 캐스터의 마운트포인트에 접속해 GGA 를 보내고, 받은 RTCM 을
 * what MESSAGE_READ_VRS_DATA(11), arg1 = 바이트 수, obj = byte[] 로 handler 에 보낸다.
 * 캐스터가 거절한 응답은 what MESSAGE_READ(20) 로 보낸다.
 */
public class RTCM3Client {
	private static final String TAG = "RTCM3Client";

	/**
	 * 보정정보 사용 중 (MBC 보정도 이 값으로 표시한다)
	 */
	public boolean running = false;

	private String host = "";
	private int port = 0;
	private String id = "";
	private String pw = "";
	private String mountPoint = "";
	private String mostRecentGGA = "";
	private boolean autoStartCheck = false;
	private volatile boolean stopRequested = false;
	private volatile boolean connected = false;
	private Handler mHandler = null;
	private Thread mThread = null;
	private Socket mSocket = null;

	public void settingVRSInfo(String host, int port, String id, String pw, String mountPoint) {
		this.host = host;
		this.port = port;
		this.id = id;
		this.pw = pw;
		this.mountPoint = mountPoint;
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void setMostRecentGGA(String gga) {
		this.mostRecentGGA = gga;
	}

	/**
	 * true 면 올바른 GGA 가 들어올 때 아직 접속 전이면 접속을 시작한다
	 */
	public void setAutoStartCheck(boolean autoStartCheck) {
		this.autoStartCheck = autoStartCheck;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean stopped() {
		return stopRequested;
	}

	/**
	 * 캐스터가 접속을 받아들여 보정정보를 받고 있는지
	 */
	public boolean getRTKConnectionStatus() {
		return connected;
	}

	/**
	 * 위치가 정해진 GGA 문장인지 (위도, 경도가 있고 해 종류가 0 이 아님)
	 */
	public boolean isValidGGA(String gga) {
		if (gga == null || !gga.contains("GGA")) return false;
		String[] f = gga.substring(gga.indexOf('$') < 0 ? 0 : gga.indexOf('$')).split(",", -1);
		return f.length > 6 && !f[2].equals("") && !f[4].equals("") && !f[6].equals("") && !f[6].equals("0");
	}

	/**
	 * 현재 위치 GGA 를 캐스터에 보낸다 (접속 전이면 접속할 때 보낸다)
	 */
	public void setNtripGAA(String gga) {
		mostRecentGGA = gga;
		if (connected) {
			send((gga.trim() + "\r\n").getBytes());
		} else if (autoStartCheck && !running && isValidGGA(gga)) {
			init();
		}
	}

	/**
	 * 캐스터 접속을 시작한다
	 */
	public synchronized void init() {
		if (mThread != null && mThread.isAlive()) return;
		stopRequested = false;
		running = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, TAG);
		mThread.start();
	}

	/**
	 * 접속을 끊는다. wait 이면 수신 스레드가 끝날 때까지 기다린다.
	 */
	public void stop(boolean wait) throws InterruptedException {
		stopRequested = true;
		running = false;
		connected = false;
		closeSocket();
		Thread t = mThread;
		if (wait && t != null) t.join(3000);
	}

	private void receive() {
		try {
			Socket socket = new Socket();
			mSocket = socket;
			socket.connect(new InetSocketAddress(host, port), 10000);
			OutputStream out = socket.getOutputStream();
			String auth = Base64.encodeToString((id + ":" + pw).getBytes(), Base64.NO_WRAP);
			out.write(("GET /" + mountPoint + " HTTP/1.0\r\n"
					+ "User-Agent: NTRIP FIS\r\n"
					+ "Accept: */*\r\n"
					+ "Authorization: Basic " + auth + "\r\n\r\n").getBytes());
			out.flush();

			InputStream in = socket.getInputStream();
			String status = readLine(in);
			if (!status.startsWith("ICY 200") && !status.startsWith("HTTP/1.1 200") && !status.startsWith("HTTP/1.0 200")) {
				if (mHandler != null) {
					byte[] reply = status.getBytes();
					mHandler.obtainMessage(ConstantBluetoothValue.MESSAGE_READ, reply.length, -1, reply).sendToTarget();
				}
				return;
			}
			// 응답 머리의 나머지 줄 (빈 줄까지)
			if (!status.startsWith("ICY")) {
				while (!readLine(in).isEmpty()) { }
			}
			connected = true;
			if (mostRecentGGA != null && !mostRecentGGA.equals("")) {
				send((mostRecentGGA.trim() + "\r\n").getBytes());
			}
			byte[] buffer = new byte[4096];
			int n;
			while (!stopRequested && (n = in.read(buffer)) > 0) {
				if (mHandler != null) {
					mHandler.obtainMessage(ConstantBluetoothValue.MESSAGE_READ_VRS_DATA, n, -1, Arrays.copyOf(buffer, n)).sendToTarget();
				}
			}
		} catch (IOException e) {
			Log.i(TAG, "ntrip: " + e);
		} finally {
			connected = false;
			running = false;
			closeSocket();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') sb.append((char) c);
		}
		return sb.toString();
	}

	private void send(byte[] data) {
		try {
			Socket s = mSocket;
			if (s != null) s.getOutputStream().write(data);
		} catch (IOException e) {
			Log.i(TAG, "ntrip send: " + e);
		}
	}

	private void closeSocket() {
		try {
			if (mSocket != null) mSocket.close();
		} catch (IOException ignored) {
		}
	}
}

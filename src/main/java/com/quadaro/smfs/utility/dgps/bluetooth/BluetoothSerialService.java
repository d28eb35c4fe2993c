/*
 * Runs a Bluetooth serial link to a GNSS receiver on two threads. connect() starts ConnectThread,
 * which on success passes its socket to connected(), and that starts ConnectedThread, which reads
 * until the link fails. The service's lock guards mState and both thread fields. Each thread, on
 * failure, resets state only if it is still the current thread, so a thread that was replaced
 * cannot overwrite the state of a newer connection. Writes borrow the connected thread and are
 * dropped in any other state.
 */
package com.quadaro.smfs.utility.dgps.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.quadaro.smfs.utility.ConstantBluetoothValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * GNSS 수신기와의 블루투스 SPP 연결.
 * 상태가 바뀌면 what MESSAGE_STATE_CHANGE(10), arg1 = 상태, 받은 데이터는 what MESSAGE_READ_CORRECT_DATA(12),
 * arg1 = 바이트 수, obj = byte[] 로 등록된 handler 에 보낸다. putRequestDGPSData 뒤 첫 데이터는
 * MESSAGE_READ_DATA_FOR_VRS(201) 로 보낸다 (VRS 서버에 보낼 GGA).
 */
public class BluetoothSerialService {
	private static final String TAG = "BluetoothSerialService";
	/**
	 * The well-known Serial Port Profile service UUID, which serial-over-Bluetooth receivers
	 * advertise.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_CONNECT_FAILED = 4;

	/**
	 * 수신기 명령을 보내기 전에 호출하는 쪽이 정하는 쓰기 모드 (3: 명령과 보정정보)
	 */
	public static int writeMode = 0;

	private final BluetoothAdapter mAdapter;
	private Handler mHandler = null;
	private int mState = STATE_NONE;
	private String gps_model = "";
	/**
	 * Set by the caller's thread and cleared by ConnectedThread, hence volatile.
	 */
	private volatile boolean requestDgps = false;
	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;

	public BluetoothSerialService(Context context, BluetoothAdapter adapter) {
		this.mAdapter = adapter;
	}

	public void registorHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void setGps_model(String gps_model) {
		this.gps_model = gps_model;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		mState = state;
		if (mHandler != null) {
			mHandler.obtainMessage(ConstantBluetoothValue.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
		}
	}

	/**
	 * 연결을 모두 끊고 대기 상태로 둔다
	 */
	public synchronized void start() {
		cancelThreads();
		setState(STATE_LISTEN);
	}

	public synchronized void connect(BluetoothDevice device) {
		// Cancelling first keeps at most one ConnectThread and one ConnectedThread alive.
		cancelThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		// connect() holds the lock, so a fast connected() or failure report waits until it
		// returns. STATE_CONNECTING therefore always reaches the handler before the outcome.
		setState(STATE_CONNECTING);
	}

	public synchronized void stop() {
		cancelThreads();
		setState(STATE_NONE);
	}

	/**
	 * Callers hold the service lock; every caller is synchronized.
	 */
	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	private synchronized void connected(BluetoothSocket socket) {
		// The socket now belongs to ConnectedThread, so the connect thread is forgotten rather
		// than cancelled, since its cancel() would close that socket.
		mConnectThread = null;
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		setState(STATE_CONNECTED);
	}

	/**
	 * 수신기 명령(문자열, 줄바꿈을 붙인다) 또는 보정정보(byte[], 그대로) 를 보낸다. 연결되어 있지 않으면 버린다.
	 */
	public void commitACmd(BluetoothDevice device, boolean isData, String cmd) {
		write((cmd + "\r\n").getBytes());
	}

	public void commitACmd(BluetoothDevice device, boolean isData, byte[] data) {
		write(data);
	}

	/**
	 * 다음에 받는 데이터를 VRS 용 GGA 로 넘기도록 한다
	 */
	public void putRequestDGPSData(BluetoothDevice device, boolean isData, int mode) {
		requestDgps = true;
	}

	private void write(byte[] out) {
		ConnectedThread r;
		synchronized (this) {
			if (mState != STATE_CONNECTED) return;
			// The reference is taken under the lock and the write runs outside it, so a blocking
			// write does not hold up state changes.
			r = mConnectedThread;
		}
		r.write(out);
	}

	private class ConnectThread extends Thread {
		private final BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device) {
			BluetoothSocket tmp = null;
			try {
				// On failure mSocket stays null; connect() in run() then throws, and the catch-all
				// reports STATE_CONNECT_FAILED.
				tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
			} catch (IOException e) {
				Log.e(TAG, "create socket failed", e);
			}
			mSocket = tmp;
		}

		public void run() {
			if (mAdapter != null) mAdapter.cancelDiscovery();
			try {
				mSocket.connect();
			} catch (Exception e) {
				cancel();
				synchronized (BluetoothSerialService.this) {
					// A thread already replaced by a newer connect() must not clear the field or
					// report failure.
					if (mConnectThread == this) {
						mConnectThread = null;
						setState(STATE_CONNECT_FAILED);
					}
				}
				return;
			}
			connected(mSocket);
		}

		void cancel() {
			try {
				if (mSocket != null) mSocket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private InputStream mIn;
		private OutputStream mOut;

		ConnectedThread(BluetoothSocket socket) {
			mSocket = socket;
			try {
				mIn = socket.getInputStream();
				mOut = socket.getOutputStream();
			} catch (IOException e) {
				Log.e(TAG, "socket streams failed", e);
			}
		}

		public void run() {
			byte[] buffer = new byte[4096];
			while (true) {
				try {
					// Blocks until data arrives; cancel() closing the socket makes it throw, which
					// ends the loop.
					int n = mIn.read(buffer);
					if (n < 0) throw new IOException("end of stream");
					int what = ConstantBluetoothValue.MESSAGE_READ_CORRECT_DATA;
					if (requestDgps) {
						// Only the first buffer read after the request is tagged, whatever its
						// size.
						requestDgps = false;
						what = ConstantBluetoothValue.MESSAGE_READ_DATA_FOR_VRS;
					}
					if (mHandler != null) {
						// The buffer is reused by the next read, so the handler gets a copy of the
						// first n bytes.
						mHandler.obtainMessage(what, n, -1, Arrays.copyOf(buffer, n)).sendToTarget();
					}
				} catch (IOException e) {
					cancel();
					synchronized (BluetoothSerialService.this) {
						if (mConnectedThread == this) {
							mConnectedThread = null;
							setState(STATE_NONE);
						}
					}
					return;
				}
			}
		}

		void write(byte[] out) {
			try {
				mOut.write(out);
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
			}
		}

		void cancel() {
			try {
				mSocket.close();
			} catch (IOException ignored) {
			}
		}
	}
}

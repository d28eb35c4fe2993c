package com.quadaro.smfs.utility.dgps.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quadaro.smfs.utility.ConstantBluetoothValue;

/**
 * 블루투스 장치 검색과 페어링 상태 변화를 등록된 handler 로 전한다.
 * 페어링: Bundle BLUETOOTH_BOND = 상태, 검색된 장치: what ACTION_FOUND (이름, 주소), 검색 끝: what ACTION_DISCOVERY_FINISHED.
 */
public class BtReceiver extends BroadcastReceiver {
	private Handler mHandler = null;

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 이 receiver 가 받을 방송
	 */
	public static IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mHandler == null) return;
		String action = intent.getAction();
		Message msg = mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			bundle.putInt(ConstantBluetoothValue.BLUETOOTH_BOND,
					intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR));
		} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			msg.what = ConstantBluetoothValue.ACTION_FOUND;
			if (device != null) {
				bundle.putString(ConstantBluetoothValue.DEVICE_NAME, device.getName());
				bundle.putString(ConstantBluetoothValue.DEVICE_ADDRESS, device.getAddress());
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			msg.what = ConstantBluetoothValue.ACTION_DISCOVERY_FINISHED;
		} else {
			return;
		}
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
}

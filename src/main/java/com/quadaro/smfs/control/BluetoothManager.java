/*
 * Wraps the device's default Bluetooth adapter, a BtReceiver and a BluetoothSerialService built on
 * that adapter, and holds a chosen device's name and address as plain strings. The constructor
 * runs init, which creates the receiver, fetches the default adapter and then builds the serial
 * service from the context and that adapter. The serial service must come after the adapter step,
 * because it is handed whatever the adapter field holds at that moment. Adapter queries and
 * commands go straight to that field.
 */
package com.quadaro.smfs.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.dgps.bluetooth.BtReceiver;

import java.util.Set;

public class BluetoothManager implements Manager{

	private static final String TAG 					= "BluetoothReadService";
	
	/**
	 * Starts empty and changes only through setDeviceName; nothing in this class fills it from the
	 * adapter.
	 */
	private String deviceName							= "";
	private String deviceAddress						= "";
	
	private Context mContext							= null;
	
	private BluetoothAdapter mBluetoothAdapter		= null;
	
	private BtReceiver btReceiver					= null;
	private BluetoothSerialService mBluetoothSerialService	= null;
	
	public BluetoothManager(Context context, BluetoothAdapter mBluetoothAdapter) {
		this.mContext = context;
		init();
	}

	@Override
	public void init() {
		// An exception in any of the three steps is printed and swallowed, so the later steps are
		// skipped and their fields stay null.
		try{
			setReceiver();
			setBluetooth();
			setBluetoothSerial();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void refreshData() {
		
	}

	@Override
	public void saveData() {

	}
	
	public void setReceiver() throws Exception{
		btReceiver = new BtReceiver();
	}
	
	public BtReceiver getReceiver() throws Exception{
		return btReceiver;
	}
	
	public void setBluetooth() throws Exception{
		// Android returns null here on hardware without Bluetooth; getDeviceState reports that
		// case.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	public void setBluetoothSerial() throws Exception{
		mBluetoothSerialService = new BluetoothSerialService(mContext, mBluetoothAdapter);
	}
	
	public boolean getDeviceState() {
		Log.d(TAG, "Check the Bluetooth supprt");

		// A null adapter means the device has no Bluetooth support.
		if(mBluetoothAdapter == null) {
			Log.d(TAG, "Bluetooth is not available");
			return false;
		}  else {
			Log.d(TAG, "Bluetooth is available");
			return true;
		}
	}
	
	public boolean getBluetoothState() {
		Log.d(TAG, "Check the Bluetooth state");

		// Needs a non-null adapter, so check getDeviceState before calling this.
		if(mBluetoothAdapter.isEnabled()) {
			return true;
		} else {
			return false;
		}

	}
	
	public void enable(){
		 mBluetoothAdapter.enable();
	}
	
	public void disable(){
		mBluetoothAdapter.disable();
	}
	
	public Set<BluetoothDevice> getPairedDevices(){
		Set<BluetoothDevice> pairedDevices = null;
		
		pairedDevices = mBluetoothAdapter.getBondedDevices();
		
		
		// Returns null when the bonded set is null; otherwise it returns the adapter's bonded set,
		// fetched a second time.
		return pairedDevices==null?null:mBluetoothAdapter.getBondedDevices();
	}
	
	public BluetoothAdapter getBluetoothAdapter(){
		return mBluetoothAdapter;
	}
	
	public BluetoothSerialService getBluetoothSerialService(){
		return mBluetoothSerialService;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	
}

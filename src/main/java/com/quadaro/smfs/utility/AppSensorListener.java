/*
 * Turns rotation-vector sensor events into heading messages for a Handler. Each such event yields
 * a rotation matrix, remapped to match the current display rotation, from which getOrientation
 * gives azimuth, pitch and roll in radians. The azimuth in degrees is posted in a Bundle under
 * sensor_data_x with what set to SENSOR_VALUE_1; events of other sensor types only bump count.
 */
package com.quadaro.smfs.utility;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

public class AppSensorListener implements SensorEventListener {
	public static final int SENSOR_VALUE_1 = 101010;
	
	/**
	 * Static, so every instance of this listener reads and writes the same matrix and orientation
	 * buffers.
	 */
	private static float[] mRotationMatrix = new float[16];
	private static float[] mRemappedMatrix = new float[16];
	private static float[] mValues = new float[3];
	private float[] mGravity;
	private float[] mMagnetic;
	
	int count = 0;
	SensorManager sensorManager = null;
	WindowManager windowManager = null;
	Handler sensorHandler = null;
	public AppSensorListener(SensorManager sensorManager, WindowManager windowManager, Handler sensorHandler) {
		this.sensorManager = sensorManager;
		this.windowManager = windowManager;
		this.sensorHandler = sensorHandler;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Counts every event, whatever its sensor type; as an int it wraps to negative after
		// 2^31-1 events.
		count++;
		
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ROTATION_VECTOR:
			try {
				SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
			} catch (IllegalArgumentException e) {
				// keep the previous rotation matrix
			}
			// Remapping makes the azimuth measure from the top of the screen as currently shown;
			// for ROTATION_90 device Y becomes the new X axis and device -X the new Y axis.
			int rotation = windowManager.getDefaultDisplay().getRotation();
			switch (rotation) {
			case Surface.ROTATION_0: 
				// default orientation
				SensorManager.getOrientation(mRotationMatrix, mValues);
				break;
			case Surface.ROTATION_90:
				// basic orientation is landscape
				// rotate +90 degrees
				SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_Y,
						SensorManager.AXIS_MINUS_X, mRemappedMatrix);
				SensorManager.getOrientation(mRemappedMatrix, mValues);
				break;
			case Surface.ROTATION_180:
				// rotate +180 degrees
				SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_MINUS_X,
						SensorManager.AXIS_MINUS_Y, mRemappedMatrix);
				SensorManager.getOrientation(mRemappedMatrix, mValues);
				break;
			case Surface.ROTATION_270:
				// basic orientation is landscape
				// rotate +270 degrees
				SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_MINUS_Y,
						SensorManager.AXIS_X, mRemappedMatrix);
				SensorManager.getOrientation(mRemappedMatrix, mValues);
				break;
			default:
				SensorManager.getOrientation(mRotationMatrix, mValues);
				break;
			}
			// getOrientation returns azimuth in radians within -π..π, so this lies in -180..180
			// degrees; for example 1.5708 rad gives 90.0, facing east.
			float sensor_x = (float) Math.toDegrees(mValues[0]);
			float sensor_y = Math.abs((float) Math.toDegrees(mValues[1]));
			Message msg = sensorHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putFloat("sensor_data_x", sensor_x);
			// Receivers must match on this what code and read the float under the same
			// sensor_data_x key.
			msg.what = SENSOR_VALUE_1;
			msg.setData(bundle);
			sensorHandler.sendMessage(msg);
			break;
		}
	}
	
	private void updateDirection() {
		
		float[] vNewOrientation = new float[3];
		String strDirection = getDirectionFromDegrees(vNewOrientation[0]);		
		String strValue = String.format("X: %1$1.2f, Y: %2$1.2f, Z: %3$1.2f", vNewOrientation[0], vNewOrientation[1], vNewOrientation[2]);
		Log.i("sensor", "==================================================================================");
		Log.i("sensor", "=      direction = "+strDirection);
		Log.i("sensor", "=      value = "+strValue);
		Log.i("sensor", "==================================================================================");
		Message msg = sensorHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("sensor_data_x", vNewOrientation[0]);
		msg.what = SENSOR_VALUE_1;
		msg.setData(bundle);
		sensorHandler.sendMessage(msg);
	}
	
	/**
	 * Maps degrees to one of eight 45-degree sectors centred on 0 for N: 100 gives E, both 170 and
	 * -170 give S because that sector wraps past ±180, and NaN fails every comparison and gets
	 * null.
	 */
	private String getDirectionFromDegrees(float fDegrees)
	{
		if(fDegrees >= -22.5  && fDegrees < 22.5) return "N";
		if(fDegrees >= 22.5  && fDegrees < 67.5) return "NE";
		if(fDegrees >= 67.5  && fDegrees < 112.5) return "E";
		if(fDegrees >= 112.5  && fDegrees < 157.5) return "SE";
		if(fDegrees >= 157.5  || fDegrees < -157.5) return "S";
		if(fDegrees >= -157.5  && fDegrees < -112.5) return "SW";
		if(fDegrees >= -112.5  && fDegrees < -67.5) return "W";
		if(fDegrees >= -67.5  && fDegrees < -22.5) return "NW";
		return null;
	}
}

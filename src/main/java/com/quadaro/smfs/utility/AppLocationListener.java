/*
 * Relays location fixes to a caller-supplied Handler: each onLocationChanged call logs latitude
 * and longitude, then posts the Location object as the obj of a message obtained from that
 * handler. The provider and status callbacks do nothing.
 */
package com.quadaro.smfs.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AppLocationListener implements LocationListener {
	Handler location_handler;
	public AppLocationListener(Context context, Handler handler) {
		this.location_handler = handler;
	}
	
	@Override
    public void onLocationChanged(Location location) {
		Log.i("AppLocationListener", "##### location_X = "+location.getLatitude()); 
		Log.i("AppLocationListener", "##### location_Y = "+location.getLongitude());
		// The message keeps the default what of 0, so the receiver must recognise it by its
		// Location obj.
		Message msg_location = location_handler.obtainMessage();
		msg_location.obj = location; 
		location_handler.sendMessage(msg_location);
	}

	@Override
    public void onProviderDisabled(String provider) {
	}

	@Override
    public void onProviderEnabled(String provider) {
	}

	@Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}

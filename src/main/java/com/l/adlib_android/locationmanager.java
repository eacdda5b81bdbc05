/*
 * Tracks the device position for ad requests. The constructor looks up the location and telephony
 * services and at once registers itself for updates from the enabled GPS and network providers.
 * onLocationChanged keeps the latest reading. getLocationData reports that reading, or the GSM
 * cell id and area code when none has arrived. removeUpdates ends the registration.
 */
package com.l.adlib_android;

import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

public class locationmanager implements LocationListener{
	/**
	 * Once set, it is never cleared, so a reading is still reported after its provider is
	 * disabled.
	 */
	private Location location;
	private Context context;
	private LocationManager locationManager;
	private TelephonyManager telephonyManager;
	private final long updateInterval = 2000;
	private final float minDistance = 0;
	public locationmanager(Context context){
		this.location = null;
		this.locationManager = null;
		this.telephonyManager = null;
		this.context =context;
		this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);  
		requestLocationUpdates();
	}
	/**
	 * Returns {type, a, b}: {1, latitude, longitude} when a reading exists, {2, cell id, area
	 * code} on a GSM cell, and otherwise {-1, 0.0, 0.0}.
	 */
	public double[] getLocationData(){
		double[] data = new double[3];
		data[0] = -1;
		if(location!=null){
			data[0] = 1;
			data[1] = location.getLatitude();
			data[2] = location.getLongitude();
		}else{
			CellLocation cell = telephonyManager.getCellLocation();
			// only a GSM cell has a cell id and area code; a CDMA phone reports none
			GsmCellLocation loc = cell instanceof GsmCellLocation ? (GsmCellLocation) cell : null;
			if(loc!=null){ 
				data[0] = 2;
				data[1] = loc.getCid();
				data[2] = loc.getLac();
				
			}  
		}
		return data ;
	}
	@Override
	public void onLocationChanged(Location location) {
				if(location!=null){  
					this.location = location;
				} 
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
	public void removeUpdates(){
		this.locationManager.removeUpdates(this);
	}
	/**
	 * Must run on a thread with a Looper, such as the main thread, because this overload delivers
	 * callbacks on the calling thread's Looper. It asks for updates every 2000 ms with no minimum
	 * distance.
	 */
	public void requestLocationUpdates(){
		List<String> providers = this.locationManager.getProviders(true);
		for(String provider:providers){
			if(provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)||provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)){
				util.Log(provider);  
				this.locationManager.requestLocationUpdates(provider, this.updateInterval, this.minDistance, this);
			}
		}
	}
}

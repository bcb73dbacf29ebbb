/*
 * Receives location updates and stores each fix's latitude and longitude on the owning
 * LocationManagerUitl as floats.
 */
package com.lorvero.hm.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 网络定位监听：每次定位更新时把经纬度写回LocationManagerUitl。
 */
class LocationUpdateListener implements LocationListener {
	final LocationManagerUitl owner;

	LocationUpdateListener(LocationManagerUitl owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null fix leaves the last stored coordinates unchanged.
		if (location != null) {
			owner.setLatitude((float) location.getLatitude()); //纬度
			owner.setLongitude((float) location.getLongitude()); //经度
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

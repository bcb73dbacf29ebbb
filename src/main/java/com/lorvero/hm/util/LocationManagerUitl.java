/*
 * Captures one latitude/longitude pair at construction. If GPS is enabled it uses the GPS
 * provider's last fix; otherwise it registers for network updates and uses the network provider's
 * last fix. Both values stay 0 when no fix is cached, and they are stored as float, which keeps
 * about seven significant digits.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationManagerUitl {

	private float latitude = 0;//纬度
	private float longitude = 0;//经度
	private LocationManager locationManager;
	public LocationManagerUitl(Context context){
		
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);//定位
		// Only the non-GPS branch registers a LocationUpdateListener, so a listener is attached
		// only when GPS is off, and it receives this object.
		if(this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			//根据GPS定位提供者获取地址信息Location
			Location location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = (float) location.getLatitude(); //纬度
				longitude = (float) location.getLongitude(); //经度
			}
		} else {
			//设置定位监听
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, new LocationUpdateListener(this));
			
		 	//获取网络定位提供者上一次定位信息
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if(location != null){//location为空时，其Long和Lat都为0
                //更新当前经纬度
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                setLatitude(latitude);
                setLongitude(longitude);
            }
        }
	}
	
	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

}

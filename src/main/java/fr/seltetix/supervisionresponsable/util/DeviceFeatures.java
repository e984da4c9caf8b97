/*
 * Reads device identity from the Android platform. getDeviceFeatures builds a
 * manufacturer-plus-model label and an uppercase MD5 hex of the build serial joined to the Android
 * ID, caches both, and returns the hash. The no-argument getDeviceModel and getPhoneIdMD5 return
 * those cached values, which are empty strings until a filling call runs.
 */
package fr.seltetix.supervisionresponsable.util;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;

import java.text.SimpleDateFormat;

public class DeviceFeatures {

	private String phoneIdMD5 ="";
	private String deviceModel ="";
	

	

	public String getDeviceFeatures(Activity activity)
	{
		WifiManager mWifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiinfo = mWifi.getConnectionInfo();
		DhcpInfo dhcpinfo = mWifi.getDhcpInfo();
		
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER;
		String deviceName = android.os.Build.DEVICE;
	
		long Rstime = android.os.Build.TIME;
		SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
		String timeDate =  sdf.format(Rstime);
	

		String serial = android.os.Build.SERIAL;
		String androidId = android.provider.Settings.Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID); 
		
		deviceModel = manufacturer + " " + model;
		// Serial and Android ID are joined with no separator before hashing; MD5gen returns an
		// empty string if MD5 is unavailable.
		phoneIdMD5 = ChecksumGenerator.MD5gen(serial + androidId);
		return phoneIdMD5 ;
	}
	public String getDeviceModel(Activity activity){	
		
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER;
		String deviceName = android.os.Build.DEVICE;
		// Also refreshes the cached label, so the no-argument getter returns it afterwards.
		deviceModel = manufacturer + " " + model;
		
		return deviceModel;
	}
	public 	String getDeviceModel(){		
		return deviceModel;
	}
	
	public String getPhoneIdMD5() {
		return phoneIdMD5;
	}


	public void setPhoneIdMD5(String phoneIdMD5) {
		this.phoneIdMD5 = phoneIdMD5;
	}


}

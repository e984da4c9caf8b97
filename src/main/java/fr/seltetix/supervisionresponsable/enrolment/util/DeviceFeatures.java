package fr.seltetix.supervisionresponsable.enrolment.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;

public class DeviceFeatures {

	private String phoneIdMD5 = "";
	private String deviceModel = "";
	

	/**
	 * Retourne le MD5 du "device Id"
	 * 
	 * @param activity
	 */
	public String getDeviceFeatures (Activity activity) {

		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.getConnectionInfo(); // Retourne les informations sur la connexion en cours
		wifiManager.getDhcpInfo(); // Retourne les informations DHCP

		String device_model = android.os.Build.MODEL; //the end-user-visible name for the end product
		String device_manufacteur = android.os.Build.MANUFACTURER; //the manufacturer of the product/hardware
		String device_device = android.os.Build.DEVICE; //the name of the industrial design
		long date_Time = android.os.Build.TIME; //the time of the build
		SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
		String datetime = sdf.format(date_Time);

		String serial = Build.SERIAL;
		String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

		deviceModel = device_manufacteur+" "+device_model;
		
		phoneIdMD5 = ChecksumGenerator.MD5gen(serial+android_id);
		
		return phoneIdMD5;
	}
	
	/**
	 * Permet de récupérer le modèle du device
	 *
	 * @param activity
	 * @return le fabricant suivi du modèle
	 */
	public String getDeviceModel(Activity activity) {
		
		String device_model = android.os.Build.MODEL; //the end-user-visible name for the end product
		String device_manufacteur = android.os.Build.MANUFACTURER; //the manufacturer of the product/hardware
		String device_device = android.os.Build.DEVICE; //the name of the industrial design
		
		deviceModel = device_manufacteur+" "+device_model;
		
		return deviceModel;
	}

	/**
	 * @return the deviceModel
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	
	/**
	 * @return the phoneIdMD5
	 */
	public String getPhoneIdMD5() {
		return phoneIdMD5;
	}

	/**
	 * @param phoneIdMD5 the phoneIdMD5 to set
	 */
	public void setPhoneIdMD5(String phoneIdMD5) {
		this.phoneIdMD5 = phoneIdMD5;
	}

	
}

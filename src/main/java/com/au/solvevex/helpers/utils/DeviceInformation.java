/*
 * Reports facts about the running device and its OS build. Each getter reads one android.os.Build
 * field, except the last, which reads the os.version system property. The class holds no state, so
 * every instance gives the same answers.
 */
package com.au.solvevex.helpers.utils;

import android.os.Build;

public class DeviceInformation {

	public String getmBuildVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getmDeviceName() {
		return Build.DEVICE;
	}

	public String getmDeviceModel() {
		return Build.MODEL;
	}
	public String getmDeviceProcuct() {
		return Build.PRODUCT;
	}
	public String getmDeviceBrand() {
		return Build.BRAND;
	}
	public String getmDeviceDisplay() {
		return Build.DISPLAY;
	}
	public String getmDeviceCPU_ABI() {
		return Build.CPU_ABI;
	}
	public String getmDeviceCPU_ABI2() {
		return Build.CPU_ABI2;
	}
	public String getmDeviceHardware() {
		return Build.HARDWARE;
	}


	public String getmDeviceId() {
		return Build.ID;
	}
	public String getmDeviceManufacture() {
		return Build.MANUFACTURER;
	}

	public String getmDeviceSerial() {
		return Build.SERIAL;
	}
	public String getmDeviceUser() {
		return Build.USER;
	}

	public String getmDeviceHost() {
		return Build.HOST;
	}
	public String getmDeviceOS_Version(){
		return System.getProperty("os.version");
	}

}

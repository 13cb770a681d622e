/*
 * Device admin receiver with no overrides, relying entirely on DeviceAdminReceiver.
 */
package com.g365.privatefile.service;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver {
	
	public MyAdminReceiver() {
		super();
	}
}

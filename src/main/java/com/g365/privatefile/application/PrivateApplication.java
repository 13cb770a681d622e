/*
 * Installs the crash handler with this application as its context before the rest of startup;
 * currentActivity is a static slot that the database upgrade code reads.
 */
package com.g365.privatefile.application;

import android.app.Activity;
import android.app.Application;

import com.g365.privatefile.crash.CrashHandler;

public class PrivateApplication extends Application {
	public static Activity currentActivity;
	
	@Override
	public void onCreate() {
		CrashHandler.getInstance().init(this);
		super.onCreate();
	}
}

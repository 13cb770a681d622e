/*
 * Base screen that locks portrait orientation, records itself as the application's current
 * activity and finishes on the close broadcasts handled by HomeKeyReceiver. The receiver is built
 * in onCreate, re-registered on each resume and released in finish and onDestroy. An
 * ActivityFinisher is handed to CleanupTasks so the screen can be closed from outside.
 */
package com.g365.privatefile.model;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.g365.privatefile.IndexActivity;
import com.g365.privatefile.application.PrivateApplication;
import com.g365.privatefile.util.CleanupTasks;

public class MyActivity extends Activity {
	private HomeKeyReceiver receiver;
	
	public static String finishAction = "encryfile_myactivity_finish";
	
	/**
	 * For IndexActivity, this calls the base Activity.finish and skips any finish override,
	 * including the one below that unregisters the receiver.
	 */
	void finishSafely() {
		if (!getClass().getName().equals(IndexActivity.class.getName())) {
			finish();
		} else {
			super.finish();
		}
	}
	
	private void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(finishAction);
		// Drops the registration from onCreate or an earlier resume, so each broadcast comes once.
		try {unregisterReceiver(receiver);} catch (Exception e) {}
		registerReceiver(receiver, filter);
	}

	@Override
	public void finish() {
		// Unregistering a receiver that is not registered throws, so errors are ignored.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		PrivateApplication.currentActivity = this;
		
		receiver = new HomeKeyReceiver(this);
		registerCloseReceiver();
		
		CleanupTasks.register(new ActivityFinisher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerCloseReceiver();
	}

	@Override
	protected void onDestroy() {
		// Also released when the system destroys the screen without finish.
		try {unregisterReceiver(receiver);} catch (Exception e) {}
		super.onDestroy();
	}

}

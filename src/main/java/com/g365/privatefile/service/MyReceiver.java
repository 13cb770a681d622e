/*
 * Broadcast receiver that passes each received intent straight to AdReceiver.onReceive and adds no
 * handling of its own.
 */
package com.g365.privatefile.service;

import android.content.AdReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends AdReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}

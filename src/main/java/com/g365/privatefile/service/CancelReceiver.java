/*
 * Handles the "removed" broadcast that MyService registers for: it cancels the download
 * notification, clears the service's downloading flag and stops the service.
 */
package com.g365.privatefile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelReceiver extends BroadcastReceiver {

	final MyService service;

	CancelReceiver(MyService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(MyService.downOldResults);
		// Clearing the flag makes any later progress callback stop the service instead of
		// redrawing the notification.
		service.downloading = false;
		service.stopSelf();
	}
}

/*
 * Connects a download to MyService. It shows the notification when a download starts and hands
 * progress to the service's executor while downloading is true. On completion it removes the
 * notification and, if the flag is still set, opens the downloaded file as an Android package
 * install. onCompleted, onNoUpdate and onNoConnection all stop the service.
 */
package com.g365.privatefile.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

class ServiceUpdateCallback extends UpdateCallback {
	@Override
	public void onCompleted(Object... result) {
		// A null or empty result carries no file, so only the flag is cleared and the service
		// stops.
		if (result != null && result.length > 0) {
			NotificationManager nm = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(MyService.downOldResults);
			// A download cancelled from the notification has already cleared the flag, so its file
			// is not opened.
			if (service.downloading) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile((File) result[0]),
						"application/vnd.android.package-archive");
				service.startActivity(intent);
			}
		}
		service.downloading = false;
		service.stopSelf();
	}

	@Override
	public boolean isReady() {
		// The callback is ready only when there is a network connection and a download is active.
		if (!PrivateFileUtils.isNetworkConnected(service)) {
			return false;
		} else {
			return service.downloading;
		}
	}

	@Override
	public void onStartDownload(Object... result) {
		// result[0] is the name used for the ticker and the title of the notification.
		service.showDownloadNotification((String) result[0]);
	}

	@Override
	public void onUpdateFound(final Object... result) {
		// update notification
		if (!service.downloading) {
			service.stopSelf();
		} else {
			// The result array goes to DownloadProgressRunnable as is and is applied on the
			// executor's thread, not on the caller's.
			service.executor
					.execute(new DownloadProgressRunnable(this, result));
		}
	}

	final MyService service;

	ServiceUpdateCallback(MyService service) {
		super();
		this.service = service;
	}

	@Override
	public void onNoUpdate(Object... result) {
		service.stopSelf();
	}

	@Override
	public void onNoConnection(Object... result) {
		service.stopSelf();
	}
}

/*
 * Background service that downloads a file named in a start intent and shows its progress in a
 * custom notification. onStartCommand checks the network, sets the downloading flag and starts a
 * DownloadThread. The thread reports through updateCallback, which shows the notification, queues
 * progress updates on the single-thread executor and finally stops the service. The downloading
 * flag is the shared switch: CancelReceiver, the callbacks and onDestroy clear it, and callbacks
 * that find it false stop the service.
 */
package com.g365.privatefile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.g365.privatefile.R;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Set true only when a download starts; once it is false, progress callbacks stop the service
	 * instead of updating the notification.
	 */
	boolean downloading = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// The "removed" action matches the deleteIntent set in showDownloadNotification, so
		// dismissing the notification reaches CancelReceiver; onDestroy unregisters it.
		this.registerReceiver(cancelReceiver, new IntentFilter("removed"));
	}

	@Override
	public void onDestroy() {
		downloading = false;
		this.unregisterReceiver(cancelReceiver);
		// After shutdown the executor accepts no new progress tasks, though tasks already queued
		// still run.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without a "cmd" extra, including a null intent, start nothing and fall through
		// to the final return.
		if (intent != null && intent.hasExtra("cmd")) {
			int cmd = intent.getIntExtra("cmd", -1);
			switch (cmd) {
			// Only downOldResults (58) starts a download; any other cmd value, including the -1
			// default, stops the service.
			case downOldResults:
				// With no network the service stops at once and no download thread is started.
				if (!PrivateFileUtils.isNetworkConnected(MyService.this)) {
					this.stopSelf();
					return super.onStartCommand(intent, flags, startId);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.starting_download, Toast.LENGTH_LONG)
							.show();
					String size = intent.getStringExtra("size");
					final String url = intent.getStringExtra("url");
					NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// Removes the notification with id 8 before the download notification, which
					// uses id downOldResults, is shown.
					nm.cancel(8);
					// The flag is set before the thread starts because isReady and onUpdateFound
					// read it from the download thread.
					downloading = true;
					new DownloadThread(this, url, size).start();
				}
				break;
			default:
				this.stopSelf();
				break;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// show download notification
	private Notification notification;
	/**
	 * Used both as the cmd value that requests a download and as the notification id, so every
	 * cancel and notify in the package targets the same notification.
	 */
	static final int downOldResults = 58;

	// One thread, so progress updates reach the shared notification one at a time and in order.
	final ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Handed to each DownloadThread; it holds this service so the callbacks can update the
	 * notification and stop the service.
	 */
	UpdateCallback updateCallback = new ServiceUpdateCallback(this);

	/**
	 * Rewrites the progress bar (max 100) and the percent and current texts in the existing
	 * RemoteViews, then re-posts the notification under the same id. showDownloadNotification must
	 * run first, because notification is created only there.
	 */
	final void updateNotificationProgress(Integer progress, String percent,
			String current) {
		NotificationManager nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = notification.contentView;
		contentView.setProgressBar(R.id.progressBar, 100, progress, false);
		contentView.setTextViewText(R.id.percent, percent);
		contentView.setTextViewText(R.id.current, current);
		notification.contentView = contentView;
		nm.notify(downOldResults, notification);
	}

	final void showDownloadNotification(String name) {
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// A new notification is built on each call, and this field is the one that later progress
		// updates change.
		notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = name;
		notification.when = System.currentTimeMillis();
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent("CMD_SHOW_DOWNLOAD");
		// Request codes 2 and 3 keep the tap and delete PendingIntents apart; FLAG_UPDATE_CURRENT
		// replaces the extras of an existing intent that has the same code.
		final PendingIntent contentIntent = PendingIntent.getBroadcast(this, 2,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		Intent removedIntent = new Intent("removed");
		final PendingIntent deleteIntent = PendingIntent.getBroadcast(this, 3,
				removedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.deleteIntent = deleteIntent;
		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.download_notification);
		contentView.setTextViewText(R.id.tv_apk_name, name);
		// The bar starts at 1 of 100 until the first progress update replaces it.
		contentView.setProgressBar(R.id.progressBar, 100, 1, false);
		notification.contentView = contentView;
		nm.notify(downOldResults, notification);
	}

	/**
	 * Built from this service; it is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver cancelReceiver = new CancelReceiver(this);
}

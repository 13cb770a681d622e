/*
 * Broadcast receiver that ends the owning screen when the user presses Home or opens the
 * recent-apps list, or when the app's own finish broadcast arrives. For Home and recent apps it
 * first starts the background worker and closes the album databases.
 */
package com.g365.privatefile.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

/**
 * used to catch homeKey
 */
class HomeKeyReceiver extends BroadcastReceiver {
	final MyActivity activity;
	final String reasonExtra = "reason";
	final String globalActions = "globalactions";
	final String recentApps = "recentapps";
	final String homeKey = "homekey";

	HomeKeyReceiver(MyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The system sends this action with a "reason" extra that names which key closed the
		// dialogs.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(reasonExtra);
			if (reason != null) {
				if (reason.equals(homeKey)) {
					try {
						PrivateFileUtils.startWorker();
						AlbumFileStore.getInstance().closeDatabases();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.finish();
				} else if (reason.equals(recentApps)) {
					// 点击了显示最近应用程序列表按钮
					try {
						PrivateFileUtils.startWorker();
						AlbumFileStore.getInstance().closeDatabases();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.finish();
				}
			}
		} else if (MyActivity.finishAction.equals(action)) {
			activity.finish();
		}
	}
}

/*
 * Finishes the tab explorer in three cases: the system closes dialogs for the Home key, the system
 * closes dialogs for the recent-apps screen, or the app's own finish action arrives. In the first
 * two cases it also starts the worker and closes the album databases before finishing.
 */
package com.g365.privatefile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

class HomeKeyReceiver extends BroadcastReceiver {

    final FileExplorerTabActivity activity;
    /**
     * The extra key and the reason values carried by the close-system-dialogs broadcast.
     */
    final String reasonKey = "reason";
    final String globalActionsValue = "globalactions";
    final String recentAppsValue = "recentapps";
    final String homeKeyValue = "homekey";

    HomeKeyReceiver(FileExplorerTabActivity fileExplorerTabActivity) {
        this.activity = fileExplorerTabActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason;
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // Leave the explorer when the user presses Home or opens recent apps
            reason = intent.getStringExtra(this.reasonKey);
            // Broadcasts with no reason, or with any other reason, are ignored.
            if (reason != null) {
                if (reason.equals(this.homeKeyValue)) {
                    // A failure while starting the worker or closing the databases is only logged,
                    // so the activity still finishes.
                    try {
                        PrivateFileUtils.startWorker();
                        AlbumFileStore.getInstance().closeDatabases();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.activity.finish();
                } else if (reason.equals(this.recentAppsValue)) {
                    try {
                        PrivateFileUtils.startWorker();
                        AlbumFileStore.getInstance().closeDatabases();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.activity.finish();
                }
            }
        } else if (MyActivity.finishAction.equals(action)) {
            this.activity.finish();
        }
    }
}

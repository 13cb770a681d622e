/*
 * Timer task that hands the bar-hiding check to the UI thread, because a Timer thread must not
 * touch views.
 */
package com.g365.privatefile;

import java.util.TimerTask;

class HideControlsTimerTask extends TimerTask {

    final ImageExplorerActivity activity;

    HideControlsTimerTask(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    public void run() {
        this.activity.runOnUiThread(new HideControlsRunnable(this));
    }
}

/*
 * Runs on the UI thread for HideControlsTimerTask. It hides the viewer's top and bottom bars once
 * more than 3000 ms have passed since startTime, and clears barsHidden.
 */
package com.g365.privatefile;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final HideControlsTimerTask task;

    HideControlsRunnable(HideControlsTimerTask hideControlsTimerTask) {
        this.task = hideControlsTimerTask;
    }

    public void run() {
        // Hide the bars after three seconds without interaction
        if (System.currentTimeMillis() - this.task.activity.startTime > 3000) {
            this.task.activity.topLayout.setVisibility(View.GONE);
            this.task.activity.bottomLayout.setVisibility(View.GONE);
            this.task.activity.barsHidden = false;
        } else if (this.task.activity.barsHidden) {
            this.task.activity.topLayout.setVisibility(View.VISIBLE);
            this.task.activity.bottomLayout.setVisibility(View.VISIBLE);
            this.task.activity.barsHidden = true;
        }
    }
}

/*
 * Handles the image viewer's handler messages. Message 88 marks user activity by resetting
 * startTime, and 568 does the same and also toggles the bars. Resetting startTime restarts the
 * 3000 ms delay that HideControlsRunnable waits before hiding the bars.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageExplorerHandlerCallback implements Handler.Callback {

    final ImageExplorerActivity activity;

    ImageExplorerHandlerCallback(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 88:
                this.activity.startTime = System.currentTimeMillis();
                break;
            case 568:
                // Toggle the top and bottom bars
                this.activity.startTime = System.currentTimeMillis();
                // barsHidden is true while the bars are showing; this branch hides them and clears
                // the flag.
                if (this.activity.barsHidden) {
                    this.activity.topLayout.setVisibility(View.GONE);
                    this.activity.bottomLayout.setVisibility(View.GONE);
                    this.activity.barsHidden = false;
                    break;
                }
                this.activity.topLayout.setVisibility(View.VISIBLE);
                this.activity.bottomLayout.setVisibility(View.VISIBLE);
                this.activity.barsHidden = true;
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

/*
 * Sets result code 68 on the add screen, then either opens the video list and reloads video items
 * (tab mode) or finishes the activity.
 */
package com.g365.privatefile;

import android.content.Intent;

import com.g365.privatefile.service.Listener;
import com.g365.privatefile.util.PrivateFileUtils;

class AddMediaResultCallback implements Listener {

    final AddMediaActivity activity;

    AddMediaResultCallback(AddMediaActivity addMediaActivity) {
        this.activity = addMediaActivity;
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.setResult(68);
        // With exactly two arguments, only the result code is set and the activity stays open. A
        // null or other-length argument list takes the branch below.
        if (args == null || args.length != 2) {
            if (this.activity.tabMode) {
                this.activity.startActivity(new Intent(this.activity, EncryptVideoActivity.class));
                this.activity.items = PrivateFileUtils.getVideoItems(this.activity);
                this.activity.handler.post(new NotifyRunnable(this));
                return;
            }
            this.activity.finish();
        }
    }
}

/*
 * Select-all checkbox handler for the video grid: it sets every video's selected flag to the new
 * state and refreshes the grid on the UI thread.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.EncryptionFile;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final EncryptVideoActivity activity;

    SelectAllListener(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If unchecked is set, an uncheck only clears the flag and keeps the current selections. A
        // check always applies to every video.
        if (!this.activity.unchecked || isChecked) {
            this.activity.unchecked = false;
            for (int i = 0; i < this.activity.videos.size(); i++) {
                ((EncryptionFile) this.activity.videos.get(i)).selected = isChecked;
            }
            this.activity.runOnUiThread(new SelectAllRefresh(this));
            return;
        }
        this.activity.unchecked = false;
    }
}

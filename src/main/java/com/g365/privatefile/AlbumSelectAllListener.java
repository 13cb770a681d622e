/*
 * Select-all listener for the album grid that sets every file's selected flag to the checkbox
 * state and schedules a redraw on the UI thread.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.EncryptionFile;

class AlbumSelectAllListener implements CompoundButton.OnCheckedChangeListener {
  AlbumSelectAllListener(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // needRefresh is a one-shot guard: an uncheck while it is set leaves every selection
    // unchanged, and the flag is cleared in both branches.
    if (!this.activity.needRefresh || isChecked) {
      this.activity.needRefresh = false;
    } else {
      this.activity.needRefresh = false;
      return;
    }

    for (int i = 0; i < this.activity.encryptedFiles.size(); i++) {
      ((EncryptionFile) this.activity.encryptedFiles.get(i)).selected = isChecked;
    }

    this.activity.runOnUiThread(new AlbumSelectAllNotifyRunnable(this));
  }
}

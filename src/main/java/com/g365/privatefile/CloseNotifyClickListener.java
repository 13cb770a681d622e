/*
 * Click handler on the important-notice screen that clears the notice flag through
 * PrivateFileUtils.setNotifyFlag and then closes the activity.
 */
package com.g365.privatefile;

import android.view.View;

import com.g365.privatefile.util.PrivateFileUtils;

class CloseNotifyClickListener implements View.OnClickListener {
  CloseNotifyClickListener(ShowImportantNotifyActivity activity) {
    this.activity = activity;
  }

  final ShowImportantNotifyActivity activity;

  @Override
  public void onClick(View v) {
    PrivateFileUtils.setNotifyFlag(this.activity, false);
    this.activity.finish();
  }
}

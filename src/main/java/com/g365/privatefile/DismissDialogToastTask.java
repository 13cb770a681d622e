/*
 * Closes a progress dialog, shows the text between <re> and </re> in the message as a long toast,
 * and then finishes the owner's activity.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;
import android.widget.Toast;

class DismissDialogToastTask implements Runnable {

  final UploadCallbackImpl callback;
  private final ProgressDialog dialog;
  private final String message;

  DismissDialogToastTask(UploadCallbackImpl callback, ProgressDialog dialog, String message) {
    this.callback = callback;
    this.dialog = dialog;
    this.message = message;
  }

  @Override
  public void run() {
    try {
      this.dialog.cancel();
      // For example, "x<re>done</re>" shows "done". If "</re>" is missing, substring throws, no
      // toast appears, and the activity is still finished below.
      String msg = this.message.substring(this.message.indexOf("<re>") + 4, this.message.indexOf("</re>"));
      Toast.makeText(this.callback.owner.activity, msg, Toast.LENGTH_LONG).show();
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.callback.owner.activity.finish();
  }
}

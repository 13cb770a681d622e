/*
 * Gets the upload result on the worker thread and hands it, with the progress dialog, to a task
 * run on the activity's UI thread.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;

class UploadCallbackImpl implements ResultCallback {

  final OpinionUploadThread owner;
  private final ProgressDialog dialog;

  UploadCallbackImpl(OpinionUploadThread owner, ProgressDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onResult(String id) {
    owner.activity.runOnUiThread(new DismissDialogToastTask(this, dialog, id));
  }
}

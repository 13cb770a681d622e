/*
 * Posts the opinion at path off the UI thread; UploadCallbackImpl gets the result and closes the
 * progress dialog on the UI thread.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;

import com.g365.privatefile.util.PrivateFileUtils;

class OpinionUploadThread extends Thread {

  final OpinionActivity activity;
  private final String path;
  private final ProgressDialog dialog;

  OpinionUploadThread(OpinionActivity activity, String path, ProgressDialog dialog) {
    this.activity = activity;
    this.path = path;
    this.dialog = dialog;
  }

  public void run() {
    PrivateFileUtils.postComment(activity, path, new UploadCallbackImpl(this, dialog));
  }

}

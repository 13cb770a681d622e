/*
 * Resume button of ProcessCutedDialog's prompt.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

/**
 * Sends code 88 (resume) back through replyMessenger, then closes both dialogs.
 */
class ResumeClickListener implements View.OnClickListener {

  final ProcessCutedDialog dialog;
  private final Dialog promptDialog;

  ResumeClickListener(ProcessCutedDialog dialog, Dialog promptDialog) {
    this.dialog = dialog;
    this.promptDialog = promptDialog;
  }

  @Override
  public void onClick(View v) {
    // A failed send is printed and ignored, so both dialogs still close even when the reply never
    // arrives.
    try {
      Message msg = new Message();
      msg.what = 88;
      this.dialog.replyMessenger.send(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.promptDialog.cancel();
    this.dialog.finish();
  }
}

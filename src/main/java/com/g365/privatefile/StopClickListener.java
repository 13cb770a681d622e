/*
 * Stop button of the prompt; it replies with 89, while both resume paths send 88.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

/**
 * Sends code 89 (stop) back through replyMessenger, then closes both dialogs.
 */
class StopClickListener implements View.OnClickListener {

  final ProcessCutedDialog dialog;
  private final Dialog promptDialog;

  StopClickListener(ProcessCutedDialog dialog, Dialog promptDialog) {
    this.dialog = dialog;
    this.promptDialog = promptDialog;
  }

  @Override
  public void onClick(View v) {
    // A failed send is printed and swallowed, so the prompt is still cancelled and the dialog
    // still finishes.
    try {
      Message msg = new Message();
      msg.what = 89;
      this.dialog.replyMessenger.send(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.promptDialog.cancel();
    this.dialog.finish();
  }
}

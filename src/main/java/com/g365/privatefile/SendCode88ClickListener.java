package com.g365.privatefile;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

/**
 * Sends code 88 back through replyMessenger, then closes both dialogs.
 */
class SendCode88ClickListener implements View.OnClickListener {

  final ProcessCutedDialog dialog;
  private final Dialog dialog2;

  SendCode88ClickListener(ProcessCutedDialog dialog, Dialog dialog2) {
    this.dialog = dialog;
    this.dialog2 = dialog2;
  }

  @Override
  public void onClick(View v) {
    try {
      Message msg2 = new Message();
      msg2.what = 88;
      this.dialog.replyMessenger.send(msg2);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.dialog2.cancel();
    this.dialog.finish();
  }
}

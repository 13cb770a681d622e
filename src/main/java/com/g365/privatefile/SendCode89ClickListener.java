package com.g365.privatefile;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

/**
 * Sends code 89 back through replyMessenger, then closes both dialogs.
 */
class SendCode89ClickListener implements View.OnClickListener {

  final ProcessCutedDialog dialog;
  private final Dialog dialog2;

  SendCode89ClickListener(ProcessCutedDialog dialog, Dialog dialog2) {
    this.dialog = dialog;
    this.dialog2 = dialog2;
  }

  @Override
  public void onClick(View v) {
    try {
      Message msg2 = new Message();
      msg2.what = 89;
      this.dialog.replyMessenger.send(msg2);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.dialog2.cancel();
    this.dialog.finish();
  }
}

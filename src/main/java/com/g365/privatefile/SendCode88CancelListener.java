package com.g365.privatefile;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Cancelling sends the same code 88 as SendCode88ClickListener, then finishes the
 * ProcessCutedDialog.
 */
class SendCode88CancelListener implements DialogInterface.OnCancelListener {

  private final ProcessCutedDialog dialog;

  SendCode88CancelListener(ProcessCutedDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog2) {
    try {
      Message msg2 = new Message();
      msg2.what = 88;
      this.dialog.replyMessenger.send(msg2);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.dialog.finish();
  }
}

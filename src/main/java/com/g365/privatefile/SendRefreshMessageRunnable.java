/*
 * Sends a new message with code 568 through the dialog's replyMessenger; a RemoteException, which
 * is raised when the receiving side is gone, is only printed.
 */
package com.g365.privatefile;

import android.os.Message;
import android.os.RemoteException;

class SendRefreshMessageRunnable implements Runnable {
  SendRefreshMessageRunnable(AskForSetSecurityQuestionDialog dialog) {
    this.dialog = dialog;
  }

  final AskForSetSecurityQuestionDialog dialog;

  @Override
  public void run() {
    Message msg2 = new Message();
    msg2.what = 568;
    try {
      this.dialog.replyMessenger.send(msg2);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}

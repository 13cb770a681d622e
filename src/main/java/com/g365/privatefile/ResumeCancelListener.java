/*
 * Treats dismissing the prompt by cancel, for example with the back key, as a choice to resume.
 */
package com.g365.privatefile;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Cancelling sends the same code 88 (resume) as ResumeClickListener, then finishes the
 * ProcessCutedDialog.
 */
class ResumeCancelListener implements DialogInterface.OnCancelListener {

  private final ProcessCutedDialog dialog;

  ResumeCancelListener(ProcessCutedDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface promptDialog) {
    // A failed send is only printed, so the dialog still finishes.
    try {
      Message msg = new Message();
      msg.what = 88;
      this.dialog.replyMessenger.send(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.dialog.finish();
  }
}

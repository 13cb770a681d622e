/*
 * Answers the pause prompt on the dialog's handler: message 88 resumes the run and 89 stops it.
 * Both clear paused and wake the worker blocked on the shared lock.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

class ProgressHandlerCallback implements Handler.Callback {

  final OperationProgressDialog dialog;

  ProgressHandlerCallback(OperationProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case 88: {
        synchronized (OperationProgressDialog.lock) {
          dialog.paused = false;
          // notify wakes one waiting thread and has to be called while holding the same lock.
          OperationProgressDialog.lock.notify();
        }
        break;
      }
      case 89: {
        synchronized (OperationProgressDialog.lock) {
          dialog.running = false;
          dialog.paused = false;
          OperationProgressDialog.lock.notify();
        }
        break;
      }
    }

    // Returning false lets the Handler's own handleMessage run too.
    return false;
  }
}

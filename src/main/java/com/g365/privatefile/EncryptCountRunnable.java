/*
 * Posted to the dialog's handler during encryption, so the item counter, such as 3/10, is set in
 * the progress text on the handler's thread.
 */
package com.g365.privatefile;

class EncryptCountRunnable implements Runnable {

  final OperationTask owner;
  private final int index;
  private final int total;

  EncryptCountRunnable(OperationTask owner, int index, int total) {
    this.owner = owner;
    this.index = index;
    this.total = total;
  }

  @Override
  public void run() {
    // The format string gets one argument, the 1-based index and the total joined by a slash.
    owner.dialog.progressText.setText(String.format(owner.progressMessage, index + "/" + total));
  }
}

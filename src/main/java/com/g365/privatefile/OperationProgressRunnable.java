package com.g365.privatefile;

class OperationProgressRunnable implements Runnable {

  final OperationCallback owner;

  OperationProgressRunnable(OperationCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Percent of bytes processed, computed in long before narrowing. For example, 512 of 2048
    // gives 25. Empty files alone give a total of 0, which counts as 1.
    owner.task.dialog.progressBar.setProgress((int) (owner.task.processedBytes * 100 / Math.max(1, owner.task.totalBytes)));
  }
}

package com.g365.privatefile;

class OperationProgressRunnable implements Runnable {

  final OperationCallback owner;

  OperationProgressRunnable(OperationCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Percent of bytes processed, computed in long before narrowing. For example, 512 of 2048
    // gives 25.
    owner.task.dialog.progressBar.setProgress((int) (owner.task.processedBytes * 100 / owner.task.totalBytes));
  }
}

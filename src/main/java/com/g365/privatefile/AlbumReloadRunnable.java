package com.g365.privatefile;

class AlbumReloadRunnable implements Runnable {
  AlbumReloadRunnable(AlbumRefreshTask task) {
    this.task = task;
  }

  final AlbumRefreshTask task;

  @Override
  public void run() {
    // Runs on the activity handler, posted from AlbumRefreshTask.onCompleted: leaves edit mode after a delete.
    this.task.activity.exitEditMode();
  }
}

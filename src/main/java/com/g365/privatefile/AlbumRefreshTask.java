/*
 * Completion callback that posts AlbumReloadRunnable to leave edit mode on the activity handler,
 * then reloads the grid directly without waiting for that runnable.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.UpdateCallback;

class AlbumRefreshTask extends UpdateCallback {
  AlbumRefreshTask(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public void onCompleted(Object... args) {
    this.activity.handler.post(new AlbumReloadRunnable(this));

    this.activity.refreshGrid();
  }
}

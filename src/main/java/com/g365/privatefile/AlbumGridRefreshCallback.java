/*
 * Event listener that ignores its arguments and reloads the album grid through
 * AlbumActivity.refreshGrid on each event.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.Listener;

class AlbumGridRefreshCallback implements Listener {
  AlbumGridRefreshCallback(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public void onEvent(Object... arg) {
    this.activity.refreshGrid();
  }
}

package com.g365.privatefile;

import com.g365.privatefile.service.Listener;

class AlbumRefreshCallback2 implements Listener {
  AlbumRefreshCallback2(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  /**
   * The arguments are ignored; any event reloads the grid.
   */
  @Override
  public void onEvent(Object... arg) {
    this.activity.refreshGrid();
  }
}

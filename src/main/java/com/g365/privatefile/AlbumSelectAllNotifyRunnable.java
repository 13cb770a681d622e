/*
 * Redraws the album grid after a select-all change, reaching the adapter through the listener's
 * activity.
 */
package com.g365.privatefile;

class AlbumSelectAllNotifyRunnable implements Runnable {
  AlbumSelectAllNotifyRunnable(AlbumSelectAllListener listener) {
    this.listener = listener;
  }

  final AlbumSelectAllListener listener;

  @Override
  public void run() {
    this.listener.activity.adapter.notifyDataSetChanged();
  }
}

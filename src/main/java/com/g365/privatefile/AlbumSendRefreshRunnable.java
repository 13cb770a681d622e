/*
 * Sends message 568 to the album handler after removing any pending 568 messages, so repeated
 * requests collapse into one.
 */
package com.g365.privatefile;

class AlbumSendRefreshRunnable implements Runnable {
  AlbumSendRefreshRunnable(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public void run() {
    this.activity.handler.removeMessages(568);
    this.activity.handler.sendEmptyMessage(568);
  }
}

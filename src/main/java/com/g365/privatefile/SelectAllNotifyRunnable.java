/*
 * Redraws the add-media grid after a select-all change, reaching the adapter through the
 * listener's activity.
 */
package com.g365.privatefile;

class SelectAllNotifyRunnable implements Runnable {
  SelectAllNotifyRunnable(SelectAllMediaListener listener) {
    this.listener = listener;
  }

  final SelectAllMediaListener listener;

  @Override
  public void run() {
    this.listener.activity.adapter.notifyDataSetChanged();
  }
}

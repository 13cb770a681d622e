/*
 * Tells the add-media grid adapter that its data changed, so the grid rebuilds its cells.
 */
package com.g365.privatefile;

class AddMediaRefreshRunnable implements Runnable {
  AddMediaRefreshRunnable(AddMediaActivity activity) {
    this.activity = activity;
  }

  final AddMediaActivity activity;

  @Override
  public void run() {
    this.activity.adapter.notifyDataSetChanged();
  }
}

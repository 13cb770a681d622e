/*
 * Tells the activity's adapter that its data changed, from a task posted to the handler.
 */
package com.g365.privatefile;

class NotifyRunnable implements Runnable {

  final AddMediaResultCallback owner;

  NotifyRunnable(AddMediaResultCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.adapter.notifyDataSetChanged();
  }
}

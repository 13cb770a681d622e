/*
 * Runs on the handler's thread and tells the folder grid adapter that its data changed, so the
 * grid redraws.
 */
package com.g365.privatefile;

class AdapterNotifyRunnable implements Runnable {
  final FoldersHandlerCallback owner;

  AdapterNotifyRunnable(FoldersHandlerCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.folderAdapter.notifyDataSetChanged();
  }
}

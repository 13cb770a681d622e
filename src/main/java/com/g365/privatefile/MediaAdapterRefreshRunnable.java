/*
 * Redraws the add-media grid after AddMediaHandlerCallback posts it, once the column count and
 * adapter are in place.
 */
package com.g365.privatefile;

class MediaAdapterRefreshRunnable implements Runnable {
  MediaAdapterRefreshRunnable(AddMediaHandlerCallback adapterOwner) {
    this.adapterOwner = adapterOwner;
  }

  final AddMediaHandlerCallback adapterOwner;

  @Override
  public void run() {
    this.adapterOwner.activity.adapter.notifyDataSetChanged();
  }
}

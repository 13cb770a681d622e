/*
 * Runnable that tells the file list adapter its data changed, so the rows are rebound.
 */
package com.g365.privatefile;

class ListAdapterRefresh implements Runnable {

    final ListFilesActivity activity;

    ListAdapterRefresh(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}

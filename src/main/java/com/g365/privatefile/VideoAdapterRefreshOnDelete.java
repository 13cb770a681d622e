package com.g365.privatefile;

/**
 * Runnable that rebinds the video grid to the current videos list; its body is the same as
 * VideoAdapterRefresh.
 */
class VideoAdapterRefreshOnDelete implements Runnable {

    final EncryptVideoActivity activity;

    VideoAdapterRefreshOnDelete(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
    }

    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}

package com.g365.privatefile;

/**
 * Runnable that rebinds the video grid to the current videos list, the same as
 * VideoAdapterRefresh.
 */
class VideoAdapterRefreshOnLoad implements Runnable {

    final EncryptVideoActivity activity;

    VideoAdapterRefreshOnLoad(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
    }

    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}

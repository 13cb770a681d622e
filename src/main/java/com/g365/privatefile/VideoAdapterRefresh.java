package com.g365.privatefile;

/**
 * Runnable that rebinds the video grid so it shows the current videos list and flags.
 */
class VideoAdapterRefresh implements Runnable {

    final EncryptVideoActivity activity;

    VideoAdapterRefresh(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}

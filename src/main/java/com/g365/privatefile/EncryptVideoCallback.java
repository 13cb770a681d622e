/*
 * Listener that closes the video list through finishSafely whenever the event fires, whatever
 * arguments it carries.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.Listener;

class EncryptVideoCallback implements Listener {

    final EncryptVideoActivity activity;

    EncryptVideoCallback(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.finishSafely();
    }
}

/*
 * Listener that closes the image viewer through finishSafely on any event, ignoring the event's
 * arguments.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.Listener;

class ImageExplorerResultCallback implements Listener {

    final ImageExplorerActivity activity;

    ImageExplorerResultCallback(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.finishSafely();
    }
}

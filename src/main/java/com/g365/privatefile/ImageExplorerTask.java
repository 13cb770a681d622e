/*
 * Update callback that first lets the base class handle completion with the same arguments, then
 * closes the image viewer through finishSafely.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.UpdateCallback;

class ImageExplorerTask extends UpdateCallback {

    final ImageExplorerActivity activity;

    ImageExplorerTask(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    @Override
    public void onCompleted(Object... args) {
        super.onCompleted(args);
        this.activity.finishSafely();
    }
}

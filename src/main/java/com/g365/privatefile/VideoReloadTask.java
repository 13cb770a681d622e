/*
 * Calls finishSafely on the video activity once the update callback reports completion, ignoring
 * the completion arguments.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.UpdateCallback;

class VideoReloadTask extends UpdateCallback
{
    final EncryptVideoActivity activity;

    VideoReloadTask(EncryptVideoActivity encryptVideoActivity)
    {
        super();
        activity = encryptVideoActivity;
    }

    public void onCompleted(Object args[])
    {
        activity.finishSafely();
    }
}

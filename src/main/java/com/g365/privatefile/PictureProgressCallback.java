/*
 * Refreshes the picture activity on each progress report, whatever the progress value.
 */
package com.g365.privatefile;

class PictureProgressCallback
    implements com.g365.privatefile.util.ProgressListener
{
    final EncryptPictureActivity activity;

    PictureProgressCallback(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void onProgress(long progress)
    {
        activity.refreshView();
    }
}

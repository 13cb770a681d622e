package com.g365.privatefile;

class PictureProgressCallback
    implements com.g365.privatefile.util.ProgressListener
{
    final EncryptPictureActivity activity;

    PictureProgressCallback(EncryptPictureActivity encryptpictureactivity)
    {
        activity = encryptpictureactivity;
    }

    /**
     * Every progress report reloads the whole view, and the value is ignored.
     */
    public void onProgress(long l)
    {
        activity.refreshView();
    }
}

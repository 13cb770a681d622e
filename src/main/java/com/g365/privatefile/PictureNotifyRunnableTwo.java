package com.g365.privatefile;

class PictureNotifyRunnableTwo
    implements Runnable
{
    final EncryptPictureActivity activity;

    PictureNotifyRunnableTwo(EncryptPictureActivity encryptpictureactivity)
    {
        activity = encryptpictureactivity;
    }

    /**
     * Same grid redraw, and the albums list is not reloaded.
     */
    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}

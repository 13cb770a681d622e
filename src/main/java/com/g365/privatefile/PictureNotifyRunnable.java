/*
 * Runs notifyDataSetChanged on the picture activity's adapter when executed, redrawing the album
 * grid.
 */
package com.g365.privatefile;

class PictureNotifyRunnable
    implements Runnable
{
    final EncryptPictureActivity activity;

    PictureNotifyRunnable(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}

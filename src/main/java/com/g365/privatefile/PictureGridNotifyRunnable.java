/*
 * Redraws the picture grid by notifying its adapter, reaching the activity through the thumbnail
 * handler that posted it.
 */
package com.g365.privatefile;

class PictureGridNotifyRunnable
    implements Runnable
{
    final EncryptPictureThumbnailHandler owner;

    PictureGridNotifyRunnable(EncryptPictureThumbnailHandler thumbnailHandler)
    {
        owner = thumbnailHandler;
    }

    public void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}

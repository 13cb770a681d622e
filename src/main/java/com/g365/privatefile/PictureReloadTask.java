/*
 * After an update completes, removes the selected albums, leaves edit mode and redraws the picture
 * activity, in that order.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.UpdateCallback;

class PictureReloadTask extends UpdateCallback
{
    final EncryptPictureActivity activity;

    PictureReloadTask(EncryptPictureActivity encryptPictureActivity)
    {
        super();
        activity = encryptPictureActivity;
    }

    public void onCompleted(Object args[])
    {
        activity.deleteSelectedAlbums();
        activity.exitEditMode();
        activity.refreshView();
    }
}

/*
 * Two-step listener for the picture activity: a two-argument event stores an album count and a
 * title, and any other event opens the album with the stored pair.
 */
package com.g365.privatefile;

class PictureStateCallback
    implements com.g365.privatefile.service.Listener
{
    final EncryptPictureActivity activity;

    PictureStateCallback(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void onEvent(Object args[])
    {
        if(args != null && args.length == 2)
        {
            activity.albumCount = ((Integer)args[0]).intValue();
            activity.pendingTitle = (String)args[1];
            return;
        } else
        {
            activity.openAlbum(activity.albumCount, activity.pendingTitle);
            return;
        }
    }
}

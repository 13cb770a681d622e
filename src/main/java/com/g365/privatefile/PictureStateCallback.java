package com.g365.privatefile;

class PictureStateCallback
    implements com.g365.privatefile.service.Listener
{
    final EncryptPictureActivity activity;

    PictureStateCallback(EncryptPictureActivity encryptpictureactivity)
    {
        activity = encryptpictureactivity;
    }

    public void onEvent(Object aobj[])
    {
        // A two-item event stores the count and title. Any other call opens the album with the
        // stored values.
        if(aobj != null && aobj.length == 2)
        {
            activity.albumCount = ((Integer)aobj[0]).intValue();
            activity.pendingTitle = (String)aobj[1];
            return;
        } else
        {
            activity.openAlbum(activity.albumCount, activity.pendingTitle);
            return;
        }
    }
}

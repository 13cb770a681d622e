/*
 * Refreshes the picture activity each time the listener event fires, whatever arguments come with
 * it.
 */
package com.g365.privatefile;

class PictureRefreshCallback
    implements com.g365.privatefile.service.Listener
{
    final EncryptPictureActivity activity;

    PictureRefreshCallback(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void onEvent(Object args[])
    {
        activity.refreshView();
    }
}

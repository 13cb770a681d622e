/*
 * Reloads the file activity's list each time the listener event fires, ignoring the event's
 * arguments.
 */
package com.g365.privatefile;

class EncryptFileReloadCallback
    implements com.g365.privatefile.service.Listener
{
    final EncryptFileActivity activity;

    EncryptFileReloadCallback(EncryptFileActivity encryptFileActivity)
    {
        activity = encryptFileActivity;
    }

    public void onEvent(Object args[])
    {
        activity.refreshList();
    }
}

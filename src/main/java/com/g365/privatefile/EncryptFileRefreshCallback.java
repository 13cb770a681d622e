/*
 * Reloads the file activity's list whenever the listener event fires, whatever arguments come with
 * it.
 */
package com.g365.privatefile;

class EncryptFileRefreshCallback implements com.g365.privatefile.service.Listener
{
    final EncryptFileActivity activity;

    EncryptFileRefreshCallback(EncryptFileActivity encryptFileActivity)
    {
        activity = encryptFileActivity;
    }

    public void onEvent(Object args[])
    {
        activity.refreshList();
    }
}

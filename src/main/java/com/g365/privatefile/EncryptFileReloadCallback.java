package com.g365.privatefile;

class EncryptFileReloadCallback
    implements com.g365.privatefile.service.Listener
{
    final EncryptFileActivity activity;

    EncryptFileReloadCallback(EncryptFileActivity encryptfileactivity)
    {
        activity = encryptfileactivity;
    }

    /**
     * Reloads the file list on any event, ignoring its arguments.
     */
    public void onEvent(Object aobj[])
    {
        activity.refreshList();
    }
}

package com.g365.privatefile;

class EncryptFileRefreshCallback implements com.g365.privatefile.service.Listener
{
    final EncryptFileActivity activity;

    EncryptFileRefreshCallback(EncryptFileActivity encryptfileactivity)
    {
        activity = encryptfileactivity;
    }

    /**
     * Any event reloads the activity's file list, whatever its arguments.
     */
    public void onEvent(Object aobj[])
    {
        activity.refreshList();
    }
}

package com.g365.privatefile;

class EncryptFileNotifyRunnableThree
    implements Runnable
{
    final EncryptFileActivity activity;

    EncryptFileNotifyRunnableThree(EncryptFileActivity encryptfileactivity)
    {
        activity = encryptfileactivity;
    }

    /**
     * Only notifies the adapter, and the files list itself is left unchanged.
     */
    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}

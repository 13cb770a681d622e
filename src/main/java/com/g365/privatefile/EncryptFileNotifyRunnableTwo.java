package com.g365.privatefile;

class EncryptFileNotifyRunnableTwo
    implements Runnable
{
    final EncryptFileActivity activity;

    EncryptFileNotifyRunnableTwo(EncryptFileActivity encryptfileactivity)
    {
        activity = encryptfileactivity;
    }

    /**
     * Same redraw as the other notify runnables, and only the adapter is touched.
     */
    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}

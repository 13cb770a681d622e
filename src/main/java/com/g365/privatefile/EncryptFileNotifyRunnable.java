/*
 * Runs notifyDataSetChanged on the file activity's adapter when executed, so its list is redrawn.
 */
package com.g365.privatefile;

class EncryptFileNotifyRunnable
    implements Runnable
{
    final EncryptFileActivity activity;

    EncryptFileNotifyRunnable(EncryptFileActivity encryptFileActivity)
    {
        activity = encryptFileActivity;
    }

    public void run()
    {
        activity.adapter.notifyDataSetChanged();
    }
}

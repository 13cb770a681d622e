/*
 * Periodic callback for the file activity whose isDue returns true for any progress value, so
 * every check reports due.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class EncryptFileFilterCallback extends PeriodicTask
{
    final EncryptFileActivity activity;

    EncryptFileFilterCallback(EncryptFileActivity encryptFileActivity)
    {
        super();
        activity = encryptFileActivity;
    }

    public boolean isDue(long progress)
    {
        return true;
    }
}

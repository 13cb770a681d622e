/*
 * Periodic callback tied to the file activity that keeps PeriodicTask's behaviour as it is.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class EncryptFileCallback extends PeriodicTask
{
    final EncryptFileActivity activity;

    EncryptFileCallback(EncryptFileActivity encryptFileActivity)
    {
        super();
        activity = encryptFileActivity;
    }
}

/*
 * Periodic callback for the plain-copy path of DecryptFileTask; isDue returns true for every
 * progress value passed in.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class DecryptFileFlagCallback extends PeriodicTask
{
    final DecryptFileTask task;

    DecryptFileFlagCallback(DecryptFileTask decryptFileTask)
    {
        super();
        task = decryptFileTask;
    }

    public boolean isDue(long progress)
    {
        return true;
    }
}

/*
 * Periodic callback handed to decryptMove by DecryptFileTask, keeping PeriodicTask's own behaviour
 * unchanged.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class DecryptFileProgressCallback extends PeriodicTask
{
    final DecryptFileTask task;

    DecryptFileProgressCallback(DecryptFileTask decryptFileTask)
    {
        super();
        task = decryptFileTask;
    }
}

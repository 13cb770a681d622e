package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class EncryptFileFilterCallback extends PeriodicTask
{
    final EncryptFileActivity activity;

    EncryptFileFilterCallback(EncryptFileActivity encryptfileactivity)
    {
        super();
        activity = encryptfileactivity;
    }

    /**
     * Accepts every value without looking at the argument.
     */
    public boolean isDue(long l)
    {
        return true;
    }
}

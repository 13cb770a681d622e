/*
 * Reloads the file activity's list when the update callback reports completion; the completion
 * arguments are not read.
 */
package com.g365.privatefile;

import com.g365.privatefile.service.UpdateCallback;

class EncryptFileRefreshTask extends UpdateCallback
{
    final EncryptFileActivity activity;

    EncryptFileRefreshTask(EncryptFileActivity encryptFileActivity)
    {
        super();
        activity = encryptFileActivity;
    }

    public void onCompleted(Object args[])
    {
        activity.refreshList();
    }
}

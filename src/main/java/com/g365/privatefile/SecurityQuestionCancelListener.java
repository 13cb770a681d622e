/*
 * Closes the question activity when its dialog is cancelled, by calling finish on it.
 */
package com.g365.privatefile;

import android.content.DialogInterface;

class SecurityQuestionCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final AskForSetSecurityQuestionDialog activity;

    SecurityQuestionCancelListener(AskForSetSecurityQuestionDialog questionDialog)
    {
        activity = questionDialog;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        activity.finish();
    }
}

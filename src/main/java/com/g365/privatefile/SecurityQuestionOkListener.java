/*
 * On click, sets result code 78 on the question activity, cancels the dialog and finishes the
 * activity, so a caller that started it for a result gets 78.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.view.View;

class SecurityQuestionOkListener implements android.view.View.OnClickListener
{
    final AskForSetSecurityQuestionDialog activity;
    private final Dialog dialog;

    SecurityQuestionOkListener(AskForSetSecurityQuestionDialog questionDialog, Dialog dialog1)
    {
        activity = questionDialog;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        activity.setResult(78);
        dialog.cancel();
        activity.finish();
    }
}

package com.g365.privatefile;

import android.view.View;

class SecurityQuestionSubmitListener implements android.view.View.OnClickListener
{
    final AskForSetSecurityQuestionDialog dialog;

    SecurityQuestionSubmitListener(AskForSetSecurityQuestionDialog questionDialog)
    {
        dialog = questionDialog;
    }

    /**
     * The click asks for device admin rights through the owning dialog activity.
     */
    public void onClick(View view)
    {
        dialog.requestDeviceAdmin();
    }
}

/*
 * Flips the given checkbox on each click of the view this listener is attached to, so a view other
 * than the box itself can toggle it.
 */
package com.g365.privatefile;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements android.view.View.OnClickListener
{
    final AskForSetSecurityQuestionDialog activity;
    private final CheckBox checkBox;

    CheckBoxToggleListener(AskForSetSecurityQuestionDialog questionDialog, CheckBox checkbox)
    {
        activity = questionDialog;
        checkBox = checkbox;
    }

    public void onClick(View view)
    {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

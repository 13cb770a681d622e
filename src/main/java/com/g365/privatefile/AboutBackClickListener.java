/*
 * Forwards any click to the about screen's return_pre view by calling performClick on it.
 */
package com.g365.privatefile;

import android.view.View;

class AboutBackClickListener implements android.view.View.OnClickListener
{
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity aboutActivity)
    {
        activity = aboutActivity;
    }

    public void onClick(View view)
    {
        activity.findViewById(R.id.return_pre).performClick();
    }
}

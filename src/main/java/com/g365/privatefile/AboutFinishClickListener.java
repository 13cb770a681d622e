/*
 * Closes the about screen on any click by calling finish on the activity it was built with.
 */
package com.g365.privatefile;

import android.view.View;

class AboutFinishClickListener implements android.view.View.OnClickListener
{
    final AboutActivity activity;

    AboutFinishClickListener(AboutActivity aboutActivity)
    {
        activity = aboutActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

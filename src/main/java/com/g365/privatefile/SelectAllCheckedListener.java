/*
 * Applies the select-all checkbox state to every file of the file activity, then posts a list
 * refresh to the activity's handler.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.EncryptionFile;

class SelectAllCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final EncryptFileActivity activity;

    SelectAllCheckedListener(EncryptFileActivity encryptFileActivity)
    {
        activity = encryptFileActivity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The unchecked flag swallows one uncheck event, so clearing the box in code leaves file
        // selections alone; any event resets the flag.
        if(!activity.unchecked || isChecked)
        {
            activity.unchecked = false;
            int i = 0;
            do
            {
                if(i >= activity.files.size())
                {
                    activity.handler.post(new SelectAllRefreshRunnable(this));
                    return;
                }
                ((EncryptionFile)activity.files.get(i)).selected = isChecked;
                i++;
            } while(true);
        } else
        {
            activity.unchecked = false;
            return;
        }
    }
}

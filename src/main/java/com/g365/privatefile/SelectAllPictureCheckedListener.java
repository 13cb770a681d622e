/*
 * Applies the select-all state to the picture activity's albums and redraws the grid on the UI
 * thread.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.AlbumBase;

class SelectAllPictureCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final EncryptPictureActivity activity;

    SelectAllPictureCheckedListener(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The unchecked flag swallows one uncheck event, so clearing the box in code keeps album
        // selections; any event resets it.
        if(!activity.unchecked || isChecked)
        {
            activity.unchecked = false;
            // Skips index 0 and the trailing add cell, matching the grid's checkboxes; with 4
            // entries only positions 1 and 2 change.
            int j = activity.albums.size() - 1;
            int i = 1;
            do
            {
                if(i >= j)
                {
                    activity.runOnUiThread(new PictureSelectNotifyRunnable(this));
                    return;
                }
                ((AlbumBase)activity.albums.get(i)).selected = isChecked;
                i++;
            } while(true);
        } else
        {
            activity.unchecked = false;
            return;
        }
    }
}

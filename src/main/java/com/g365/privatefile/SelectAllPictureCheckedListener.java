package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.AlbumBase;

class SelectAllPictureCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final EncryptPictureActivity activity;

    SelectAllPictureCheckedListener(EncryptPictureActivity encryptpictureactivity)
    {
        activity = encryptpictureactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // An uncheck while unchecked is set only clears the flag.
        if(!activity.unchecked || flag)
        {
            activity.unchecked = false;
            // Index 0 and the last entry, the add cell, are never selected, so the loop covers 1
            // to size minus 2.
            int j = activity.albums.size() - 1;
            int i = 1;
            do
            {
                if(i >= j)
                {
                    activity.runOnUiThread(new PictureSelectNotifyRunnable(this));
                    return;
                }
                ((AlbumBase)activity.albums.get(i)).selected = flag;
                i++;
            } while(true);
        } else
        {
            activity.unchecked = false;
            return;
        }
    }
}

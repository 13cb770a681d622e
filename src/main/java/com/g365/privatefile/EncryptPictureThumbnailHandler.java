/*
 * Handles message 568 for the picture activity by fitting its grid to the screen and then
 * attaching the adapter; other messages change nothing.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

import com.g365.privatefile.util.PrivateFileUtils;

class EncryptPictureThumbnailHandler
    implements Handler.Callback
{
    final EncryptPictureActivity activity;

    EncryptPictureThumbnailHandler(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        // A column count or cell size that is not positive leaves the current setting; the adapter
        // is attached after sizing so new cells get the size.
        case 568: 
            int gridSize[] = PrivateFileUtils.computeGridSize(activity);
            float f = gridSize[0];
            float f1 = gridSize[1];
            if(f > 0.0F)
                activity.gridView.setNumColumns((int)f);
            if(f1 > 0.0F)
                activity.adapter.setItemSize(Math.round(f1));
            activity.gridView.setAdapter(activity.adapter);
            activity.handler.post(new PictureGridNotifyRunnable(this));
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

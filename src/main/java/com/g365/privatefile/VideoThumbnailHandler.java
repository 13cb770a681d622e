/*
 * Handles message 568 for the video activity by fitting its grid to the screen, attaching the
 * adapter and redrawing; other messages change nothing.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

import com.g365.privatefile.util.PrivateFileUtils;

class VideoThumbnailHandler
    implements Handler.Callback
{
    final EncryptVideoActivity activity;

    VideoThumbnailHandler(EncryptVideoActivity encryptVideoActivity)
    {
        activity = encryptVideoActivity;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        // A column count or item width that is not positive leaves the current setting, and the
        // adapter is attached only after sizing.
        case 568: 
            int gridSize[] = PrivateFileUtils.computeGridSize(activity);
            float f = gridSize[0];
            float f1 = gridSize[1];
            if(f > 0.0F)
                activity.gridView.setNumColumns((int)f);
            if(f1 > 0.0F)
                activity.adapter.setItemWidth(Math.round(f1));
            activity.gridView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

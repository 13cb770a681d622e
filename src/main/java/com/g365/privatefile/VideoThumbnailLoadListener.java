/*
 * Receives a loaded video thumbnail, marks the matching list entry as flagged and posts the bitmap
 * through the activity's handler.
 */
package com.g365.privatefile;

import android.graphics.Bitmap;

import com.g365.privatefile.model.EncryptionFile;

class VideoThumbnailLoadListener
    implements com.g365.privatefile.util.ThumbnailCallback
{
    final EncryptVideoActivity activity;

    VideoThumbnailLoadListener(EncryptVideoActivity encryptVideoActivity)
    {
        activity = encryptVideoActivity;
    }

    public void onThumbnail(String tag, Bitmap bitmap)
    {
        try
        {
            // The tag carries the item position after "--"
            String parts[] = tag.split("--");
            ((EncryptionFile)activity.videos.get(Integer.parseInt(parts[1]))).flagged = true;
        }
        catch(Exception exception)
        {
            // A tag with no number after "--", or an index out of range, only prints the error;
            // the bitmap is still posted.
            exception.printStackTrace();
        }
        // A null bitmap is still posted and clears the image; only a recycled bitmap is dropped.
        if(bitmap == null || !bitmap.isRecycled())
            activity.handler.post(new VideoThumbnailSetRunnable(this, tag, bitmap));
    }
}

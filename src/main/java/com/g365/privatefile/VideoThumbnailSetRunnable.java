/*
 * Puts a loaded thumbnail into the grid cell whose tag equals the loader's tag, then redraws that
 * cell.
 */
package com.g365.privatefile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class VideoThumbnailSetRunnable
    implements Runnable
{
    final VideoThumbnailLoadListener owner;
    private final Bitmap bitmap;
    private final String path;

    VideoThumbnailSetRunnable(VideoThumbnailLoadListener loadListener, String tag, Bitmap bitmap)
    {
        owner = loadListener;
        path = tag;
        this.bitmap = bitmap;
    }

    public void run()
    {
        View view = owner.activity.gridView.findViewWithTag(path);
        // When no view in the grid carries the tag, the bitmap is not set anywhere.
        if(view != null)
        {
            ((ImageView)view.findViewById(R.id.label)).setImageBitmap(bitmap);
            view.invalidate();
        }
    }
}

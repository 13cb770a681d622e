package com.g365.privatefile.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * BitmapDrawable that keeps track of whether it is being displayed or cached.
 * When the drawable is no longer being displayed or cached,
 * {@link android.graphics.Bitmap#recycle() recycle()} will be called on this drawable's bitmap.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    /**
     * Counts of views showing it and caches holding it. The bitmap is recycled once both are zero
     * or below.
     */
    private int cacheRefCount = 0;
    private int displayRefCount = 0;

    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     *
     * @param isDisplayed - Whether the drawable is being displayed or not
     */
    public void setInUse(boolean isDisplayed) {
        // Each setInUse(true) needs a matching setInUse(false). Otherwise the bitmap is never
        // recycled, or is recycled while still shown.
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    public void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        
        // Check to see if recycle() can be called
        recycleIfUnused();
    }
    
    /**
     * Never recycles before the first display, so a cached drawable that was never shown survives.
     * Example: cached once and shown twice gives 1 and 2; after two releases and one eviction both
     * are 0 and it recycles.
     */
    private synchronized void recycleIfUnused() {
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
                && hasValidBitmap()) {
        	Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. " +toString());
            Bitmap bitmap=getBitmap();
            if(bitmap!=null)
        	{
            	getBitmap().recycle();
            	bitmap.recycle();
        	}
        }
    }
    
    private synchronized boolean hasValidBitmap() {
    	Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}

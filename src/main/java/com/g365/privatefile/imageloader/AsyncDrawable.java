package com.g365.privatefile.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A custom Drawable that will be attached to the imageViewReference while the work is in progress.
 * Contains a reference to the actual worker task, so that it can be stopped if a new binding is
 * required, and makes sure that only the last started worker task can bind its result.
 */

	public class AsyncDrawable extends BitmapDrawable {
	    final ImageLoader loader;
	    private final WeakReference taskReference;//BitmapWorkerTask

	    public AsyncDrawable(ImageLoader loader,Resources res, Bitmap bitmap,BitmapWorkerTask bitmapWorkerTask) {
	        super(res, bitmap);
	        this.loader=loader;
	        // Held weakly so the drawable in the view does not keep the task reachable after it
	        // ends.
	        taskReference = new WeakReference(bitmapWorkerTask);
	    }

	    // Returns the task bound to this drawable, or null once it has been collected
	    public BitmapWorkerTask getBitmapWorkerTask() {
	        return (BitmapWorkerTask)taskReference.get();
	    }
	}

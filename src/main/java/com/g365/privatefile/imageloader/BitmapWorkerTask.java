package com.g365.privatefile.imageloader;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes one url off the UI thread. The result reaches the view only if that view is still bound
 * to this task.
 */
public class BitmapWorkerTask extends AsyncTaskBase {
    String url;
    private boolean skipMemoryCache;
    private boolean isVideo;
    private boolean useCopy;
	private final WeakReference imageViewReference;//ImageView
    final ImageLoader loader;
    private Object data;
    private ImageLoadListener listener;
	public BitmapWorkerTask(ImageLoader loader,ImageView imageView){
		super();
		this.loader=loader;
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference(imageView);
	}

    // Returns the ImageView only while it is still bound to this task
    private ImageView getAttachedImageView() {
	    final ImageView imageView = (ImageView) imageViewReference.get();
	    final BitmapWorkerTask bitmapWorkerTask = (BitmapWorkerTask)ImageLoader.getBitmapWorkerTask(imageView);
	
	    // A view rebound to another request points to a different task, so this task must not
	    // touch it.
	    if (this == bitmapWorkerTask) {
	        return imageView;
	    }
	
	    return null;
	}
	   @Override
	    protected Object doInBackground(Object... params) {
	    	return decodeInBackground(params);
	    }
	

/**
 * Once the image is processed, associates it to the imageView
 */
protected void onPostExecute(Drawable value) {
	// A cancelled or exit-early result shows errorBitmap, and the listener receives null.
	if (isCancelled() || loader.exitTasksEarly) {
        value = null;
    }

    final ImageView imageView = getAttachedImageView();
    if (imageView != null) {
        try {
            if (value != null) {
        		loader.setImageDrawableWithFade(imageView, value);
        	}
            else
            {
            	imageView.setImageBitmap(loader.errorBitmap);
            }
        } catch (Exception e) {
        	e.printStackTrace();
		}
    }

    if (listener != null) {
        listener.onImageLoaded(data, value);
    }
}

    /**
     * AsyncTaskBase is used raw, so the Object overrides forward to the typed versions.
     */
    @Override
    protected void onPostExecute(Object value) {
        onPostExecute((Drawable)value);
    }
    
protected void onCancelled(Drawable value) {
    super.onCancelled(value);
    // Wakes every task waiting on pauseLock so each rechecks pause and its own cancel state.
    synchronized (loader.pauseLock) {
        loader.pauseLock.notifyAll();
    }
}

@Override
protected void onCancelled(Object value) {
    onCancelled((Drawable)value);
}

protected Drawable decodeInBackground(Object... params) {Log.d("Jobernowl", "doInBackground - starting work");
url = (String)params[0];
int type= (Integer) params[1];
listener = (ImageLoadListener)params[2];
data = params[3];
skipMemoryCache = (Boolean)params[4];
isVideo = (Boolean)params[5];
useCopy = (Boolean)params[6];
// Wait here if work is paused and the task is not cancelled
synchronized (loader.pauseLock) {
    // A loop rather than one wait, so any wakeup rechecks the flags. cancel(true) interrupts the
    // wait, and isCancelled then ends it.
    while (loader.paused && !isCancelled()) {
        try {
            loader.pauseLock.wait();
        } catch (InterruptedException e) {}
    }
}
Drawable value = null;

// If this task has not been cancelled by another thread and the ImageView that was
// originally bound to this task is still bound back to this task and our "exit early"
// flag is not set then load the drawable
if (value == null && !isCancelled() && getAttachedImageView() != null
        && !loader.exitTasksEarly) {
	value = loader.resolveDrawable(url,type,listener,data,skipMemoryCache,isVideo,useCopy);
}

//Process remaining task, under the loader's lock so no request is queued in between
synchronized (loader) {
BitmapWorkerTask task=(BitmapWorkerTask)loader.pendingTasks.get(url);
Object[] args=(Object[])loader.pendingArgs.get(url);
if(task!=null && args!=null)
{
	// Keeps the url marked running while the queued request starts on the executor.
	loader.pendingTasks.put(url, null);
	loader.pendingArgs.put(url, null);
	task.executeOnExecutor(AsyncTaskBase.executor, args);
}
else
{
	// Clears the url's entries so a later request starts a new task.
	loader.pendingTasks.remove(url);
	loader.pendingArgs.remove(url);
}
}
// If the bitmap was processed and the image cache is available, then add the processed
// bitmap to the cache for future use. Note we don't check if the task was cancelled
// here, if it was, and the thread is still running, we may as well add the processed
// bitmap to our cache as it might be used again in the future
if (value != null && loader.imageCache != null) {
	// only type 1 results are kept in the memory cache
	if(type==1)
	{				
		loader.imageCache.putDrawable(url, value);
	}
}

return value;
}
}

/*
 * Loads drawables into image views off the UI thread, checking the memory cache first and
 * otherwise starting a BitmapWorkerTask on AsyncTaskBase.executor. While a task runs, the view
 * holds an AsyncDrawable (for ImageViewTouch, as its tag) so later requests can find, compare and
 * cancel the bound task. loadImage starts a task for a url only when pendingTasks holds no entry
 * for it; otherwise it parks the newest request there, and the worker finishing that url launches
 * it. resolveDrawable does the sized decoding on the worker thread, possibly through a temporary
 * copy of the file. Workers read paused, pauseLock and exitTasksEarly to wait or give up.
 */
package com.g365.privatefile.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.g365.privatefile.util.PrivateFileUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.HashMap;

public class ImageLoader {
	/**
	 * When true, results are cross-faded in from transparent instead of being set directly.
	 */
	private boolean fadeIn=true;
	/**
	 * Placeholder shown while a task runs and used as the fade background for views other than
	 * ImageViewTouch.
	 */
	private Bitmap loadingBitmap;
	/**
	 * Shown by BitmapWorkerTask when its task ends with no drawable.
	 */
	Bitmap errorBitmap;
	private CacheParams cacheParams;
	ImageCache imageCache;
	private Context context;
	protected Resources resources;
	
	/**
	 * A key with a null value means a task for that url is running with nothing queued; a non-null
	 * value is the single queued follow-up task, with its arguments in pendingArgs. Both maps are
	 * changed only under this loader's lock.
	 */
	HashMap pendingTasks;    //imageUrl,AsyncTask
	HashMap pendingArgs;     //imageUrl,task arguments
	/**
	 * When set, workers skip loading and deliver a null drawable.
	 */
	boolean exitTasksEarly=false;
	
    protected ImageLoader(Context context){
    	this.context=context;
    	resources=this.context.getResources();
    	
    	cacheParams=new CacheParams();
    	// Memory cache size is set as a 0.3 share through CacheParams.
    	cacheParams.setMemCacheSizePercent(0.3f);
    	imageCache = ImageCache.getInstance(cacheParams);
    	
    	pendingTasks=new HashMap();
    	pendingArgs=new HashMap();
    } 
    
	/**
	 * Videos use a MINI_KIND thumbnail; images are sampled to fit maxLen by maxLen. A missing or
	 * recycled bitmap both come back as null, so callers test one value.
	 */
	private Bitmap decodeBitmap(String filePath,boolean isVideo,int maxLen) {
    	Bitmap bitmap = null;
        if(isVideo){
        	bitmap=ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        else{
			bitmap = BitmapDecoder.decodeSampledBitmap(filePath, maxLen, maxLen);
        }
        if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
        return bitmap;
    }
    
	/**
	 * Get the {@link BitmapWorkerTask} associated with the ImageView.
	 *
	 * @param imageView Any imageView
	 * @return Retrieve the currently active work task (if any) associated with this imageView.
	 * null if there is no such task.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
	    if (imageView != null) {
	    	Drawable drawable=imageView.getDrawable();
	    	// ImageViewTouch views show the plain loading bitmap and carry the AsyncDrawable in
	    	// their tag, so the tag is checked instead.
	    	if (imageView instanceof ImageViewTouch) {
	    		drawable = (Drawable) imageView.getTag();
	    	}
	        
	        if (drawable instanceof AsyncDrawable) {
	            final AsyncDrawable asyncDrawable = (AsyncDrawable)drawable;
	            return asyncDrawable.getBitmapWorkerTask();
	        }
	    }
	
	    return null;
	}
	/**
	 * The first call's context builds the single instance; later contexts are ignored. Every call
	 * also unpauses workers and clears exitTasksEarly, re-enabling loading after
	 * setExitTasksEarly(true).
	 */
	public static synchronized ImageLoader getInstance(Context context){
		if (instance == null) {
		    instance = new ImageLoader(context);
		}
		
		instance.setPaused(false);
		instance.setExitTasksEarly(false);
		
		return instance;
	}
	
    private static ImageLoader instance;
    
	void setImageDrawableWithFade(ImageView imageView, Drawable drawable) {
	    if (fadeIn) {
	        final TransitionDrawable td =new TransitionDrawable(new Drawable[] {
	                new ColorDrawable(Color.TRANSPARENT),
	                drawable
	        });
	        // Set background to loading bitmap
	        
	        final Bitmap bgBitmap=(imageView instanceof ImageViewTouch)?null:loadingBitmap;
			if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			{
				// setBackground exists from JELLY_BEAN on; older releases take
				// setBackgroundDrawable.
				imageView.setBackground(new BitmapDrawable(resources, bgBitmap));
			}
			else
			{
				imageView.setBackgroundDrawable(new BitmapDrawable(resources, bgBitmap));
			}
			
	        imageView.setImageDrawable(null);
	        
	        imageView.setImageDrawable(td);
	        // The transition runs over 200 ms.
	        td.startTransition(200);
	    } else {
	    	// Setting null first makes the view reapply the drawable even if it is the one already
	    	// shown, since ImageView ignores setting its current drawable again.
	    	imageView.setImageDrawable(null);
	    	imageView.setImageDrawable(drawable);
	    }
	}
	/**
	 * Run by CacheClearTask on a background thread.
	 */
	protected void clearCache() {
		if(imageCache!=null)
		{
			imageCache.clearCache();
		}
	}
	/**
	 * Returns true when the caller should start a new task: no task is bound, or the bound task is
	 * for another url and was cancelled. Example: a view loading "a.jpg" asked for "b.jpg" cancels
	 * and returns the cancel result; asked for "a.jpg" it returns false. A null url, before the
	 * worker has read its arguments, counts as different.
	 */
	public static boolean cancelPotentialWork(String key, ImageView imageView) {
	    final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
	
	    if (bitmapWorkerTask != null) {
	        final String bitmapData =bitmapWorkerTask.url;
	        // If bitmapData is not yet set or it differs from the new data
	        if (bitmapData == null || !bitmapData.equals(key)) {
	            // Cancel previous task
	        	Log.d("Jobernowl", "cancelPotentialWork - cancelled work for " + key);
	            return bitmapWorkerTask.cancel(true);
	        } else {
	            // The same work is already in progress
	            return false;
	        }
	    }
	    // No task associated with the ImageView
	    return true;
	}
	/**
	 * Synchronized so the pending maps agree with the worker's synchronized(loader) block. A cache
	 * hit is set and reported at once on the calling thread.
	 */
	public synchronized void loadImage(Object data, String url, ImageView imageView, ImageLoadListener imageLoadListener,boolean memCache,boolean isVideo,boolean useCopyFile) {
		if(url==null)
		{
			return;
		}
		Drawable drawable = null;
		if (imageCache != null) {
			drawable = imageCache.getDrawable(url);
		}
		if (drawable != null) {
        	// Raises the display count so the bitmap is not recycled while shown.
        	if(RecyclingBitmapDrawable.class.isInstance(drawable)){
        		((RecyclingBitmapDrawable) drawable).setInUse(true);
        	}
        	
			imageView.setImageDrawable(drawable);

			if (imageLoadListener != null) {
				imageLoadListener.onImageLoaded(data, drawable);
			}
		} else if(pendingTasks.containsKey(url)==false && cancelPotentialWork(url,imageView)) {
		        final BitmapWorkerTask task = new BitmapWorkerTask(this,imageView);
		        final AsyncDrawable asyncDrawable =new AsyncDrawable(this,resources, loadingBitmap, task);
		        if (imageView instanceof ImageViewTouch) {
		        	imageView.setImageBitmap(loadingBitmap);
		        	imageView.setTag(asyncDrawable);
		        } else {
		        	imageView.setImageDrawable(asyncDrawable);
		        }
		        
                // Marks the url as running with no follow-up queued.
                pendingTasks.put(url,null);
		        // Argument order must match decodeInBackground: url, type 1 (quarter-screen size,
		        // stored in the memory cache), listener, data, memCache, isVideo, useCopyFile.
		        task.executeOnExecutor(AsyncTaskBase.executor,new Object[]{url,1,imageLoadListener,data,memCache,isVideo,useCopyFile});
		}
		else{
			// A task for this url is already running: queue this one until it finishes
			final BitmapWorkerTask task = new BitmapWorkerTask(this,imageView);
			final AsyncDrawable asyncDrawable =new AsyncDrawable(this,resources, loadingBitmap, task);
			if (imageView instanceof ImageViewTouch) {
	        	imageView.setImageBitmap(loadingBitmap);
	        	imageView.setTag(asyncDrawable);
	        } else {
	        	imageView.setImageDrawable(asyncDrawable);
	        }
	        
			// Replaces any earlier queued request for this url. Binding the new AsyncDrawable
			// detaches the view from its previous task, whose result is then not set on it.
			pendingTasks.put(url, task);
			
			Object[] args=new Object[]{url,1,imageLoadListener,data,memCache,isVideo,useCopyFile};
			pendingArgs.put(url, args);
		}
	}

	/**
	 * load thumbnail file
	 * @param url
	 * @param imageView
	 * @param imageLoadListener receives the loaded Drawable on success, otherwise null
	 * @param type 3 loads the file at full screen size and skips the memory cache
	 */
	public void loadThumbnail(String url,ImageView imageView,ImageLoadListener imageLoadListener,int type) {
    	if(url==null)
		{
			return;
		}
    	Drawable drawable=null;
		// Type 3 always decodes afresh.
		if (imageCache != null && type!=3) {
			drawable = imageCache.getDrawable(url);
		}
	
		if (drawable != null) {
        	if(RecyclingBitmapDrawable.class.isInstance(drawable)){
        		((RecyclingBitmapDrawable) drawable).setInUse(true);
        	}
        	
			imageView.setImageDrawable(drawable);

			if (imageLoadListener != null) {
				imageLoadListener.onImageLoaded(null, drawable);
			}
		}
		else if (cancelPotentialWork(url, imageView)) {
		        final BitmapWorkerTask task = new BitmapWorkerTask(this,imageView);
		        final AsyncDrawable asyncDrawable =new AsyncDrawable(this,resources, loadingBitmap, task);
		        if (imageView instanceof ImageViewTouch) {
		        	imageView.setImageBitmap(loadingBitmap);
		        	imageView.setTag(asyncDrawable);
		        } else {
		        	imageView.setImageDrawable(asyncDrawable);
		        }

	            // Thumbnail tasks are not recorded in pendingTasks, so they can run beside another
	            // task for the same url. memCache is passed as true, which makes resolveDrawable
	            // skip the direct decode and go to the temporary copy.
	            task.executeOnExecutor(AsyncTaskBase.executor,new Object[]{url,type,imageLoadListener,null,true,false,true});
		}
		else if(imageLoadListener != null){
			// Reached when the view already loads this url; drawable is null here.
			imageLoadListener.onImageLoaded(null, drawable);
		}
	}

	// While paused, worker tasks wait on pauseLock before loading.
	protected boolean paused = false;
	/**
	 * Workers wait on this lock while paused; setPaused and onCancelled notify it so waiting tasks
	 * wake.
	 */
	final Object pauseLock = new Object();
	public void setExitTasksEarly(boolean exitTasksEarly) {
	    this.exitTasksEarly = exitTasksEarly;
	    // Unpausing wakes waiting workers so they see the flag and return null.
	    setPaused(false);
	}	
	// Clears the memory cache on a background task.
	public void clearCacheInBackground() {
		new CacheClearTask(this).execute(0);
	}
	/**
	 * Only unpausing notifies; pausing affects tasks that have not yet passed their wait.
	 */
	public void setPaused(boolean pause) {
	    synchronized (pauseLock) {
	    	paused=pause;
	        if (!paused) {
	            pauseLock.notifyAll();
	        }
	    }
	}
	/**
	 * Runs on the worker thread. Example on a 1080x1920 screen: maxLen starts at 1080, type 1
	 * gives 270, type 3 gives max(1920, 1920) = 1920 (2560 on a 1440x2560 screen), and other types
	 * keep 1080.
	 */
	Drawable resolveDrawable(String url,int type, ImageLoadListener imageLoadListener,Object data,boolean memCache,boolean isVideo,boolean useCopyFile){
		Drawable drawable=null;
		if (!TextUtils.isEmpty(url)) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int maxLen=Math.min(dm.widthPixels,dm.heightPixels);
			
			boolean isVisitFile=false;
			// type 3: at least 1920 pixels, type 1: a quarter of the short screen side
			if(type==3)
			{
				maxLen=Math.max(1920,Math.max(dm.widthPixels, dm.heightPixels));
				isVisitFile=true;
			}
			else if(type==1)
			{
				maxLen=maxLen/4;
			}
			// Decode the source file directly
			if(!memCache && !isVisitFile)
			{
				Bitmap bitmap=decodeBitmap(url, isVideo,maxLen);
				if(bitmap!=null)
				{
					return PrivateFileUtils.bitmapToDrawable(context, bitmap);
				}
			}
			Bitmap bitmap=null;
			
			if(!isVisitFile && !memCache){
				bitmap=PrivateFileUtils.loadThumbnail(url);
			}
			if(bitmap!=null)
			{
				drawable=PrivateFileUtils.bitmapToDrawable(context, bitmap);
			}
			else 
			{
				// A temporary copy at a path derived from url is reused only if it exists, matches
				// the source length and decodes; otherwise it is deleted and rebuilt.
				String path = PrivateFileUtils.getTempPath(url);
				File decFile=new File(path);
				File decryptedCachedFile = null;	
				if(decFile.exists()){
					if(decFile.length()==new File(url).length()){
						decryptedCachedFile = decFile;
						bitmap = decodeBitmap(path, isVideo, maxLen);
						if(bitmap==null)
						{
							new File(path).delete();
							decryptedCachedFile = null;
						}
					}
				}

				if (decryptedCachedFile == null) {
					new File(path).delete();
					
					// useCopyFile selects writeEncryptedCopy; otherwise xorCopyFile builds the
					// copy.
					if (useCopyFile) {
						PrivateFileUtils.writeEncryptedCopy(url,path);
					}
					else {
						PrivateFileUtils.xorCopyFile(url, path, null);
					}
					
					// The copy counts as complete only when its length equals the source's;
					// decFile shares the path, so its length is read fresh.
					boolean complete = new File(path).exists()
									&& decFile.length()==new File(url).length();

					if(complete){
						bitmap = decodeBitmap(path, isVideo, maxLen);
						if(bitmap==null)
						{
							// A failed decode is tried once more.
							bitmap = decodeBitmap(path, isVideo, maxLen);			
						}
					}
					else {
						// An incomplete copy is rebuilt once and decoded if the file exists,
						// without rechecking its length.
						if (useCopyFile) {
							PrivateFileUtils.writeEncryptedCopy(url,path);
						}
						else {
							PrivateFileUtils.xorCopyFile(url, path, null);
						}
						
						if(new File(path).exists()){
							bitmap = decodeBitmap(path, isVideo, maxLen);
							if(bitmap == null){
								bitmap = decodeBitmap(path, isVideo, maxLen);
							}
						}
					}
				}
				if(bitmap!=null)
				{
					//大于1920就不保存缩略图。
					if(!isVisitFile)
					{
						// Passes the decoded bitmap to saveBitmapAsync with the temporary path,
						// except for type 3.
						PrivateFileUtils.saveBitmapAsync(path, bitmap);
					}
					drawable=PrivateFileUtils.bitmapToDrawable(context, bitmap);
				}
			}
			
			if (imageLoadListener != null) {
				// Reports 100 for any non-empty url, even when no drawable resulted; the returned
				// boolean is ignored.
				imageLoadListener.onProgress(data, 100);
			}
		}
		
		return drawable;
	}
}

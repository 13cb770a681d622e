/*
 * Loads video thumbnails through one worker thread. Keys have the form "path--suffix", where the
 * part before "--" is the encrypted video path and bitmaps are cached, as soft references, under
 * the temporary decrypted name of that path. load queues each request in insertion order and
 * submits the shared task, which handles the oldest pending key per run and blocks until its
 * callbacks report completion.
 */
package com.g365.privatefile.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频缩略图加载类
 */
public class ThumbnailLoader {
	/**
	 * loading marks a job whose decrypt or encrypt step is still running; waiting marks that the
	 * task is blocked in wait and must be notified.
	 */
	boolean loading = false,waiting = false;
	// Used by the caller's thread and the executor's, so both maps are synchronized.
	final Map cache = Collections.synchronizedMap(new HashMap());
	final Map pending = Collections.synchronizedMap(new LinkedHashMap());
	/**
	 * The key that the task and its callbacks are working on; it is set only by the task.
	 */
	String currentKey;
	
	/**
	 * A single thread, so one thumbnail job runs at a time, and a task blocked in wait delays
	 * every later submission.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(1);
	private final ThumbnailLoaderTask task = new ThumbnailLoaderTask(this);
	
	ThumbnailLoader(){}
	
	public static ThumbnailLoader getInstance(){
		return ThumbnailLoaderHolder.instance;
	}
	
	public Bitmap getBitmap(String path){
		// Looks up by the exact cache key, which is the temporary name that load and the callbacks
		// use, not the request key.
		SoftReference reference = (SoftReference)cache.get(path);
		return reference == null ? null : (Bitmap)reference.get();
	}
	
	public synchronized void load(String newPath,ThumbnailCallback callback){
		String filePath = newPath.split("--")[0];
		final String tempFilePath = PrivateFileUtils.makeTempName(filePath);
		SoftReference reference = (SoftReference)cache.get(tempFilePath);
		if(reference != null){
			Bitmap bp = (Bitmap)reference.get();
			// A collected or recycled bitmap counts as missing, so the request is queued again.
			if(bp != null && !bp.isRecycled()){
				callback.onThumbnail(newPath,bp);
				return;
			}
		}
		pending.put(newPath,callback);
		// Each queued request submits the task once; each run takes the oldest entry, which may
		// already have been handled by an earlier run.
		executor.submit(task);
	}
}

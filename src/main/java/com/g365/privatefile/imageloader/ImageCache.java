/*
 * Provides a process-wide memory cache of drawables. getInstance builds one ImageCache from the
 * first CacheParams it receives, and initCache creates a DrawableLruCache only when memory caching
 * is enabled. Without that cache, or with a null key, getDrawable returns null and putDrawable
 * does nothing. putDrawable marks RecyclingBitmapDrawable values as cached before storing them,
 * and the LRU clears the mark when the entry is removed. getBitmapSize supplies the byte counts
 * that the LRU uses to size entries.
 */
package com.g365.privatefile.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.g365.privatefile.util.PrivateFileUtils;

import java.util.HashSet;

public class ImageCache {
		static final Bitmap.CompressFormat compressFormat =
             Bitmap.CompressFormat.JPEG;
		HashSet evictedDrawables;
		private CacheParams params;
		private static ImageCache instance = null;
		private android.support.v4.util.LruCache memoryCache;
		
		/**
		 * getByteCount is used from Honeycomb MR1 onward. Earlier releases compute row bytes times
		 * height, so 100 rows of 400 bytes give 40,000.
		 */
		public static int getBitmapSize(BitmapDrawable value) {	
			Bitmap bitmap = value.getBitmap();
	    	int size;
	        if (PrivateFileUtils.isHoneycombMr1OrLater()) {
	            size = bitmap.getByteCount();
	        } else {
	             size = bitmap.getRowBytes() * bitmap.getHeight();
	        }
	        return size;
	    }
		
		public static ImageCache getInstance(
	               CacheParams cacheParams) {
		// Later calls return the first instance and ignore the CacheParams they pass.
		if (ImageCache.instance == null) {
			instance = new ImageCache(cacheParams);
		}
		return ImageCache.instance;
	   }
private ImageCache(
            CacheParams cacheParams) {
        initCache(cacheParams);
    }
private void initCache(CacheParams cacheParams) {
        params = cacheParams;

        if (params.memoryCacheEnabled) {
            Log.d("ImageCache", "Memory cache created (size = " + params.memoryCacheSize + ")");

            // Evicted drawables are kept as soft references only on Honeycomb or newer.
            if (PrivateFileUtils.isHoneycombOrLater()) {
                evictedDrawables = new HashSet();
            }

            // memoryCacheSize is read in kilobytes, because DrawableLruCache.sizeOf counts each
            // entry in KB.
            memoryCache = new DrawableLruCache(ImageCache.this, params.memoryCacheSize);
        }

       
    }

	public Drawable getDrawable(String key) {
		Drawable drawable =  null;
		if(memoryCache == null || key == null){
			return drawable;
		}
		drawable = (Drawable) memoryCache.get(key);
        return drawable;
    }
	
	public void clearCache() {
        if (memoryCache != null) {
            // evictAll passes every entry through entryRemoved, so recycling drawables lose their
            // cached mark.
            memoryCache.evictAll();
            Log.d("ImageCache", "Memory cache cleared");
        }

    }

	public void putDrawable(String key, Drawable drawable) {
		if(key == null || drawable == null || memoryCache == null){
			return;
		}
        if (RecyclingBitmapDrawable.class.isInstance(drawable)) {
            // Mark the drawable as held by the cache
            ((RecyclingBitmapDrawable) drawable).setCached(true);
        }

        // Putting a value under an existing key also sends the old value through entryRemoved.
        memoryCache.put(key, drawable);
    }

}

/*
 * Keeps drawables in a least-recently-used map keyed by string, and measures each entry by its
 * bitmap size in kilobytes against the capacity that ImageCache passes in. When an entry leaves
 * the map, a RecyclingBitmapDrawable is marked as no longer cached. On Honeycomb or later, any
 * other drawable is added as a soft reference to the owning ImageCache's evictedDrawables set.
 */
package com.g365.privatefile.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.g365.privatefile.util.PrivateFileUtils;

import java.lang.ref.SoftReference;

class DrawableLruCache extends android.support.v4.util.LruCache {
	final ImageCache imageCache;
	DrawableLruCache(ImageCache imageCache, int size) {
		super(size);
		this.imageCache = imageCache;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String)key, (Drawable)value);
	}
	protected int bitmapSize(String key, Drawable value) {
		// Every value is cast to BitmapDrawable. A bitmap under 1 KB, for example 500 bytes,
		// rounds down to 0 and is counted as 1, so every entry uses some capacity.
		int size = ImageCache.getBitmapSize((BitmapDrawable) value) / 1024;
    	return size == 0? 1: size;
	}
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		handleEvicted(evicted, (String)key, (Drawable)oldValue, (Drawable)newValue);
	}
	protected void handleEvicted(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
		 // LruCache calls this for evictions, explicit removals and replacements alike, and the
		 // evicted flag is not checked.
		 if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
   	      	((RecyclingBitmapDrawable) oldValue).setCached(false);
   	      } else {
	           if (PrivateFileUtils.isHoneycombOrLater()) {
	                // ImageCache creates evictedDrawables only on Honeycomb or later, so the same
	                // version check here keeps the code away from a null set.
	                imageCache.evictedDrawables.add(new SoftReference(oldValue));
	               }
	        }
	}
	

}

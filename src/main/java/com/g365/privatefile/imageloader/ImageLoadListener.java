/*
 * Receives the caller's data with each loaded drawable (null when loading failed) and progress
 * reports.
 */
package com.g365.privatefile.imageloader;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener{
		public void onImageLoaded(Object args,Drawable result);
		public boolean onProgress(Object args,int progress);
}

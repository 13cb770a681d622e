/*
 * Stacks a zoomable ImageViewTouch over a centred ProgressBar and loads an encrypted file's image
 * into it. load records the file's path, sends message 568 to callbackHandler at once and posts
 * ImageLoadRunnable 800 ms later, replacing any load still pending. recycle cancels the loader's
 * work, rebuilds the child views and recycles the old bitmap. path, drawable and recycled are
 * package-private for ImageLoadRunnable and ImageLoadCallback, which both receive this view.
 */
package com.g365.privatefile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.g365.privatefile.imageloader.ImageLoader;
import com.g365.privatefile.imageloader.RecyclingBitmapDrawable;
import com.g365.privatefile.model.EncryptionFile;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 用RelativeLayout将ImageView和ProgressBar封装起来。。。
 */
public class AsyncTouchImageView extends RelativeLayout {
	/**
	 * Replaced on every initViews call, so a reference obtained earlier from getImageView points
	 * to a detached view after recycle.
	 */
	protected ImageViewTouch imageView;

	protected ProgressBar progressBar;

	public AsyncTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	public AsyncTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public AsyncTouchImageView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Removes all existing children first, so calling it again from recycle still leaves exactly
	 * one image view and one progress bar.
	 */
	protected void initViews() {
		removeAllViews();
		Context context = getContext();
		this.imageView = new ImageViewTouch(context);
		// During construction handler is still null; setHandler later passes the real handler to
		// the current image view.
		this.imageView.setHandler(handler);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.imageView.setLayoutParams(imageParams);
		addView(this.imageView);
		// The image view starts hidden, so only the progress bar shows.
		this.imageView.setVisibility(View.GONE);
		this.progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 30-pixel side margins keep the full-width bar away from the edges.
		progressParams.setMargins(30, 0, 30, 0);
		this.progressBar.setLayoutParams(progressParams);
		addView(this.progressBar);
	}
	
	/**
	 * The handler is stored so that views rebuilt by initViews get the same handler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
		if (imageView != null) {
			imageView.setHandler(handler);
		}
	}

	private Handler handler;

	private Runnable loadRunnable = new ImageLoadRunnable(this);
	
	Drawable drawable;
	
	String path;
	boolean recycled = false;
	
	/**
	 * Messages sent to this handler are handled by ImageLoadCallback on the looper of the thread
	 * that created the view.
	 */
	Handler callbackHandler = new Handler(new ImageLoadCallback(this));
	
	/**
	 * Repeated calls within 800 ms collapse into one load: pending 568 messages are cleared and
	 * one is sent again, and the pending loadRunnable is removed before it is posted again. For
	 * example, calls at 0 ms and 500 ms give a single load at about 1300 ms.
	 */
	public void load(EncryptionFile f) {
		path = f.getSecondName();
		// Clears the flag that recycle sets, so a view reused for a new file is no longer marked
		// recycled.
		recycled = false;
		callbackHandler.removeMessages(568);
		callbackHandler.sendEmptyMessage(568);
		callbackHandler.removeCallbacks(loadRunnable);
		callbackHandler.postDelayed(loadRunnable, 800);
	}
	
	public ImageViewTouch getImageView() {
		return imageView;
	}
	
	public void recycle() {
		// The loader's work for the current path is cancelled before the image view is replaced.
		ImageLoader.cancelPotentialWork(path, imageView);
		recycled = true;
		imageView.setImageBitmap(null);
		initViews();
		if (drawable != null) {
			// A BitmapDrawable has its bitmap recycled and its callback cleared.
			if (drawable instanceof BitmapDrawable) {
	            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
	            if (b != null) {
	            	b.recycle();
	            }
	            drawable.setCallback(null);
	        } else if (drawable instanceof RecyclingBitmapDrawable) {
	            // When this branch runs, the bitmap is recycled and the drawable is marked neither
	            // cached nor in use before its callback is cleared.
	            Bitmap b = ((RecyclingBitmapDrawable) drawable).getBitmap();
	            if (b != null) {
	            	b.recycle();
	            }
	            ((RecyclingBitmapDrawable)drawable).setCached(false);
	            ((RecyclingBitmapDrawable)drawable).setInUse(false);
	            drawable.setCallback(null);
	        }
		}
		drawable = null;
		// Requests a garbage collection after the bitmap references have been dropped.
		System.gc();
	}
}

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
	protected ImageViewTouch imageView;

	protected ProgressBar progressBar;

	public AsyncTouchImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initViews();
	}


	public AsyncTouchImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initViews();
	}

	public AsyncTouchImageView(Context paramContext) {
		super(paramContext);
		initViews();
	}

	protected void initViews() {
		removeAllViews();
		Context localContext = getContext();
		this.imageView = new ImageViewTouch(localContext);
		this.imageView.a(handler);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -1);
		this.imageView.setLayoutParams(localLayoutParams1);
		addView(this.imageView);
		this.imageView.setVisibility(View.GONE);
		this.progressBar = new ProgressBar(localContext);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams2.addRule(15);
		localLayoutParams2.setMargins(30, 0, 30, 0);
		this.progressBar.setLayoutParams(localLayoutParams2);
		addView(this.progressBar);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
		if (imageView != null) {
			imageView.a(handler);
		}
	}

	private Handler handler;

	private Runnable loadRunnable = new ImageLoadRunnable(this);
	
	Drawable drawable;
	
	String path;
	boolean recycled = false;
	
	Handler callbackHandler = new Handler(new ImageLoadCallback(this));
	
	public void load(EncryptionFile f) {
		path = f.getSecondName();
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
		ImageLoader.cancelPotentialWork(path, imageView);
		recycled = true;
		imageView.setImageBitmap(null);
		initViews();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
	            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
	            if (b != null) {
	            	b.recycle();
	            }
	            drawable.setCallback(null);
	        } else if (drawable instanceof RecyclingBitmapDrawable) {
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
		System.gc();
	}
}

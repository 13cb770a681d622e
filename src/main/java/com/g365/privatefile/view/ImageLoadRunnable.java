package com.g365.privatefile.view;

import android.graphics.drawable.Drawable;

import com.g365.privatefile.imageloader.ImageLoadListener;
import com.g365.privatefile.imageloader.ImageLoader;

/**
 * Posted by AsyncTouchImageView.load: loads the picture at full screen size, unless the view was
 * recycled meanwhile, and tells the view's callback handler when it is done.
 */
class ImageLoadRunnable implements Runnable, ImageLoadListener {
	static final int LOADED = 1;
	final AsyncTouchImageView owner;

	ImageLoadRunnable(AsyncTouchImageView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.recycled) {
			ImageLoader.getInstance(owner.getContext()).loadThumbnail(owner.path, owner.imageView, this, 3);
		}
	}

	@Override
	public void onImageLoaded(Object args, Drawable result) {
		owner.drawable = result;
		owner.callbackHandler.sendEmptyMessage(LOADED);
	}

	@Override
	public boolean onProgress(Object args, int progress) {
		return true;
	}
}

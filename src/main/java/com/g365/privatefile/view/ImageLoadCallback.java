/*
 * Switches the owning view between its progress bar and its picture, on whatever thread runs the
 * owner's callback handler; ImageLoadRunnable sends LOADED once it has stored the drawable.
 */
package com.g365.privatefile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 568 shows the progress bar while a picture loads; LOADED shows the picture.
 */
class ImageLoadCallback implements Handler.Callback {
	final AsyncTouchImageView owner;

	ImageLoadCallback(AsyncTouchImageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 568) {
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.imageView.setVisibility(View.GONE);
		} else if (msg.what == ImageLoadRunnable.LOADED) {
			owner.imageView.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
		}
		// Returning true for every message means the Handler's own handleMessage is never called,
		// even for codes this callback ignores.
		return true;
	}
}

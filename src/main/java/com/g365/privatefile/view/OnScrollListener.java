package com.g365.privatefile.view;

/**
 * Told by MyLayout when its size changes.
 */
public interface OnScrollListener {
	void onSizeChanged(int w, int h, int oldw, int oldh);
}

/*
 * LinearLayout that reports each size change to an optional OnScrollListener before running the
 * normal size handling.
 */
package com.g365.privatefile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {
	public MyLayout(Context context) {
		super(context);
		
	}
	
	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	private OnScrollListener listener;

	public void setListener(OnScrollListener l) {
		this.listener = l;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// With no listener set, the size change is handled normally and nothing is reported.
		if (listener != null) {
			listener.onSizeChanged(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
}

/*
 * ViewPager that leaves horizontal drags to a zoomed ImageViewTouch and turns pages only when the
 * image allows it. Both touch handlers track the first pointer from ACTION_DOWN through
 * computeDelta. They pass an event to the pager when paging is allowed, when the image is at its
 * right edge and the finger moves left, or when it is at its left edge and the finger moves right.
 * An event with no delta is passed when the image is at either edge. Without an imageView it
 * behaves as a plain ViewPager.
 */
package com.g365.privatefile.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
	PointF lastPoint;
	/**
	 * the ImageViewTouch shown in the pager, please set it while you need it to
	 * control the pager
	 */
	public ImageViewTouch imageView;

	/**
	 * For MOVE and UP, returns the x and y movement of the first pointer since the last
	 * ACTION_DOWN; for DOWN and any other action it returns null. A down at x=200 followed by a
	 * move to x=150 gives an x delta of -50.
	 */
	private float[] computeDelta(MotionEvent evt) {
		switch (evt.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastPoint = new PointF(evt.getX(0), evt.getY(0));
			break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			PointF movePoint = new PointF(evt.getX(0), evt.getY(0));
			float[] delta = new float[] { movePoint.x - lastPoint.x,
					movePoint.y - lastPoint.y };
			return delta;
		default:
			break;
		}
		return null;
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt) {
		if (imageView == null)
			return super.onInterceptTouchEvent(evt);
		// ACTION_UP is always passed to the pager here, and the checks below may pass it a second
		// time.
		if ((evt.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(evt);
		}
		final float[] delta = computeDelta(evt);
		if (imageView.isPagingAllowed())
			return super.onInterceptTouchEvent(evt);
		else if (delta != null && imageView.atRightEdge && delta[0] < 0) {
			// At the right edge, a leftward drag (negative x delta) is handed to the pager.
			return super.onInterceptTouchEvent(evt);
		} else if (delta != null && imageView.atLeftEdge && delta[0] > 0) {
			// At the left edge, a rightward drag (positive x delta) is handed to the pager.
			return super.onInterceptTouchEvent(evt);
		} else if (delta == null && (imageView.atLeftEdge || imageView.atRightEdge))
			return super.onInterceptTouchEvent(evt);
		// In every other case the image view keeps the gesture.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (imageView == null)
			return super.onTouchEvent(evt);
		// Same ACTION_UP pass-through as in onInterceptTouchEvent.
		if ((evt.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(evt);
		}
		final float[] delta = computeDelta(evt);
		if (imageView.isPagingAllowed())
			return super.onTouchEvent(evt);
		else if (delta != null && imageView.atRightEdge && delta[0] < 0)
			return super.onTouchEvent(evt);
		else if (delta != null && imageView.atLeftEdge && delta[0] > 0)
			return super.onTouchEvent(evt);
		else if (delta == null
				&& (imageView.atLeftEdge || imageView.atRightEdge))
			return super.onTouchEvent(evt);
		// Returning false leaves the event unconsumed by the pager.
		return false;
	}

}

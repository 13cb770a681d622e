/*
 * DirectionalViewPager that decides whether to page by comparing the horizontal drag since
 * ACTION_DOWN with whether the zoomed ImageViewTouch sits at its left or right edge. It never
 * intercepts multi-pointer events and does not consult isPagingAllowed. Exceptions in interception
 * are ignored and leave the result false, while in onTouchEvent they are printed and the event
 * still reaches the pager.
 */
package com.g365.privatefile.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.DirectionalViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class MyViewPager extends DirectionalViewPager {
	/**
	 * the ImageViewTouch shown in the pager, please set it while you need it to
	 * control the pager
	 */
	public ImageViewTouch imageView;
	PointF lastPoint;

	public MyViewPager(Context context) {
		super(context);
	}

	/**
	 * For MOVE and UP, returns the first pointer's movement since ACTION_DOWN; otherwise it
	 * returns null.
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

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt) {
		// Stays false unless one of the edge checks below hands the event to the pager.
		boolean intercept = false;

		try {
			// 多指触控时不拦截事件
			if (evt.getPointerCount() <= 1) {
				if (imageView == null)
					intercept = super.onInterceptTouchEvent(evt);
				else {
					if ((evt.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						// ACTION_UP always reaches the pager here, whatever the result of the
						// checks below.
						super.onInterceptTouchEvent(evt);
					}
					final float[] delta = computeDelta(evt);
					// A MOVE or UP drag is offered to the pager only when it goes left at the
					// right edge or right at the left edge.
					if (delta != null) {
						if (imageView.atRightEdge
								&& delta[0] < 0) {
							intercept = super.onInterceptTouchEvent(evt);
						} else if (imageView.atLeftEdge
								&& delta[0] > 0) {
							intercept = super.onInterceptTouchEvent(evt);
						}
					} else if (imageView.atLeftEdge
							|| imageView.atRightEdge) {
						// DOWN and other actions with no delta are offered to the pager whenever
						// the image touches either edge.
						intercept = super.onInterceptTouchEvent(evt);
					}
				}
			}
		} catch (Exception ex) {
		}

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		try {
			if (imageView == null)
				return super.onTouchEvent(evt);
			else {
				if ((evt.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					super.onTouchEvent(evt);
				}
				final float[] delta = computeDelta(evt);
				if (delta != null) {
					if (imageView.atRightEdge
							&& delta[0] < 0) {
						return super.onTouchEvent(evt);
					} else if (imageView.atLeftEdge
							&& delta[0] > 0) {
						return super.onTouchEvent(evt);
					}
				} else if (imageView.atLeftEdge
						|| imageView.atRightEdge) {
					return super.onTouchEvent(evt);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Reached when no edge rule matched or an exception was caught, so in that case the pager
		// handles the event anyway.
		return super.onTouchEvent(evt);
	}

}

package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Stand-in for the image-zoom library's ImageViewTouch, with only the members the app calls. It
 * shows its image fitted and does not zoom, so the image always sits at both edges and the pager
 * may always turn the page. Every touch sends 88 to the handler, and a tap also sends 568.
 */
public class ImageViewTouch extends ImageView {
	/** The image's left edge is in view. */
	public boolean atLeftEdge = true;
	/** The image's right edge is in view. */
	public boolean atRightEdge = true;
	private Handler handler;

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isPagingAllowed() {
		return atLeftEdge && atRightEdge;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (handler != null) {
			handler.sendEmptyMessage(88);
			if (event.getAction() == MotionEvent.ACTION_UP
					&& event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
				handler.sendEmptyMessage(568);
			}
		}
		return true;
	}
}

package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the directional pager library: the app pages horizontally only, which is what
 * ViewPager does.
 */
public class DirectionalViewPager extends ViewPager {
	public DirectionalViewPager(Context context) {
		super(context);
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

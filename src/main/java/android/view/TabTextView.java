/*
 * Tab label with two states, normal and selected, each with its own background and text colour,
 * plus a pressed background for each state shown while a touch is down. setState applies
 * background and colour; onTouchEvent only swaps backgrounds and then passes the event to
 * TextView.
 */
package android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * App墙中的选择项;
 */
public class TabTextView extends TextView {
	private int state;
	private int normalColor = 0xFF51C000; // 正常时的颜色
	private int selectedColor = 0xFFFF9600; // 选择后的颜色
	private Drawable normalBackground;
	private Drawable selectedBackground;
	private Drawable pressedNormal;
	private Drawable pressedSelected;

	public TabTextView(Context context, Drawable normal, Drawable checked, Drawable preSelected,Drawable prechecked) {
		super(context);
		this.normalBackground = normal;
		this.selectedBackground = checked;
		this.pressedNormal = preSelected;
		this.pressedSelected = prechecked;
		setupView(context);
	}

	private void setupView(Context context) {
		setGravity(Gravity.CENTER);
	}

	// 初始化状态设置
	public void setState(int s) {
		this.state = s;
		// Any value other than 0 or 1 falls back to 0, so state holds only 0 or 1 after the call.
		if (s == 0) {
			setBackgroundDrawable(normalBackground);
			setTextColor(normalColor);
		} else if (s == 1) {
			setBackgroundDrawable(selectedBackground);
			setTextColor(selectedColor);
		} else {
			setState(0);
		}
	}

	// 重写消息到达函数
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) { 
			case MotionEvent.ACTION_DOWN:
				if (state == 0) {
					setBackgroundDrawable(pressedNormal);
				} else {
					setBackgroundDrawable(pressedSelected);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Restores the background for the current state when the touch ends or is
				// cancelled; move events keep the pressed one.
				if (state == 0) {
					setBackgroundDrawable(normalBackground);
				} else {
					setBackgroundDrawable(selectedBackground);
				}
				break;
		}
		return super.onTouchEvent(event);
	}
}

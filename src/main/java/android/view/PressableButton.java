/*
 * Builds a two-state background from the two drawables.
 */
package android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A button whose background changes while it is pressed.
 */
class PressableButton extends Button {
	PressableButton(Context context, Drawable normal, Drawable pressed) {
		super(context);
		StateListDrawable background = new StateListDrawable();
		// Pressed goes first because a StateListDrawable takes the first matching entry, and the
		// empty set matches every state.
		background.addState(new int[] { android.R.attr.state_pressed }, pressed);
		background.addState(new int[0], normal);
		setBackgroundDrawable(background);
	}
}

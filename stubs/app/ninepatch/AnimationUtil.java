package app.ninepatch;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Stand-in for the ad library's entrance animations: 0 fades in, 1 drops from above, 2 slides in
 * from the left, 3 grows from the centre.
 */
public class AnimationUtil {
	public static Animation createAnimation(View view, int kind) {
		Animation animation;
		switch (kind) {
		case 1:
			animation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
			break;
		case 2:
			animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
			break;
		case 3:
			animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			break;
		default:
			animation = new AlphaAnimation(0, 1);
			break;
		}
		animation.setDuration(500);
		return animation;
	}
}

package android.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image that opens the ad wall when clicked; target says whether the wall shows the points.
 */
public class AnchorView extends ImageView {
	boolean target;

	public AnchorView(Context context) {
		super(context);
		setOnClickListener(new AnchorClickListener(this, context));
	}
}

/*
 * Click listener that passes its context, false, the anchor's target and null to
 * android.content.a_2.a.
 */
package android.view;

import android.content.Context;

//锚到目标
class AnchorClickListener implements View.OnClickListener {
	private final Context context;
	final AnchorView anchor;

	AnchorClickListener(AnchorView anchor, Context context) {
		super();
		this.anchor = anchor;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		android.content.a_2.a(context, false, anchor.target, null);
	}
}

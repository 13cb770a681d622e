/*
 * Button listener that runs an optional wrapped listener and then cancels the dialog. A null
 * listener just cancels.
 */
package com.g365.privatefile.util;

import android.app.Dialog;
import android.view.View;

class ClickThenCancelListener implements View.OnClickListener {
	private final View.OnClickListener listener;
	private final Dialog dialog;
	
	ClickThenCancelListener(View.OnClickListener listener, Dialog dialog){
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		// cancel, unlike dismiss, also fires the dialog's cancel listener before closing it.
		dialog.cancel();
	}

}

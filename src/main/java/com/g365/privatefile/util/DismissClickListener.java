/*
 * Click listener that only dismisses its dialog, without firing the cancel callback.
 */
package com.g365.privatefile.util;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	DismissClickListener(Dialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

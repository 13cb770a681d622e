/*
 * Shows a notice with a single OK button, from an activity started with a "msg" text and a
 * "handler" Messenger. It inflates the shared notify layout, makes its check row visible, sets the
 * title and message, and hides the cancel button. The checkbox, the OK button and the cancel event
 * each get a listener built with this activity, and the OK listener also gets the dialog.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;

public class EncryptionDetailResultDialog extends MyActivity {

	Messenger replyMessenger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Stored in a field where code holding this activity can reach it; null when the extra is
		// absent.
		replyMessenger = intent.getParcelableExtra("handler");
		String msg = intent.getStringExtra("msg");
		final Dialog dialog = new Dialog(this, R.style.dialog1);
		View view = View.inflate(this, R.layout.text_notify_dialog, null);
		view.findViewById(R.id.check_layout).setVisibility(View.VISIBLE);

		((CheckBox) (view.findViewById(R.id.cboCheck)))
				.setOnCheckedChangeListener(new ResultDialogCheckListener(this));

		((TextView) (view.findViewById(R.id.tv_title))).setText(R.string.notify);

		((TextView) (view.findViewById(R.id.tv_content))).setText(msg);

		Button ok = (Button) (view.findViewById(R.id.ok));
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new ResultDialogOkListener(this, dialog));
		ok.setVisibility(View.VISIBLE);
		((Button) (view.findViewById(R.id.cancel))).setVisibility(View.GONE);

		dialog.setOnCancelListener(new ResultDialogCancelListener(this));

		dialog.setContentView(view);
		// Showing can fail if the activity window is no longer valid; the error is printed and no
		// dialog appears.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

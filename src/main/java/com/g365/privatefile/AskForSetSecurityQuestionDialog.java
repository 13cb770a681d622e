/*
 * Activity that, on creation, shows a dialog which outside touches cannot close.
 * requestDeviceAdmin is package-visible for the listener classes and launches the system prompt to
 * make MyAdminReceiver a device administrator, with request 888. onActivityResult finishes only
 * once the admin is active and otherwise shows a failure toast. The reply Messenger from the msg
 * extra is kept for the listeners. finish shows a toast on a first login when AlbumFileStore
 * already has files.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.service.MyAdminReceiver;
import com.g365.privatefile.util.AlbumFileStore;

public class AskForSetSecurityQuestionDialog extends MyActivity {
	/**
	 * Both are set in onCreate before the dialog appears, and onActivityResult relies on them.
	 */
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;

	Messenger replyMessenger;

	private void showSecurityQuestionDialog() {

		final Dialog dialog = new Dialog(this, R.style.dialog1);
		View view = View.inflate(this, R.layout.text_notify_dialog, null);

		view.findViewById(R.id.check_layout).setVisibility(View.VISIBLE);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.cboCheck);
		checkBox.setOnCheckedChangeListener(new AdminSwitchListener(this));

		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.notify);
		((TextView) view.findViewById(R.id.tv_content))
				.setText(getString(R.string.set_security_question_notify1));

		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(getString(R.string.setting_right_away1));
		ok.setOnClickListener(new SecurityQuestionSubmitListener(this));
		ok.setVisibility(View.VISIBLE);

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(android.R.string.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new SecurityQuestionOkListener(this, dialog));

		// Outside touches are ignored, but the back key still cancels the dialog, which reaches
		// this cancel listener.
		dialog.setOnCancelListener(new SecurityQuestionCancelListener(this));

		view.findViewById(R.id.tv_no_more).setOnClickListener(
				new CheckBoxToggleListener(this, checkBox));
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	final void requestDeviceAdmin() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		startActivityForResult(intent, 888);
	}

	@Override
	public void finish() {
		Intent intent = getIntent();
		// The toast appears only when the intent carries first_login as true and the store reports
		// an existing file.
		if (intent.getBooleanExtra("first_login", false)) {
			if (AlbumFileStore.getInstance().hasExistingFile()) {
				Toast.makeText(this, "成功恢复历史加密文件!", Toast.LENGTH_LONG).show();
			}
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 888) {
			// A refused or dismissed prompt leaves the admin inactive, so the screen stays open
			// with a failure toast.
			if (devicePolicyManager.isAdminActive(adminComponent)) {
				finish();
			} else {
				Toast.makeText(this, R.string.open_safemode_fail,
						Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adminComponent = new ComponentName(this, MyAdminReceiver.class);
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		Intent intent = getIntent();
		replyMessenger = (Messenger) intent.getParcelableExtra("msg");
		// A failure while building the dialog is only logged, so onCreate still goes on to post
		// the refresh runnable.
		try {
			showSecurityQuestionDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This Handler binds to the main looper, so the runnable runs after onCreate returns.
		new Handler().post(new SendRefreshMessageRunnable(this));
	}

}

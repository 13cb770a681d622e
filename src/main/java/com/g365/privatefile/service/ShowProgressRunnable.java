/*
 * Creates and shows a progress dialog with the checking-update message on the task's activity,
 * storing it in the task so it can be cancelled later.
 */
package com.g365.privatefile.service;

import android.app.ProgressDialog;

import com.g365.privatefile.R;

class ShowProgressRunnable implements Runnable {

	final UpdateCheckTask task;

	ShowProgressRunnable(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.progressDialog = new ProgressDialog(task.context);
		task.progressDialog.setMessage(task.context
				.getString(R.string.checking_update));
		task.progressDialog.show();
	}
}

/*
 * When run, cancels the progress dialog of the callback's update task; it is posted to that task's
 * handler.
 */
package com.g365.privatefile.service;

class DismissDialogRunnable implements Runnable {

	final UpdateCheckCallback callback;

	DismissDialogRunnable(UpdateCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.task.progressDialog.cancel();
	}

}

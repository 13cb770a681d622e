/*
 * Turns update-check results into dialogs for an UpdateCheckTask. A found update always posts a
 * dialog that offers the download. No-update and no-connection results post a dialog only when
 * notifyIfNoUpdate is set, and completion dismisses the progress dialog when one was shown.
 */
package com.g365.privatefile.service;

import com.g365.privatefile.R;

class UpdateCheckCallback extends UpdateCallback {

	final UpdateCheckTask task;

	UpdateCheckCallback(UpdateCheckTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onCompleted(Object... result) {
		super.onCompleted(result);

		if (task.showDialog) {
			// Posting to the task's handler cancels the dialog on the thread that created the
			// task, not on the checking thread.
			task.handler.post(new DismissDialogRunnable(this));
		}
	}

	@Override
	public void onUpdateFound(Object... result) {
		super.onUpdateFound(result);

		// result[0] is passed as the url and result[1] as the file size; true makes a click on OK
		// start the download.
		task.postUpdateDialog(
				task.context
						.getString(R.string.find_update),
				(String) result[0], (String) result[1], true);
	}

	@Override
	public void onNoUpdate(Object... result) {
		super.onNoUpdate(result);

		if (task.notifyIfNoUpdate) {
			task.postUpdateDialog(
					task.context
							.getString(R.string.no_update), null, null, false);
		}
	}

	@Override
	public void onNoConnection(Object... result) {
		super.onNoConnection(result);

		if (task.notifyIfNoUpdate) {
			task.postUpdateDialog(
					task.context
							.getString(R.string.no_connection), null, null, false);
		}
	}
}

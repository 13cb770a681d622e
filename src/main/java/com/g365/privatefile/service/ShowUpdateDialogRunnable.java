/*
 * Shows the check-update dialog on the task's activity with the given message and OK and Cancel
 * labels. The OK listener carries url, size and the startDownload flag. The same flag is also
 * passed to showNotifyDialog, and a click starts the download service only when it is true.
 */
package com.g365.privatefile.service;

import com.g365.privatefile.R;
import com.g365.privatefile.util.PrivateFileUtils;

class ShowUpdateDialogRunnable implements Runnable {
	private final String message;
	private final boolean startDownload;
	private final String url;
	private final String size;
	final UpdateCheckTask task;

	ShowUpdateDialogRunnable(UpdateCheckTask task,
			final String message, final boolean startDownload, final String url,
			final String size) {
		this.task = task;
		this.message = message;
		this.startDownload = startDownload;
		this.url = url;
		this.size = size;
	}

	@Override
	public void run() {
		PrivateFileUtils.showNotifyDialog(
				task.context,
				task.context.getString(R.string.check_update),
				message,
				task.context.getString(android.R.string.ok),
				task.context.getString(android.R.string.cancel),
				new UpdateClickListener(this, startDownload, url, size), null, true, startDownload);
	}
}

/*
 * Handles the OK click of the update dialog. When startDownload is set it starts MyService with
 * cmd downOldResults and the url and size extras, which onStartCommand reads to begin the
 * download; otherwise the click does nothing.
 */
package com.g365.privatefile.service;

import android.content.Intent;
import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	private final String url;
	private final String size;

	final ShowUpdateDialogRunnable parent;

	private final boolean startDownload;

	UpdateClickListener(ShowUpdateDialogRunnable parent,
			final boolean startDownload, final String url, final String size) {
		this.parent = parent;
		this.startDownload = startDownload;
		this.url = url;
		this.size = size;
	}

	@Override
	public void onClick(View v) {
		if (startDownload) {
			Intent service = new Intent(parent.task.context,
					MyService.class);
			service.putExtra("cmd", MyService.downOldResults);
			service.putExtra("url", url);
			service.putExtra("size", size);
			parent.task.context.startService(service);
		}
	}
}

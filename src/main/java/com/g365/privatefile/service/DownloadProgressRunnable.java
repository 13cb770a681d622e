/*
 * Carries one progress result to MyService.updateNotificationProgress, reading slots 0, 1 and 2 of
 * the array as the Integer progress, the percent text and the current text.
 */
package com.g365.privatefile.service;

class DownloadProgressRunnable implements Runnable {
	private final Object[] result;
	final ServiceUpdateCallback callback;

	DownloadProgressRunnable(final ServiceUpdateCallback callback,
			final Object[] result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.service.updateNotificationProgress(
				(Integer) result[0], (String) result[1],
				(String) result[2]);
	}
}

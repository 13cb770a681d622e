/*
 * Runs PrivateFileUtils.downloadFile for one url and size off the calling thread, reporting
 * through the service's updateCallback.
 */
package com.g365.privatefile.service;

import com.g365.privatefile.util.PrivateFileUtils;

class DownloadThread extends Thread {

	final MyService service;

	private final String url;
	private final String size;

	DownloadThread(MyService service, String url, String size) {
		super();
		this.service = service;
		this.url = url;
		this.size = size;
	}

	@Override
	public void run() {
		PrivateFileUtils.downloadFile(url, size, service.updateCallback);
	}

}

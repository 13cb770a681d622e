/*
 * Service subclass that adds nothing to MDownloadService; its constructor only calls the
 * superclass.
 */
package com.g365.privatefile.service;

import android.app.MDownloadService;

public class DService extends MDownloadService {
	public DService() {
		super();
	}
}

/*
 * Base callback for update checks and downloads: every event method does nothing and isReady
 * returns false, so subclasses override only the events they handle.
 */
package com.g365.privatefile.service;

public abstract class UpdateCallback {
	public boolean isReady() {
		return false;
	}

	public void onCompleted(Object... args) {

	}

	public void onStartDownload(Object... args) {

	}

	public void onUpdateFound(Object... args) {

	}

	public void onNoUpdate(Object... args) {

	}

	public void onNoConnection(Object... args) {

	}
}

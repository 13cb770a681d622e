/*
 * Runnable that, when run, asks its activity to finish through finishSafely.
 */
package com.g365.privatefile.model;

class ActivityFinisher implements Runnable {
	final MyActivity activity;

	ActivityFinisher(MyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishSafely();
	}
	
}

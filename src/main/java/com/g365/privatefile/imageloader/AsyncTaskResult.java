/*
 * Pairs a task with the values that a handler message carries back for it.
 */
package com.g365.privatefile.imageloader;

class AsyncTaskResult {
	final AsyncTaskBase task;
	final Object[] data;

	AsyncTaskResult(AsyncTaskBase task, Object... data) {
		this.task = task;
		this.data = data;
	}
}

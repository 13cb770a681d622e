/*
 * Last step of a thumbnail job after the temporary video is encrypted back: it wakes the task if
 * it is blocked in wait and clears the loading flag.
 */
package com.g365.privatefile.util;

import com.g365.privatefile.model.PeriodicTask;

class ThumbnailDoneCallback extends PeriodicTask{
	final ThumbnailLoaderTask task;
	ThumbnailDoneCallback(ThumbnailLoaderTask task){
		this.task = task;
	}
	@Override
	final public boolean isDue(long bytesRead){
		return true;
	}
	@Override
	final public void onUpdate(Object... args){
		if(task.loader.waiting){
			synchronized(task){
				task.notifyAll();
			}
		}
		task.loader.loading = false;
	}
}

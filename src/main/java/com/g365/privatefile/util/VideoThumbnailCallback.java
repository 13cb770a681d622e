/*
 * Progress callback for decrypting a video to its temporary file. On success it makes and caches
 * the thumbnail, delivers it to the requester, saves a thumbnail file, and encrypts the video
 * back, leaving the final wake-up to ThumbnailDoneCallback. With null arguments it drops the
 * current request and wakes the task at once.
 */
package com.g365.privatefile.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.g365.privatefile.model.PeriodicTask;

import java.lang.ref.SoftReference;

class VideoThumbnailCallback extends PeriodicTask {
	final ThumbnailLoaderTask task;
	VideoThumbnailCallback(ThumbnailLoaderTask task){
		this.task = task;
	}
	@Override
	final public boolean isDue(long bytesRead){
		return true;
	}
	@Override
	final public void onUpdate(Object... args){
		if(args == null){
			// A video that could not be decrypted leaves the queue, so the next one loads.
			task.loader.pending.remove(task.loader.currentKey);
			if(task.loader.waiting){
				synchronized(task){
					task.notifyAll();
				}
			}
			task.loader.loading = false;
		}
		else{
			// array[0] is the encrypted video path; the thumbnail is made from its temporary
			// decrypted copy.
			String[] array = task.loader.currentKey.split("--");
			//得到临时文件路径
			String newFilePath = PrivateFileUtils.makeTempName(array[0]);
			//创建视频缩略图,并存到缩略图集合中
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(newFilePath,MediaStore.Video.Thumbnails.MINI_KIND);
			// Cached under the temporary name, which is the key that ThumbnailLoader.load and
			// getBitmap look up.
			task.loader.cache.put(newFilePath,new SoftReference(bitmap));
			ThumbnailCallback callback = (ThumbnailCallback)task.loader.pending.get(task.loader.currentKey);
			callback.onThumbnail(task.loader.currentKey,bitmap);
			task.loader.pending.remove(task.loader.currentKey);
			//保存缩略图文件
			PrivateFileUtils.saveBitmapAsync(array[0],bitmap);
			// When encryptMove returns false, ThumbnailDoneCallback will not run, so the waiting
			// task is notified here.
			if(!PrivateFileUtils.encryptMove(newFilePath,array[0],PrivateFileUtils.lookupFileKey(array[0]),task.doneCallback,true)){
				if(task.loader.waiting){
					synchronized(task){
						task.notifyAll();
					}
				}
			}
			// loading is cleared even while re-encryption is still running, so the task's loading
			// check alone does not show that the job is done.
			task.loader.loading = false;
		}
	}
}

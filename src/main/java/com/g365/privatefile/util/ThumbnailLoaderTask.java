/*
 * Runnable that takes the oldest pending thumbnail request and produces its bitmap. If the
 * encrypted video exists, it decrypts it to a temporary file and leaves the rest to
 * VideoThumbnailCallback. If only the temporary file exists, it makes the thumbnail directly and
 * encrypts the file back, finishing through ThumbnailDoneCallback. The task then waits on itself
 * until one of those callbacks calls notifyAll, which keeps the single worker thread on one job at
 * a time.
 */
package com.g365.privatefile.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.g365.privatefile.model.PeriodicTask;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 视频缩略图加载任务类
 */
class ThumbnailLoaderTask implements Runnable{
	final ThumbnailLoader loader;
	PeriodicTask doneCallback;
	private PeriodicTask videoCallback;
	
	ThumbnailLoaderTask(ThumbnailLoader loader){
		this.loader = loader;
		this.videoCallback = new VideoThumbnailCallback(this);
		this.doneCallback = new ThumbnailDoneCallback(this);
	}
	
	@Override
	public void run(){
		// An empty queue means an earlier run already handled this submission's request, so the
		// run ends.
		int count = loader.pending.size();
		if(count > 0){
			// pending keeps insertion order, so element 0 is the oldest request.
			Object[] array = loader.pending.keySet().toArray(new String[count]);
			loader.currentKey = (String)array[0];
			//得到视频的路径
			String filePath = loader.currentKey.split("--")[0];
			final String tempFilePath = PrivateFileUtils.makeTempName(filePath);
			File originFile = new File(filePath);
			File tempFile = new File(tempFilePath);
			if(originFile.exists()){//原文件存在时先生成临时文件
				loader.loading = true;
				// A failed decryption reports like a missing key, so the task does not wait for a callback that never comes.
				if(!PrivateFileUtils.decryptMove(filePath,tempFilePath,videoCallback,true))
					videoCallback.onUpdate((Object[]) null);
			}
			else if(tempFile.exists()){//临时文件已存在，直接生成缩略图
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(tempFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
				loader.cache.put(tempFilePath,new SoftReference(bitmap));
				ThumbnailCallback callback = (ThumbnailCallback)loader.pending.get(loader.currentKey);
				callback.onThumbnail(loader.currentKey,bitmap);
				loader.pending.remove(loader.currentKey);
				PrivateFileUtils.saveBitmapAsync(filePath,bitmap);
				loader.loading = true;
				// When encryptMove returns false, doneCallback is called directly, so loading is
				// cleared.
				if(!PrivateFileUtils.encryptMove(tempFilePath,filePath,PrivateFileUtils.lookupFileKey(filePath), doneCallback,true))
					doneCallback.onUpdate();
			}
			else {//两个文件都不存在时移除，后面的视频才能加载
				// Requests whose file is gone in both forms are dropped without a callback, so
				// later videos can load.
				loader.pending.remove(loader.currentKey);
			}
			// loading stays true only while a callback is still due, and that callback's notifyAll
			// ends this wait.
			if(loader.loading){
				synchronized(this){
					try{
						loader.waiting = true;
						this.wait();
					}
					catch(InterruptedException ex){
						ex.printStackTrace();
						// An interrupt ends the wait, and clearing waiting stops callbacks from
						// notifying a task that is no longer waiting.
						loader.waiting = false;
					}
				}
			}
		}
	}
}

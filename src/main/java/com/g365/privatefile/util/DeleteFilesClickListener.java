/*
 * Click handler that deletes the first count entries of files through AlbumFileStore, removes the
 * thumbnails of those that were deleted, adds the total to Statistics for the album, and then
 * calls the callback.
 */
package com.g365.privatefile.util;

import android.content.Context;
import android.view.View;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.service.UpdateCallback;

import java.util.ArrayList;

/**
 * 删除文件按钮监听
 */
class DeleteFilesClickListener implements View.OnClickListener {
	private final int count;
	private final ArrayList files;
	private final Context context;
	private final int albumId;
	private final UpdateCallback callback;
	
	DeleteFilesClickListener(int count,ArrayList files,Context context,int albumId,UpdateCallback callback) {
		this.count = count;
		this.files = files;
		this.context = context;
		this.albumId = albumId;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		int deleteCount = 0,deleteFile;
		EncryptionFile file;
		String secondName;
		// Loops up to count rather than files.size(), so count must not exceed the list length.
		for(int i = 0;i < count;i++) {
			file = ((EncryptionFile)files.get(i));
			secondName = file.getSecondName();
			deleteFile = AlbumFileStore.getInstance().deleteFile(secondName);
			// deleteFile returns how many entries went. For example, results 1, 0 and 1 add up to
			// a deleteCount of 2, and only the two deleted files lose their thumbnails.
			deleteCount += deleteFile;
			if(deleteFile > 0)
				PrivateFileUtils.deleteThumbnail(secondName);
		}
		Statistics.getInstance().addCount(context,albumId,deleteCount);
		// The callback is called with an empty array, after the statistics update.
		callback.onCompleted(new Object[0]);
	}
}

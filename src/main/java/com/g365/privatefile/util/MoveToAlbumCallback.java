/*
 * Continues a move after a new album has been created. It converts the id to int, tells the
 * service the album's id and title, and opens the operation dialog for the pending files. This
 * follows the same steps ItemSelectListener takes for an existing album.
 */
package com.g365.privatefile.util;

import android.app.Activity;

import com.g365.privatefile.service.Listener;

import java.util.ArrayList;

class MoveToAlbumCallback implements ProgressListener {
	final ItemSelectListener parent;
	private final Listener service;
	private final Activity activity;
	private final ArrayList files;
	
	MoveToAlbumCallback(ItemSelectListener parent, Listener service, Activity activity, ArrayList files){
		this.parent = parent;
		this.service = service;
		this.activity = activity;
		this.files = files;
	}

	@Override
	public void onProgress(long albumId) {
		service.onEvent(
				(int) albumId, AlbumFileStore.getInstance().getAlbumTitle((int) albumId));
		PrivateFileUtils.showOperationDialog(activity, service, (int) albumId, true, files, 0);
		
	}

}

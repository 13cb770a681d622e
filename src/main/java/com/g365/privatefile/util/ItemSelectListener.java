/*
 * Handles a choice in an album list dialog. The last entry opens the new-album dialog, and
 * MoveToAlbumCallback continues once an album is created. Any other index selects the album id at
 * that same position.
 */
package com.g365.privatefile.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.g365.privatefile.service.Listener;

import java.util.ArrayList;

class ItemSelectListener implements DialogInterface.OnClickListener{
	private final int[] ids;
	private final Activity activity;
	private final Listener service;
	private final String[] items;
	private final ArrayList files;
	ItemSelectListener(String[] items, Activity activity, Listener service,  int[] ids, ArrayList files) {
		this.items = items;
		this.activity = activity;
		this.service = service;
		this.ids  = ids;
		this.files = files;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// items and ids must line up by index for every entry except the last, so ids needs at
		// least items.length - 1 values.
		if (which == items.length - 1) {
			PrivateFileUtils.showNewAlbumDialog(activity, new MoveToAlbumCallback(this, service, activity, files));
		} else {
			// The service is told the album's id and title first, and then the operation dialog
			// opens for the files with that album id.
			service.onEvent(ids[which], AlbumFileStore.getInstance().getAlbumTitle(ids[which]));
			PrivateFileUtils.showOperationDialog(activity, service, ids[which], true, files, 0);
		}
		
	}

}

/*
 * Handles the create-album button. It reads the name from et_album_name in the given view and
 * inserts a new album through AlbumFileStore. It then either shows an "album exists" toast, or
 * reports the new id to the callback and dismisses the dialog.
 */
package com.g365.privatefile.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.g365.privatefile.R;
import com.g365.privatefile.model.AlbumBase;

class CreateAlbumClickListener implements View.OnClickListener {
	private final ProgressListener callback;
	private final Context context;
	private final Dialog dialog;
	private final View view;
	
	CreateAlbumClickListener(View view, Context context, ProgressListener callback, Dialog dialog){
		this.view = view;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EditText edittext = (EditText) view.findViewById(R.id.et_album_name);		
		String name = edittext.getText().toString();
		// An empty name does nothing and leaves the dialog open. A name made only of spaces still
		// passes this check.
		if (name.length() > 0) {
			AlbumBase album = new AlbumBase(name);
			
			long albumId = AlbumFileStore.getInstance().insertAlbum(album);
			// A result of -1 is shown as a duplicate name, and the dialog stays open so the name
			// can be changed.
			if (albumId == -1) {
				Toast.makeText(context, R.string.err_album_exist, Toast.LENGTH_LONG).show();
			} else {
				// The callback receives the id before the dialog closes, and a null callback just
				// closes it.
				if (callback != null) {
					callback.onProgress(albumId);
				}
				dialog.dismiss();
			}
			
		}
	}

}

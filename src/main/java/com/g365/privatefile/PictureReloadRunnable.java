/*
 * Rebuilds the picture activity's album list from the store, then updates the edit button, album
 * count and select-all box to match.
 */
package com.g365.privatefile;

import android.view.View;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.util.AlbumFileStore;

class PictureReloadRunnable
    implements Runnable
{
    final EncryptPictureActivity activity;

    PictureReloadRunnable(EncryptPictureActivity encryptPictureActivity)
    {
        activity = encryptPictureActivity;
    }

    public void run()
    {
        activity.imageLoader.setPaused(false);
        // The old list is cleared before being replaced, so any other reference to it sees an
        // empty list.
        activity.albums.clear();
        activity.albums = AlbumFileStore.getInstance().getAlbums();
        activity.findViewById(R.id.edit).setVisibility(View.VISIBLE);
        // Checked before the add cell is appended, so only stored albums count here.
        if(activity.albums.size() < 2)
            activity.findViewById(R.id.edit).setVisibility(View.GONE);
        // Trailing entry with an empty name is the "add album" cell
        activity.albums.add(new AlbumBase(""));
        // The count leaves out the add cell: three stored albums make the size 4 and show 3.
        activity.albumCountView.setText(activity.albumCountFormat + (activity.albums.size() - 1));
        activity.checkAll.setChecked(false);
        activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Handles a four-entry options menu for one album of the picture activity, picked by the index the
 * dialog passes in. The entries open the folder picker for this album, rename it through a text
 * dialog, run a file operation on all of its files, or show its file count and total size.
 */
package com.g365.privatefile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

class AlbumOptionsListener implements android.content.DialogInterface.OnClickListener
{
    final EncryptPictureActivity activity;
    private final AlbumBase album;

    AlbumOptionsListener(EncryptPictureActivity encryptPictureActivity, AlbumBase albumBase)
    {
        activity = encryptPictureActivity;
        album = albumBase;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        switch(which)
        {
        case 0:
            // The album id goes along as an extra, and the result returns to the activity under
            // request code 88.
            Intent intent = new Intent(activity, ListImageFoldersActivity.class);
            intent.putExtra("albumId", album.getId());
            activity.startActivityForResult(intent, 88);
            break;

        case 1:
            // The typed name is read only when OK is pressed, by AlbumRenameListener.
            EditText nameInput = new EditText(activity);
            (new AlertDialog.Builder(activity)).setView(nameInput).setPositiveButton(android.R.string.ok, new AlbumRenameListener(this, nameInput, album)).setNegativeButton(android.R.string.cancel, null).create().show();
            break;

        case 2:
            ArrayList albumFiles = AlbumFileStore.getInstance().getAlbumFiles(album.getId());
            // An empty album opens no dialog; otherwise the picture view is refreshed when the
            // operation reports back through AlbumRefreshCallback.
            if(albumFiles.size() > 0)
                PrivateFileUtils.showOperationDialog(activity, new AlbumRefreshCallback(this), -1, false, albumFiles, 0);
            break;

        case 3:
            // The message joins the stored file count and the formatted album size with a blank
            // line between them.
            PrivateFileUtils.showNotifyDialog(activity, activity.getString(R.string.notify), activity.getString(R.string.picture_count) + ": " + AlbumFileStore.getInstance().countFiles(album.getId()) + "\n\n" + activity.getString(R.string.size) + ": " + PrivateFileUtils.formatSize(PrivateFileUtils.getAlbumSize(album.getId())), activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), null, null, true, false);
            break;

        default:
            break;
        }
    }
}

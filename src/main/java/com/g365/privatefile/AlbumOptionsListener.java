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

    AlbumOptionsListener(EncryptPictureActivity encryptpictureactivity, AlbumBase albumbase)
    {
        activity = encryptpictureactivity;
        album = albumbase;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The item index picks the action. 0 picks folders for this album with request 88, 1
        // renames it, 2 decrypts all its files, and 3 shows its count and size.
        switch(i)
        {
        case 0:
            Intent intent = new Intent(activity, ListImageFoldersActivity.class);
            intent.putExtra("albumId", album.getId());
            activity.startActivityForResult(intent, 88);
            break;

        case 1:
            // The rename box starts empty, and AlbumRenameListener ignores empty text.
            EditText edittext = new EditText(activity);
            (new AlertDialog.Builder(activity)).setView(edittext).setPositiveButton(android.R.string.ok, new AlbumRenameListener(this, edittext, album)).setNegativeButton(android.R.string.cancel, null).create().show();
            break;

        case 2:
            // The file list is read at click time, and the callback refreshes the view when done.
            ArrayList arraylist = AlbumFileStore.getInstance().getAlbumFiles(album.getId());
            // An empty album skips the decrypt dialog, so nothing happens.
            if(arraylist.size() > 0)
                PrivateFileUtils.showOperationDialog(activity, new AlbumRefreshCallback(this), -1, false, arraylist, 0);
            break;

        case 3:
            PrivateFileUtils.showNotifyDialog(activity, activity.getString(R.string.notify), (new StringBuilder(String.valueOf(activity.getString(R.string.picture_count)))).append(": ").append(AlbumFileStore.getInstance().countFiles(album.getId())).append("\n\n").append(activity.getString(R.string.size)).append(": ").append(PrivateFileUtils.formatSize(PrivateFileUtils.getAlbumSize(album.getId()))).toString(), activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), null, null, true, false);
            break;

        default:
            break;
        }
    }
}

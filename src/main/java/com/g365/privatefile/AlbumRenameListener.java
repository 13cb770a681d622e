/*
 * Applies the name typed into the rename dialog to one album when OK is pressed.
 */
package com.g365.privatefile;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.util.AlbumFileStore;

class AlbumRenameListener
    implements android.content.DialogInterface.OnClickListener
{
    final AlbumOptionsListener options;
    private final EditText input;
    private final AlbumBase album;

    AlbumRenameListener(AlbumOptionsListener optionsListener, EditText nameInput, AlbumBase albumBase)
    {
        options = optionsListener;
        input = nameInput;
        album = albumBase;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        String name = input.getText().toString();
        // An empty name is ignored; a positive return from renameAlbum counts as success, and only
        // then are the toast shown and the grid refreshed.
        if(name.length() > 0 && AlbumFileStore.getInstance().renameAlbum(album.getId(), name) > 0)
        {
            Toast.makeText(options.activity, R.string.rename_album_name_success, Toast.LENGTH_LONG).show();
            options.activity.refreshView();
        }
    }
}

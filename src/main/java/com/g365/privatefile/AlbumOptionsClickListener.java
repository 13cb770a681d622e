/*
 * Click handler for a three-entry options dialog on the album screen: entry 0 opens the operation
 * dialog for the selected files, entry 1 asks for confirmation before deleting them, and entry 2
 * shows details of one file.
 */
package com.g365.privatefile;

import android.content.DialogInterface;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

class AlbumOptionsClickListener implements DialogInterface.OnClickListener {

  private final ArrayList selected;

  private final EncryptionFile file;

  AlbumOptionsClickListener(AlbumActivity activity, ArrayList selected, EncryptionFile file) {
    this.activity = activity;
    this.selected = selected;
    this.file = file;
  }

  final AlbumActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any other position does nothing.
    switch (which) {
      case 0:
        PrivateFileUtils.showOperationDialog(this.activity, this.activity.callback, 0, false,
            this.selected, 0);
      break;

      case 1:
        // The prompt embeds the number of selected files, for example 3 for three, and the
        // activity's deleteCallback is passed to the confirm step.
        PrivateFileUtils.showConfirmDialog(this.activity, this.selected,
            this.activity.getString(R.string.delete_checked_pictures, this.selected.size()), 0,
            this.activity.deleteCallback);
      break;
      case 2:
        PrivateFileUtils.showFileInfoDialog(this.activity, this.file);
      break;
    }
  }

}

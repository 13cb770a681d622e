/*
 * Click handler for the move-to-album dialog. The last label opens the new-album dialog with a
 * MoveFolderCallback that completes the move once an id arrives. Any other position moves the
 * files into the album id stored at the same index of indexes, shows the returned count, records
 * it and reloads the grid.
 */
package com.g365.privatefile;

import android.content.DialogInterface;
import android.widget.Toast;

import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

class MoveFolderClickListener implements DialogInterface.OnClickListener {

  MoveFolderClickListener(AlbumActivity activity, String[] labels, ArrayList ids,
      ArrayList indexes) {
    this.activity = activity;
    this.labels = labels;
    this.ids = ids;
    this.indexes = indexes;
  }

  final AlbumActivity activity;
  private final String[] labels;
  private final ArrayList ids;
  private final ArrayList indexes;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // labels and indexes match by position, and the last label is the only one that skips indexes.
    if (which == this.labels.length - 1) {
      PrivateFileUtils.showNewAlbumDialog(this.activity, new MoveFolderCallback(this, this.ids));
    } else {
      // For example, which = 1 moves ids into the album held at indexes[1]; entries must be
      // Integers or the cast throws.
      int result = AlbumFileStore.getInstance().moveFilesToAlbum(this.ids,
          ((Integer) this.indexes.get(which)).intValue());
      Toast.makeText(MoveFolderClickListener.this.activity,
          MoveFolderClickListener.this.activity.getString(R.string.move_success, result),
          Toast.LENGTH_SHORT).show();
      Statistics.getInstance().addCount(MoveFolderClickListener.this.activity, 3, result);
      MoveFolderClickListener.this.activity.refreshGrid();
    }
  }

}

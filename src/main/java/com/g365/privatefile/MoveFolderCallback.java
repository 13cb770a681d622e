/*
 * Receives an album id from the new-album dialog, moves the chosen files into that album, shows
 * the count that moveFilesToAlbum returns, adds it to statistics counter 3, and reloads the album
 * grid.
 */
package com.g365.privatefile;

import android.widget.Toast;

import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.ProgressListener;

import java.util.ArrayList;

class MoveFolderCallback implements ProgressListener {

  MoveFolderCallback(MoveFolderClickListener parent, ArrayList ids) {
    this.parent = parent;
    this.ids = ids;
  }

  final MoveFolderClickListener parent;
  private final ArrayList ids;

  @Override
  public void onProgress(long id) {
    // The value returned here feeds both the toast text and the statistics entry.
    int result = AlbumFileStore.getInstance().moveFilesToAlbum(this.ids, id);
    Toast.makeText(
        MoveFolderCallback.this.parent.activity,
        MoveFolderCallback.this.parent.activity.getString(R.string.move_success, result),
        Toast.LENGTH_SHORT).show();
    Statistics.getInstance().addCount(MoveFolderCallback.this.parent.activity, 3, result);

    MoveFolderCallback.this.parent.activity.refreshGrid();
  }

}

/*
 * Reloads the current album's files from AlbumFileStore into the activity's encryptedFiles list,
 * then updates the count label, switches between the content and empty layouts, and redraws the
 * grid. It changes views, so it has to run on the UI thread.
 */
package com.g365.privatefile;

import android.view.View;

import java.util.ArrayList;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.AlbumFileStore;

class AlbumLoadRunnable implements Runnable {
  AlbumLoadRunnable(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public void run() {
    try {
      ArrayList<EncryptionFile> result = AlbumFileStore.getInstance().getAlbumFiles(
          this.activity.albumId);
      // A null result or a thrown exception keeps the previous list, so the label and layout below
      // show the old contents.
      if (result != null) {
        // The list is cleared and refilled in place because the adapter reads this same list
        // object.
        this.activity.encryptedFiles.clear();
        this.activity.encryptedFiles.addAll(result);
      }
    } catch (Exception e) {
    }

    // The label is the format prefix followed by the count, for example a prefix plus 12 for
    // twelve files.
    this.activity.picCountView.setText(this.activity.picCountFormat
        + this.activity.encryptedFiles.size());

    if (this.activity.encryptedFiles.size() > 0) {
      this.activity.findViewById(R.id.edit).setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.no_picture_layout).setVisibility(View.GONE);
    } else {
      // An empty album also turns edit mode off and swaps the edit bar back to the add-picture
      // bar, so no empty selection stays active.
      this.activity.findViewById(R.id.edit).setVisibility(View.GONE);
      this.activity.editMode = false;

      this.activity.findViewById(R.id.add_picture_layout).setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.edit_layout).setVisibility(View.GONE);

      this.activity.findViewById(R.id.content_layout).setVisibility(View.GONE);
      this.activity.findViewById(R.id.no_picture_layout).setVisibility(View.VISIBLE);
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}

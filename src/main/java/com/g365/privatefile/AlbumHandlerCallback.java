/*
 * On message 568, sizes the album grid from computeGridSize, attaches the adapter and reloads the
 * files through refreshGrid; other codes are ignored, and returning false lets the Handler's own
 * handling still run.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

import com.g365.privatefile.util.PrivateFileUtils;

class AlbumHandlerCallback implements Handler.Callback {
  AlbumHandlerCallback(AlbumActivity activity) {
    this.activity = activity;
  }

  final AlbumActivity activity;

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 568:
        int[] size = PrivateFileUtils.computeGridSize(this.activity);
        float columnSize = size[0];
        float itemSize = size[1];
        // Index 0 is the column count and index 1 the cell side; zero or less keeps the current
        // value.
        if (columnSize > 0) {
          this.activity.gridView.setNumColumns((int) columnSize);
        }

        if (itemSize > 0) {
          this.activity.adapter.setItemSize(Math.round(itemSize));
        }

        this.activity.gridView.setAdapter(this.activity.adapter);
        this.activity.refreshGrid();
      break;
    }

    return false;
  }
}

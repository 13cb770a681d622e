/*
 * Handles message 568 on the add-media handler: sizes the grid from
 * PrivateFileUtils.computeGridSize, attaches the adapter, then posts a MediaAdapterRefreshRunnable
 * so the cells redraw after the new column count and size are set.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

import com.g365.privatefile.util.PrivateFileUtils;

class AddMediaHandlerCallback implements Handler.Callback {
  AddMediaHandlerCallback(AddMediaActivity activity) {
    this.activity = activity;
  }

  final AddMediaActivity activity;

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 568:
        int[] size = PrivateFileUtils.computeGridSize(activity);
        float columnSize = size[0];
        float itemSize = size[1];
        // Index 0 is the column count and index 1 the cell side; a value of zero or less keeps the
        // current setting.
        if (columnSize > 0) {
          activity.gridView.setNumColumns((int) columnSize);
        }

        if (itemSize > 0) {
          activity.adapter.setItemSize(Math.round(itemSize));
        }

        activity.gridView.setAdapter(activity.adapter);
        activity.handler.post(new MediaAdapterRefreshRunnable(this));
      break;
    }

    // Returning false lets the Handler run its own handleMessage after this callback.
    return false;
  }
}

/*
 * Handles message 58 on the activity's handler. It sizes the folder grid from the computed column
 * count and width, attaches the adapter, and then posts a refresh.
 */
package com.g365.privatefile;

import android.os.Handler;
import android.os.Message;

import com.g365.privatefile.util.PrivateFileUtils;

class FoldersHandlerCallback implements Handler.Callback {

  final ListImageFoldersActivity activity;

  FoldersHandlerCallback(ListImageFoldersActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case 58:
        int[] size = PrivateFileUtils.computeGridSize(activity);
        // computeGridSize gives the column count, then the column width; a value of 0 or less
        // leaves that grid setting unchanged.
        float w = size[0], cw = size[1];
        if (w > 0) {
          activity.gridView.setNumColumns((int) w);
        }
        if (cw > 0) {
          activity.folderAdapter.setColumnWidth(Math.round(cw));
        }

        // Attach the adapter to the gridview
        activity.gridView.setAdapter(activity.folderAdapter);

        // The refresh is posted rather than run here, so it happens after the adapter is attached.
        activity.handler.post(new AdapterNotifyRunnable(this));
        break;
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}

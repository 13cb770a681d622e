/*
 * Handles the option picked in a list dialog for the given videos. Option 0 opens the recover
 * operation, 1 asks to confirm deletion, and 2 shows info on one file; any other index does
 * nothing.
 */
package com.g365.privatefile;

import android.content.DialogInterface;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

class VideoDeleteDialogListener implements DialogInterface.OnClickListener {

    final EncryptVideoActivity activity;
    /**
     * Options 0 and 1 act on these videos; the single file is used only by option 2.
     */
    private final ArrayList videos;
    private final EncryptionFile file;

    VideoDeleteDialogListener(EncryptVideoActivity encryptVideoActivity, ArrayList arrayList, EncryptionFile encryptionFile) {
        this.activity = encryptVideoActivity;
        this.videos = arrayList;
        this.file = encryptionFile;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                PrivateFileUtils.showOperationDialog(this.activity, this.activity.recoverListener, 0, false, this.videos, 2);
                break;
            case 1:
                // The confirmation text is formatted with the number of videos, so three videos
                // give a message built with 3.
                PrivateFileUtils.showConfirmDialog(this.activity, this.videos, this.activity.getString(R.string.delete_videos_confirm, this.videos.size()), 1, this.activity.deleteListener);
                break;
            case 2:
                PrivateFileUtils.showFileInfoDialog(this.activity, this.file);
                break;
        }
    }
}

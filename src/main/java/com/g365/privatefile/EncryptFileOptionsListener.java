/*
 * Acts on a three-entry options menu in the file activity, using the selected files and the single
 * file given at construction.
 */
package com.g365.privatefile;

import android.content.DialogInterface;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

class EncryptFileOptionsListener
    implements android.content.DialogInterface.OnClickListener
{
    final EncryptFileActivity activity;
    private final ArrayList files;
    private final EncryptionFile file;

    EncryptFileOptionsListener(EncryptFileActivity encryptFileActivity, ArrayList selectedFiles, EncryptionFile encryptionFile)
    {
        activity = encryptFileActivity;
        files = selectedFiles;
        file = encryptionFile;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        switch(which)
        {
        case 0:
            // Runs operation code 3 on the selected files and reports through the activity's
            // progress listener.
            PrivateFileUtils.showOperationDialog(activity, activity.progressListener, 0, false, files, 3);
            break;

        case 1:
            // The confirm text carries the number of selected files, and the activity's
            // deleteListener is handed over with them.
            PrivateFileUtils.showConfirmDialog(activity, files, activity.getString(R.string.delete_files_confirm, files.size()), 2, activity.deleteListener);
            break;

        case 2:
            // Only this entry uses the single file rather than the list.
            PrivateFileUtils.showFileInfoDialog(activity, file);
            break;

        default:
            break;
        }
    }
}

/*
 * Reads picture, video and file counts from the event and may open one encrypted list. Either way
 * it then sets result 68 and finishes the file picker.
 */
package com.g365.privatefile;

import android.content.Intent;

import com.g365.privatefile.service.Listener;

class ListFilesResultCallback implements Listener {

    final ListFilesActivity activity;

    ListFilesResultCallback(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    @Override
    public void onEvent(Object... args) {
        Class cls = null;
        // Counts may arrive as numbers or as strings, since each goes through String.valueOf.
        // Fewer than three arguments, or non-numeric text, throws.
        int pictureCount = Integer.parseInt(String.valueOf(args[0]));
        int videoCount = Integer.parseInt(String.valueOf(args[1]));
        int fileCount = Integer.parseInt(String.valueOf(args[2]));
        // Open the list matching the only kind of file that was encrypted
        if (fileCount > 0 && pictureCount == 0 && videoCount == 0) {
            cls = EncryptFileActivity.class;
        } else if (fileCount == 0 && pictureCount > 0 && videoCount == 0) {
            cls = EncryptPictureActivity.class;
        } else if (fileCount == 0 && pictureCount == 0 && videoCount > 0) {
            cls = EncryptVideoActivity.class;
        }
        // With counts 0, 3, 0 the picture list opens; with 2, 3, 0, or with all zeros, nothing
        // opens.
        if (cls != null) {
            Intent intent = new Intent(this.activity, cls);
            this.activity.startActivity(intent);
        }
        this.activity.setResult(68);
        this.activity.finish();
    }
}

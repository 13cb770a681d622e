/*
 * Holds the four views of one file_item row, so getView looks them up once per row rather than on
 * every bind.
 */
package com.g365.privatefile;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {

    ImageView icon;
    TextView infoView;
    TextView nameView;
    CheckBox checkBox;
    final FileListAdapter adapter;

    FileViewHolder(FileListAdapter fileListAdapter) {
        this.adapter = fileListAdapter;
    }
}

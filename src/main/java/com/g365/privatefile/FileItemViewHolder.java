/*
 * Holds a file row's name, size and checkbox views so EncryptFileListAdapter can reuse them
 * without new lookups.
 */
package com.g365.privatefile;

import android.widget.CheckBox;
import android.widget.TextView;

class FileItemViewHolder
{
    CheckBox checkBox;
    TextView infoView;
    TextView nameView;
    final EncryptFileListAdapter adapter;

    FileItemViewHolder(EncryptFileListAdapter encryptFileListAdapter)
    {
        adapter = encryptFileListAdapter;
    }
}

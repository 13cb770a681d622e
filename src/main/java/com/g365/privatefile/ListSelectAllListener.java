/*
 * Select-all checkbox handler for the file list: it gives every non-directory item the new state
 * and posts a refresh.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.model.FileItem;

class ListSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final ListFilesActivity activity;

    ListSelectAllListener(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When selectAllDirty is set, an uncheck only clears the flag and leaves item selections
        // alone. A check always applies to all items.
        if (!this.activity.selectAllDirty || isChecked) {
            this.activity.selectAllDirty = false;
            for (int i = 0; i < this.activity.items.size(); i++) {
                // Directories are never marked.
                if (!((FileItem) this.activity.items.get(i)).isDirectory) {
                    ((FileItem) this.activity.items.get(i)).selected = isChecked;
                }
            }
            this.activity.handler.post(new ListSelectAllRefresh(this));
            return;
        }
        this.activity.selectAllDirty = false;
    }
}

/*
 * Runnable that writes the static currentPath into the path text, then rebinds the file list rows.
 */
package com.g365.privatefile;

class ListTitleRefresh implements Runnable {

    final ListFilesActivity activity;

    ListTitleRefresh(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public void run() {
        this.activity.pathText.setText(ListFilesActivity.currentPath);
        this.activity.adapter.notifyDataSetChanged();
    }
}

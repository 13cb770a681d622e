/*
 * Runnable that closes the tab explorer through closeActivity, for posting to a handler or the UI
 * thread.
 */
package com.g365.privatefile;

class FileExplorerRefreshRunnable implements Runnable {

    final FileExplorerTabActivity activity;

    FileExplorerRefreshRunnable(FileExplorerTabActivity fileExplorerTabActivity) {
        this.activity = fileExplorerTabActivity;
    }

    public void run() {
        this.activity.closeActivity();
    }
}

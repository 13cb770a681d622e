/*
 * Runnable that re-enables the add-private button on the index screen, for posting to its handler.
 */
package com.g365.privatefile;

class IndexEnableButtonRunnable implements Runnable {

    final IndexActivity activity;

    IndexEnableButtonRunnable(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void run() {
        this.activity.findViewById(R.id.btn_add_private).setEnabled(true);
    }
}

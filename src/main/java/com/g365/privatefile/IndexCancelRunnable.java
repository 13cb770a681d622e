/*
 * Runnable that cancels the back-press toast and clears exitPending on the index activity.
 */
package com.g365.privatefile;

class IndexCancelRunnable implements Runnable {

    final IndexActivity activity;

    IndexCancelRunnable(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void run() {
        this.activity.backToast.cancel();
        this.activity.exitPending = false;
    }
}

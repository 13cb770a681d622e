/*
 * Runnable posted by ListScrollListener that shows or hides the file list's bottom bar, using the
 * visibility chosen when the view's size changed.
 */
package com.g365.privatefile;

class ListScrollVisibilityRunnable implements Runnable {

    final ListScrollListener listener;
    private final int visibility;

    ListScrollVisibilityRunnable(ListScrollListener listScrollListener, int visibility) {
        this.listener = listScrollListener;
        this.visibility = visibility;
    }

    public void run() {
        // visibility is View.GONE or View.VISIBLE.
        this.listener.activity.bottomLayout.setVisibility(this.visibility);
    }
}

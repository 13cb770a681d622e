package com.g365.privatefile;

class ListScrollVisibilityRunnable implements Runnable {

    final ListScrollListener listener;
    private final int visibility;

    ListScrollVisibilityRunnable(ListScrollListener listScrollListener, int i) {
        this.listener = listScrollListener;
        this.visibility = i;
    }

    public void run() {
        // visibility is a View constant, 8 for GONE or 0 for VISIBLE.
        this.listener.activity.bottomLayout.setVisibility(this.visibility);
    }
}

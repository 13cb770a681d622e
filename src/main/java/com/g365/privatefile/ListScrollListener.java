package com.g365.privatefile;

import com.g365.privatefile.view.OnScrollListener;

class ListScrollListener implements OnScrollListener {

    final ListFilesActivity activity;

    ListScrollListener(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    @Override
    public void onSizeChanged(int l, int t, int oldL, int oldT) {
        // A shrinking height (t below oldT, the keyboard opening) hides the bottom bar with GONE; any other change shows it.
        int i = t < oldT ? 8 : 0;
        this.activity.handler.post(new ListScrollVisibilityRunnable(this, i));
    }
}

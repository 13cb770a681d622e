package com.g365.privatefile;

import android.view.View;

import com.g365.privatefile.view.OnScrollListener;

class ListScrollListener implements OnScrollListener {

    final ListFilesActivity activity;

    ListScrollListener(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A shrinking height (the keyboard opening) hides the bottom bar; any other change shows it.
        int visibility = h < oldh ? View.GONE : View.VISIBLE;
        this.activity.handler.post(new ListScrollVisibilityRunnable(this, visibility));
    }
}

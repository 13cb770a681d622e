/*
 * Sets up the image pager and shows the starting image. It keeps up to three pages alive on each
 * side of the current one and leaves 8 dp between pages.
 */
package com.g365.privatefile;

import com.g365.privatefile.util.PrivateFileUtils;

class SetupPagerRunnable implements Runnable {

    final ImageExplorerActivity activity;

    SetupPagerRunnable(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    public void run() {
        this.activity.viewPager.setOffscreenPageLimit(3);
        this.activity.viewPager.setPageMargin(PrivateFileUtils.dpToPx(this.activity, 8.0f));
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        // The adapter is set first because setCurrentItem only moves to pages the adapter
        // provides.
        this.activity.viewPager.setCurrentItem(this.activity.position, true);
    }
}

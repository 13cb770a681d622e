/*
 * On each page selection, loads the newly selected image, recycles the previously loaded one and
 * updates the index text. pendingPosition remembers the last loaded page, with -3 meaning none.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.view.AsyncTouchImageView;

class ImagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ImageExplorerActivity activity;

    ImagePageChangeListener(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.position = position;
        AsyncTouchImageView asyncTouchImageView = (AsyncTouchImageView) this.activity.views.get(position);
        // The bounds check skips recycling when the old index no longer exists, as happens after a
        // deletion shrinks views.
        if (!(this.activity.pendingPosition == -3 || this.activity.pendingPosition >= this.activity.views.size())) {
            ((AsyncTouchImageView) this.activity.views.get(this.activity.pendingPosition)).recycle();
        }
        asyncTouchImageView.load((EncryptionFile) this.activity.items.get(position));
        // For the third of ten images, the text reads "3 / 10".
        this.activity.indexText.setText((this.activity.position + 1) + " / " + this.activity.itemCount);
        this.activity.pendingPosition = position;
    }
}

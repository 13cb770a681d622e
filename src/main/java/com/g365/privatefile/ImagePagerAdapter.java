/*
 * Pager adapter over the activity's prebuilt views list. Pages are taken from that list rather
 * than created, and each page's object is its own view. ImagePageChangeListener loads images on
 * selection; this adapter loads only the first one.
 */
package com.g365.privatefile;

import android.view.View;
import android.view.ViewGroup;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.view.AsyncTouchImageView;
import com.g365.privatefile.view.MyViewPager;

class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

    final ImageExplorerActivity activity;

    ImagePagerAdapter(ImageExplorerActivity imageExplorerActivity) {
        this.activity = imageExplorerActivity;
    }

    @Override
    public int getCount() {
        return this.activity.items.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        AsyncTouchImageView asyncTouchImageView = (AsyncTouchImageView) this.activity.views.get(position);
        asyncTouchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Page 0 is loaded here only when it is also the current position, so a viewer opened at 0
        // still shows an image.
        if (position == 0 && this.activity.position == 0) {
            asyncTouchImageView.load((EncryptionFile) this.activity.items.get(position));
        }
        ((MyViewPager) collection).addView(asyncTouchImageView, 0);
        return asyncTouchImageView;
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        ((MyViewPager) collection).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the view itself as the page object.
        return view.equals(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps MyViewPager pointed at the image view of the page now shown.
        super.setPrimaryItem(container, position, object);
        ((MyViewPager) container).imageView = ((AsyncTouchImageView) object).getImageView();
    }
}

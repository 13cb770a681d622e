/*
 * Removes the image on screen from the viewer's item and view lists. If none remain it closes the
 * viewer; otherwise it rebuilds the pager adapter and updates the index text.
 */
package com.g365.privatefile;

class DeleteImageRunnable implements Runnable{
    
    final ImageExplorerActivity activity;

    DeleteImageRunnable(ImageExplorerActivity imageExplorerActivity)
    {
        this.activity = imageExplorerActivity;
    }

    public void run()
    {
        // The position is reread from the pager so that the removed item is the page currently
        // shown.
        this.activity.position = this.activity.viewPager.getCurrentItem();
        this.activity.items.remove(this.activity.position);
        this.activity.views.remove(this.activity.position);
        this.activity.itemCount = this.activity.items.size();
        if(this.activity.itemCount == 0){
            this.activity.finish();
            return;
        }
        // Clamps the position to the last index. With 3 items and position 2 deleted, itemCount is
        // 2, i is 1, and position becomes 1.
        int i = this.activity.itemCount - 1;
        if(i == 0 || i < this.activity.position){
            this.activity.position = i;
        }
        // A new adapter is built because both lists have shrunk.
        this.activity.pagerAdapter = new ImagePagerAdapter(this.activity);
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        this.activity.viewPager.setCurrentItem(this.activity.position);
        this.activity.indexText.setText((this.activity.position + 1) + " / " + this.activity.itemCount);
    }

}

/*
 * Grid adapter that shows each encrypted video as a square cell with its file name, a thumbnail
 * and, in edit mode, a selection checkbox. Thumbnails come from the loader's cache, then from
 * loadThumbnail, and otherwise from an asynchronous load tagged with name and position. The
 * flagged field records whether a bitmap was shown. Outside edit mode, binding an item clears its
 * selection.
 */
package com.g365.privatefile;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

class VideoGridAdapter extends BaseAdapter {

    final EncryptVideoActivity activity;
    /**
     * Cell side in pixels, used for both width and height; it is 108 dp until setItemWidth changes
     * it.
     */
    private int itemWidth;

    public VideoGridAdapter(EncryptVideoActivity encryptVideoActivity) {
        this.activity = encryptVideoActivity;
        this.itemWidth = PrivateFileUtils.dpToPx(encryptVideoActivity, 108.0f);
    }

    public void setItemWidth(int i) {
        this.itemWidth = i;
    }

    public int getCount() {
        return this.activity.videos == null ? 0 : this.activity.videos.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end return null.
        return getCount() > position ? (EncryptionFile) this.activity.videos.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.activity.inflater.inflate(R.layout.video_grid_item, null);
        }
        // Set on every bind so that recycled cells also take a changed width.
        view.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemWidth));
        EncryptionFile encryptionFile = (EncryptionFile) this.activity.videos.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(new File(encryptionFile.getFirstName()).getName());
        ImageView imageView = (ImageView) view.findViewById(R.id.label);
        String secondName = encryptionFile.getSecondName();
        Bitmap cachedBitmap = this.activity.loader.getBitmap(PrivateFileUtils.makeTempName(secondName));
        ((EncryptionFile) this.activity.videos.get(position)).flagged = false;
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            Bitmap thumbnail = PrivateFileUtils.loadThumbnail(secondName);
            if (thumbnail == null || thumbnail.isRecycled()) {
                ((EncryptionFile) this.activity.videos.get(position)).flagged = false;
                // Tag the view so the asynchronous load can find it again
                // For secondName "a" at position 5 the tag is "a--5".
                String tag = secondName + "--" + position;
                view.setTag(tag);
                // Cleared so that a recycled cell does not show another video's thumbnail while
                // the load runs.
                imageView.setImageBitmap(null);
                this.activity.loader.load(tag, this.activity.decryptListener);
            } else {
                imageView.setImageBitmap(thumbnail);
                ((EncryptionFile) this.activity.videos.get(position)).flagged = true;
            }
        } else {
            ((EncryptionFile) this.activity.videos.get(position)).flagged = true;
            imageView.setImageBitmap(cachedBitmap);
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        if (this.activity.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(((EncryptionFile) this.activity.videos.get(position)).selected);
        } else {
            ((EncryptionFile) this.activity.videos.get(position)).selected = false;
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }
}

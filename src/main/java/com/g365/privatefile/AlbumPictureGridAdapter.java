/*
 * Grid adapter that draws album files directly from the activity's encryptedFiles list, so the
 * activity edits that list and calls notifyDataSetChanged to update it. Each cell is a square of
 * itemSize pixels with a thumbnail from the activity's image loader and a checkbox that appears
 * only in edit mode.
 */
package com.g365.privatefile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

class AlbumPictureGridAdapter extends BaseAdapter {

  final AlbumActivity activity;

  private int itemSize;

  public AlbumPictureGridAdapter(AlbumActivity activity) {
    super();
    this.activity = activity;
    // The cell side starts at 108 dp converted to pixels and stays there until setItemSize
    // supplies the computed size.
    this.itemSize = PrivateFileUtils.dpToPx(activity, 108f);
  }

  public void setItemSize(int itemSize) {
    this.itemSize = itemSize;
  }

  @Override
  public int getCount() {
    return this.activity.encryptedFiles != null ? this.activity.encryptedFiles.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // A position at or past the end returns null instead of throwing.
    return this.getCount() > position ? this.activity.encryptedFiles.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    if (convertView == null) {
      LayoutInflater inflater = this.activity.inflater;
      view = inflater.inflate(R.layout.media_item, null);
    } else {
      view = convertView;
    }

    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
    // Outside edit mode, drawing a cell clears that file's selected flag, so selections do not
    // carry over once edit mode ends.
    if (this.activity.editMode) {
      checkBox.setVisibility(View.VISIBLE);
      checkBox.setChecked(((EncryptionFile) this.activity.encryptedFiles.get(position)).selected);
    } else {
      ((EncryptionFile) this.activity.encryptedFiles.get(position)).selected = false;
      checkBox.setChecked(false);
      checkBox.setVisibility(View.GONE);
    }

    // Layout params are set on every bind, so a recycled view picks up a changed itemSize.
    view.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));

    EncryptionFile file = (EncryptionFile) this.activity.encryptedFiles.get(position);
    String fullPath = file.getSecondName();
    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
    ((EncryptionFile) this.activity.encryptedFiles.get(position)).flagged = false;
    // flagged is cleared before the load, and AlbumThumbnailCallback sets it again when the image
    // arrives; the position is passed as the key for that lookup.
    this.activity.imageLoader.loadImage(position, fullPath, imageView, new AlbumThumbnailCallback(this),
        true, false, file.isBinary);
    return view;
  }
}

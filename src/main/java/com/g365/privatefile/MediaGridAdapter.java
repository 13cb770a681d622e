/*
 * Grid adapter for the add-media screen that draws the activity's items list as square cells of
 * itemSize pixels. Each cell has a checkbox that mirrors the item's selected flag and a thumbnail
 * from the activity's image loader.
 */
package com.g365.privatefile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.util.PrivateFileUtils;

class MediaGridAdapter extends BaseAdapter {

  final AddMediaActivity activity;

  private int itemSize;

  public MediaGridAdapter(AddMediaActivity activity) {
    super();
    this.activity = activity;
    // 108 dp converted to pixels is used until setItemSize supplies the computed cell side.
    this.itemSize = PrivateFileUtils.dpToPx(activity, 108f);
  }

  public void setItemSize(int itemSize) {
    this.itemSize = itemSize;
  }

  @Override
  public int getCount() {
    return this.activity.items == null ? 0 : this.activity.items.size();
  }

  @Override
  public Object getItem(int position) {
    // A position at or past the end returns null instead of throwing.
    return this.getCount() > position ? this.activity.items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
    FileItem fileItem = (FileItem) this.activity.items.get(position);
    View view;
    if (convertView == null) {
      LayoutInflater inflater = this.activity.inflater;
      view = inflater.inflate(R.layout.media_item, null);
    } else {
      view = convertView;
    }

    // Set on every bind, so a recycled view takes any changed itemSize.
    view.setLayoutParams(layoutParams);

    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
    // The flag is read each time, so a select-all change shows after notifyDataSetChanged.
    checkBox.setChecked(((FileItem) this.activity.items.get(position)).selected);
    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
    // No key or listener is passed, so nothing is notified when the image arrives; the sixth
    // argument is true only when the activity's type is 2.
    this.activity.imageLoader.loadImage(null, fileItem.path, imageView, null, false,
        this.activity.type == 2, false);
    return view;
  }

}

/*
 * Feeds the folder grid with one square cell per folder. Each cell shows the first file of that
 * folder as its thumbnail, with the folder's last path segment as its label. It reads the folder
 * list and map that the activity holds. The cell size starts at 108 dp and is reset by the handler
 * callback once the grid size is known.
 */
package com.g365.privatefile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.util.ArrayList;

class FolderGridAdapter extends BaseAdapter {

  /**
   * Side length in pixels of every cell, applied on each getView call.
   */
  private int columnWidth;
  final ListImageFoldersActivity activity;

  public FolderGridAdapter(ListImageFoldersActivity activity) {
    this.activity = activity;
    columnWidth = PrivateFileUtils.dpToPx(activity, 108.0F);
  }

  public void setColumnWidth(int width) {
    columnWidth = width;
  }

  @SuppressWarnings("unchecked")
  public int getCount() {
    return activity.folderPaths.size();
  }

  @SuppressWarnings("unchecked")
  public Object getItem(int position) {
    return activity.folderPaths.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  @SuppressWarnings("unchecked")
  public View getView(int position, View convertView, ViewGroup parent) {
    View grid;
    // The grid passes a recycled view when it has one, so inflating only happens when none is
    // given.
    if (convertView == null) {
      grid = activity.inflater.inflate(R.layout.grid_item, null);
    } else {
      grid = convertView;
    }

    // Layout params are set on every call so recycled cells pick up a changed column width.
    android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, columnWidth);
    grid.setLayoutParams(params);

    // 获取每个文件夹的第一张照片作为其缩略图
    String path = ((ArrayList<FileItem>) activity.folderMap.get(activity.folderPaths.get(position))).get(0).path;

    // Each folder's list needs at least one item here, or get(0) throws.
    ImageView view = (ImageView) grid.findViewById(R.id.label);
    activity.imageLoader.loadImage(null, path, view, null, false, false, false);

    TextView textView = (TextView) grid.findViewById(R.id.tv_name);
    // The label is the last path segment, e.g. /sdcard/DCIM/Camera shows Camera.
    textView.setText(new File((String) activity.folderPaths.get(position)).getName());
    return grid;
  }
}

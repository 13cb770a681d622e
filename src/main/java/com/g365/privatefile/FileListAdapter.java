/*
 * Binds the activity's items list to file_item rows. It reads the list and searchMode on every
 * call, so notifyDataSetChanged picks up changes. Row views are reused through a FileViewHolder
 * stored as the view tag.
 */
package com.g365.privatefile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.privatefile.model.FileItem;

class FileListAdapter extends BaseAdapter {

    final ListFilesActivity activity;

    FileListAdapter(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public int getCount() {
        // A null list counts as empty.
        return this.activity.items == null ? 0 : this.activity.items.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return getCount() > position ? this.activity.items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // Only new rows are inflated and given a holder; recycled rows already carry one in their
        // tag.
        if (view == null) {
            view = this.activity.inflater.inflate(R.layout.file_item, null);
            FileViewHolder fileViewHolder = new FileViewHolder(this);
            fileViewHolder.icon = (ImageView) view.findViewById(R.id.label);
            fileViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            fileViewHolder.infoView = (TextView) view.findViewById(R.id.tv_info);
            fileViewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(fileViewHolder);
        }
        
        FileViewHolder holder = (FileViewHolder) view.getTag();
        FileItem fileItem = (FileItem) this.activity.items.get(position);
        if (fileItem.isDirectory) {
            holder.icon.setImageResource(R.drawable.folder);
            // Directories show no checkbox and no info line.
            holder.checkBox.setVisibility(View.GONE);
            holder.infoView.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.drawable.file_icon);
            // Visibility is reset in both directions because a recycled row may have been a
            // directory row.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.infoView.setVisibility(View.VISIBLE);
            // Search results show the path, the plain listing shows the size
            if (this.activity.searchMode) {
                holder.infoView.setText(fileItem.path);
            } else {
                holder.infoView.setText(fileItem.size);
            }
            // The checkbox is set on every bind so that a recycled row does not keep another
            // item's check state.
            holder.checkBox.setChecked(fileItem.selected);
        }
        holder.nameView.setText(fileItem.name);
        return view;
    }
}

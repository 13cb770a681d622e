/*
 * Fills the file activity's list rows from its files list, reading the list, inflater and edit
 * flag straight from the activity. Each row shows the base name of the file's first name and the
 * size on disk of its second name. A checkbox shows only while edit mode is on. Views are
 * recycled, with a FileItemViewHolder kept in each view's tag.
 */
package com.g365.privatefile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

class EncryptFileListAdapter extends BaseAdapter
{
    final EncryptFileActivity activity;

    EncryptFileListAdapter(EncryptFileActivity encryptFileActivity)
    {
        super();
        activity = encryptFileActivity;
    }

    public int getCount()
    {
        return activity.files != null ? activity.files.size() : 0;
    }

    public Object getItem(int position)
    {
        // Positions past the end give null rather than an exception.
        if(getCount() > position)
            return activity.files.get(position);
        else
            return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        EncryptionFile encryptionFile = (EncryptionFile)activity.files.get(position);
        FileItemViewHolder holder;
        // The holder is made once per inflated view, so later calls for a reused view skip the
        // findViewById lookups.
        if(view == null)
        {
            view = activity.inflater.inflate(R.layout.file_item, null);
            holder = new FileItemViewHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.tv_name);
            holder.infoView = (TextView)view.findViewById(R.id.tv_info);
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else
        {
            holder = (FileItemViewHolder)view.getTag();
        }
        holder.nameView.setText((new File(encryptionFile.getFirstName())).getName());
        // The size is read from the stored file at the second name; File.length gives 0 when that
        // file is missing.
        holder.infoView.setText(PrivateFileUtils.formatSize((new File(encryptionFile.getSecondName())).length()));
        if(activity.editMode)
        {
            holder.checkBox.setChecked(encryptionFile.selected);
            holder.checkBox.setVisibility(View.VISIBLE);
            return view;
        } else
        {
            // Leaving edit mode also clears the model's selected flag, so no selection carries
            // into the next edit session.
            encryptionFile.selected = false;
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            return view;
        }
    }
}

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

    EncryptFileListAdapter(EncryptFileActivity encryptfileactivity)
    {
        super();
        activity = encryptfileactivity;
    }

    public int getCount()
    {
        // A null list counts as empty, so the list shows nothing before files load.
        return activity.files != null ? activity.files.size() : 0;
    }

    public Object getItem(int i)
    {
        // Positions at or past the count yield null rather than throwing.
        if(getCount() > i)
            return (EncryptionFile)activity.files.get(i);
        else
            return null;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        EncryptionFile encryptionfile = (EncryptionFile)activity.files.get(i);
        FileItemViewHolder holder;
        // Recycled rows reuse the holder stored as their tag, and only new rows inflate and look
        // up views.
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
        holder.nameView.setText((new File(encryptionfile.getFirstName())).getName());
        holder.infoView.setText(PrivateFileUtils.formatSize((new File(encryptionfile.getSecondName())).length()));
        // Outside edit mode the selection is reset as rows draw, so leaving edit mode drops old
        // selections.
        if(activity.editMode)
        {
            holder.checkBox.setChecked(encryptionfile.selected);
            holder.checkBox.setVisibility(0);
            return view;
        } else
        {
            encryptionfile.selected = false;
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(8);
            return view;
        }
    }
}

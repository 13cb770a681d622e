package com.g365.privatefile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

class AlbumGridAdapter extends BaseAdapter
{
    final EncryptPictureActivity activity;
    private int itemSize;

    public AlbumGridAdapter(EncryptPictureActivity encryptpictureactivity)
    {
        super();
        activity = encryptpictureactivity;
        // The default cell is 108dp until setItemSize applies the computed grid size.
        itemSize = PrivateFileUtils.dpToPx(encryptpictureactivity, 108F);
    }

    public void setItemSize(int i)
    {
        itemSize = i;
    }

    public int getCount()
    {
        return activity.albums != null ? activity.albums.size() : 0;
    }

    public Object getItem(int i)
    {
        if(getCount() > i)
            return (AlbumBase)activity.albums.get(i);
        else
            return null;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AlbumBase albumbase = (AlbumBase)activity.albums.get(i);
        if(view == null)
            view = activity.inflater.inflate(R.layout.album_grid_item, null);
        // The size is set on every bind, so recycled cells pick up a new item size.
        view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkBox);
        // Position 0 never shows a check box, and its selected flag is cleared.
        if(activity.editMode && i > 0)
        {
            checkbox.setVisibility(0);
            checkbox.setChecked(albumbase.selected);
        } else
        {
            // Outside edit mode the selections are reset as cells draw.
            albumbase.selected = false;
            checkbox.setChecked(false);
            checkbox.setVisibility(8);
        }
        ImageView imageview = (ImageView)view.findViewById(R.id.label);
        TextView textview = (TextView)view.findViewById(R.id.tv_name);
        // An empty name marks the add cell, which shows only the add layout.
        if(albumbase.getTitle().length() == 0)
        {
            view.findViewById(R.id.add_layout).setVisibility(0);
            view.findViewById(R.id.album_layout).setVisibility(8);
            return view;
        }
        view.findViewById(R.id.add_layout).setVisibility(8);
        view.findViewById(R.id.album_layout).setVisibility(0);
        Object aobj[] = AlbumFileStore.getInstance().getFirstFileInfo(((AlbumBase)activity.albums.get(i)).getId());
        // A null result shows the plain album frame with no image.
        if(aobj != null)
        {
            String s = (String)aobj[0];
            view.findViewById(R.id.label_layout).setBackgroundResource(R.drawable.photo_frame);
            activity.imageLoader.loadImage(null, s, imageview, null, true, false, aobj[1].equals("1"));
        } else
        {
            view.findViewById(R.id.label_layout).setBackgroundResource(R.drawable.my_album);
            imageview.setImageBitmap(null);
        }
        textview.setText(albumbase.getTitle());
        return view;
    }
}

/*
 * Supplies grid cells for the picture activity's album list, reading the list, edit flag, inflater
 * and image loader straight from the activity it holds. Each cell is made square at itemSize and
 * shows a checkbox only in edit mode, never at position 0. An album with an empty title becomes an
 * add cell. Other albums show their first stored file as a thumbnail through the image loader, or
 * a plain album frame when they hold no file.
 */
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
    /**
     * Width and height in pixels of every cell; starts as 108 dp converted to pixels and may be
     * replaced through setItemSize.
     */
    private int itemSize;

    public AlbumGridAdapter(EncryptPictureActivity encryptPictureActivity)
    {
        super();
        activity = encryptPictureActivity;
        itemSize = PrivateFileUtils.dpToPx(encryptPictureActivity, 108F);
    }

    /**
     * A new size reaches a cell only on its next getView, because the layout params are applied
     * there each time.
     */
    public void setItemSize(int size)
    {
        itemSize = size;
    }

    public int getCount()
    {
        return activity.albums != null ? activity.albums.size() : 0;
    }

    public Object getItem(int position)
    {
        // Any position at or past the end gives null rather than an exception.
        if(getCount() > position)
            return activity.albums.get(position);
        else
            return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlbumBase album = (AlbumBase)activity.albums.get(position);
        if(convertView == null)
            convertView = activity.inflater.inflate(R.layout.album_grid_item, null);
        // Set on every call, reused views included, so cells pick up a changed itemSize.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
        // Outside edit mode the model's selected flag is also cleared, so no stale choice carries
        // into the next edit session.
        if(activity.editMode && position > 0)
        {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(album.selected);
        } else
        {
            album.selected = false;
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView)convertView.findViewById(R.id.label);
        TextView textView = (TextView)convertView.findViewById(R.id.tv_name);
        // An empty title marks the add-album entry, which shows only the add layout and skips the
        // thumbnail lookup.
        if(album.getTitle().length() == 0)
        {
            convertView.findViewById(R.id.add_layout).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.album_layout).setVisibility(View.GONE);
            return convertView;
        }
        convertView.findViewById(R.id.add_layout).setVisibility(View.GONE);
        convertView.findViewById(R.id.album_layout).setVisibility(View.VISIBLE);
        // Index 0 of the result is the file path; the entry at index 1 compared with "1" sets the
        // loader's last argument.
        Object firstFile[] = AlbumFileStore.getInstance().getFirstFileInfo(album.getId());
        if(firstFile != null)
        {
            String path = (String)firstFile[0];
            convertView.findViewById(R.id.label_layout).setBackgroundResource(R.drawable.photo_frame);
            activity.imageLoader.loadImage(null, path, imageView, null, true, false, firstFile[1].equals("1"));
        } else
        {
            convertView.findViewById(R.id.label_layout).setBackgroundResource(R.drawable.my_album);
            imageView.setImageBitmap(null);
        }
        textView.setText(album.getTitle());
        return convertView;
    }
}

/*
 * Groups every image in the media store by its parent folder and shows the folders in a grid.
 * onCreate builds folderMap and the sorted folderPaths synchronously. Message 58 goes to
 * FoldersHandlerCallback on window attach and on each configuration change. Tapping a folder opens
 * AddMediaActivity with that folder's items and request code 88, and a result of 68 closes this
 * screen too. finish always returns 88, and flinging pauses the shared ImageLoader until scrolling
 * stops.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ListImageFoldersActivity extends MyActivity implements
	View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    GridView gridView;
    /**
     * From the "albumId" extra, -1 when absent, and forwarded unchanged to AddMediaActivity.
     */
    private int albumId;
    /**
     * Maps each folder path to an ArrayList of FileItem; its keys also fill folderPaths.
     */
    HashMap folderMap;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    /**
     * Folder paths in FileTimeComparator order; grid positions index into this list.
     */
    ArrayList folderPaths;
    FolderGridAdapter folderAdapter;
    Handler handler = new Handler(new FoldersHandlerCallback(this));
    // groups all images of the media store by their parent folder
    private void finishSafely() {
	folderMap = new HashMap();
	String[] projection = new String[] { Media.DATA, Media._ID };
	Cursor cursor = getContentResolver().query(
		Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
	while (cursor.moveToNext()) {
	    String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
	    File file = new File(path);
	    // Rows whose file no longer exists are skipped, so a folder with only such rows gets no
	    // entry.
	    if (file.exists()) {
		String folderpath = file.getParent();
		FileItem item = new FileItem(cursor.getInt(cursor
			.getColumnIndex(Media._ID)), path);
		// Example: /sdcard/DCIM/a.jpg then /sdcard/DCIM/b.jpg give one key, /sdcard/DCIM, with a
		// list of two items.
		if (folderMap.containsKey(folderpath)) {
		    ArrayList list = (ArrayList) folderMap.get(folderpath);
		    list.add(item);
		} else {
		    ArrayList list = new ArrayList();
		    list.add(item);
		    folderMap.put(folderpath, list);
		}
	    }
	}
	cursor.close();
	folderPaths = new ArrayList();
	folderPaths.addAll(folderMap.keySet());
	Collections.sort(folderPaths, new FileTimeComparator(this));
    }

    @Override
    public void finish() {
	setResult(88);
	super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == 88
		&& resultCode == 68) {
	    finish();
	}
    }

    @Override
    public void onAttachedToWindow() {
	super.onAttachedToWindow();
	// Sent after the window is attached; FoldersHandlerCallback handles 58.
	handler.sendEmptyMessage(58);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.click_layout:
	    findViewById(R.id.return_pre).performClick();
	    break;
	case R.id.return_pre:
	    finish();
	    break;
	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	handler.sendEmptyMessage(58);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.list_folders);
	imageLoader = ImageLoader.getInstance(this);
	albumId = getIntent().getIntExtra("albumId", -1);
	inflater = getLayoutInflater();
	// Runs on the main thread during onCreate, before the grid and adapter are set up, so
	// folderMap is filled before any click.
	finishSafely();
	gridView = (GridView) findViewById(R.id.gridView);
	gridView.setOnScrollListener(this);
	gridView.setOnItemClickListener(this);
	findViewById(R.id.return_pre).setOnClickListener(this);
	findViewById(R.id.click_layout).setOnClickListener(this);
	folderAdapter = new FolderGridAdapter(this);
	if (getIntent().hasExtra("tabMode")) {
	    findViewById(R.id.title_layout).setVisibility(View.GONE);
	}
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
	    long id) {
	Intent intent = new Intent(this, AddMediaActivity.class);
	intent.putExtra("albumId", albumId);
	intent.putParcelableArrayListExtra("list",
		(ArrayList) folderMap.get(folderPaths.get(position)));
	startActivityForResult(intent, 88);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	switch (scrollState) {
	case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	    // A fling pauses loading and idle resumes it; touch scrolling leaves the state as it was.
	    imageLoader.setPaused(true);
	    break;
	case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	    imageLoader.setPaused(false);
	    break;
	case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

	    break;
	}
    }
}

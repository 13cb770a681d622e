/*
 * Shows the stored albums from AlbumFileStore in a grid and appends an empty-titled AlbumBase as
 * the last tile, which opens the new-album dialog. Position 0 and that last tile are excluded from
 * selection. In normal mode a tap opens the album in AlbumActivity; in edit mode taps toggle
 * selection, and recovery or deletion works on every file of the selected albums. A photo taken
 * with the camera is offered to the album chooser when the result comes back. Message 568 is
 * handed to the handler's callback on attach and on configuration change, and the image loader is
 * paused while the grid flings.
 */
package com.g365.privatefile;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class EncryptPictureActivity extends MyActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	GridView gridView;
	int albumCount;
	LayoutInflater inflater;
	TextView albumCountView;
	String albumCountFormat;
	ImageLoader imageLoader;
	CheckBox checkAll;
	/**
	 * The last entry is always the added add-album tile, so real albums occupy indices 0 to size
	 * minus 2.
	 */
	ArrayList albums;
	AlbumGridAdapter adapter;
	boolean editMode = false;
	boolean unchecked = false;
	Handler handler = new Handler(new EncryptPictureThumbnailHandler(this));
	String pendingTitle;
	/**
	 * Set by the camera button and checked when request 138 returns.
	 */
	private File cameraFile;

	// Collects the files of all selected albums.
	private ArrayList finishSafely() {
		// Files of all selected albums are merged; two selected albums holding 3 and 4 files give
		// a list of 7.
		ArrayList albums = registerCloseReceiver();
		ArrayList files = new ArrayList();
		int loopSize = albums.size();
		for (int i = 0; i < loopSize; i++) {
			files.addAll(AlbumFileStore.getInstance().getAlbumFiles(((AlbumBase) albums.get(i)).getId()));
		}
		return files;
	}

	final void openAlbum(int albumId, String albumTitle) {
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("albumId", albumId);
		intent.putExtra("albumTitle", albumTitle);
		startActivityForResult(intent, 78);
	}

	// Collects the selected albums; the first entry and the trailing add-album entry are skipped.
	private ArrayList registerCloseReceiver() {
		ArrayList selected = new ArrayList();
		// With 5 entries the loop checks indices 1 to 3; index 0 and the add tile at 4 are never
		// collected, and with 2 entries or fewer nothing is.
		int size = albums.size() - 1;
		for (int i = 1; i < size; i++) {
			AlbumBase album = (AlbumBase) albums.get(i);
			if (album.selected) {
				selected.add(album);
			}
		}
		return selected;
	}

	final void deleteSelectedAlbums() {
		ArrayList albums = registerCloseReceiver();
		int size = albums.size();
		for (int i = 0; i < size; i++) {
			AlbumFileStore.getInstance().deleteAlbum(((AlbumBase) albums.get(i)).getId());
		}
		// The grid is reloaded only after every selected album has been deleted.
		refreshView();
	}

	final void exitEditMode() {
		unchecked = false;
		editMode = false;
		findViewById(R.id.add_picture_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.edit_layout).setVisibility(View.GONE);
		checkAll.setChecked(false);
		adapter.notifyDataSetChanged();
	}

	final void refreshView() {
		// The reload runs later on the handler's thread, not inside the caller.
		handler.post(new PictureReloadRunnable(this));
	}

	@Override
	public void finish() {
		// Image loading is told to stop early, and the worker is started, before the activity
		// closes.
		imageLoader.setExitTasksEarly(true);
		PrivateFileUtils.startWorker();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 138) {
			// If the capture produced no file, nothing is offered to the chooser.
			if (cameraFile != null && cameraFile.exists()) {
				ArrayList files = new ArrayList();
				files.add(new FileItem(cameraFile));
				PrivateFileUtils.showAlbumChooser(files, this, new PictureStateCallback(this));
			}
		} else {
			// For other requests, result 68 carries an album to open and result 58 deletes the
			// selected albums and leaves edit mode; the grid is reloaded in every case.
			if (resultCode == 68) {
				// A missing extra gives -1, which the next check rejects.
				int albumId = data.getIntExtra("albumId", -1);
				if (albumId > -1) {
					openAlbum(albumId, AlbumFileStore.getInstance().getAlbumTitle(albumId));
				}
			} else if (resultCode == 58) {
				for (int i = 0; i < albums.size(); i++) {
					AlbumBase album = (AlbumBase) albums.get(i);
					if (album.selected) {
						AlbumFileStore.getInstance().deleteAlbum(album.getId());
					}
				}
				exitEditMode();
			}
			refreshView();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Earlier queued 568 messages are removed first, so only one is pending.
		handler.removeMessages(568);
		handler.sendEmptyMessage(568);
	}

	@Override
	public void onBackPressed() {
		if (editMode) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.click_layout:
			findViewById(R.id.return_pre).performClick();
			break;
		case R.id.return_pre:
			finish();
			break;
		case R.id.click_layout1:
			findViewById(R.id.edit).performClick();
			break;
		case R.id.edit:
			// More than one entry means at least one album besides the add tile.
			if (albums.size() > 1) {
				if (editMode) {
					exitEditMode();
				} else {
					editMode = true;
					findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.add_picture_layout).setVisibility(View.GONE);
					handler.post(new PictureNotifyRunnable(this));
				}
			}
			break;
		case R.id.camera:
			cameraFile = PrivateFileUtils.takePhoto(this);
			break;
		case R.id.btn_add_picture:
			startActivityForResult(new Intent(this, ListImageFoldersActivity.class), 88);
			break;
		case R.id.recovery:
			// Recovery works on the files inside the selected albums; type 0 is passed for
			// pictures.
			ArrayList selected = finishSafely();
			if (selected.size() > 0) {
				PrivateFileUtils.showOperationDialog(this, new PictureRefreshCallback(this), -1, false, selected,
						0);
			}
			break;
		case R.id.delete:
			// The message gets both counts, for example 2 albums holding 7 files, while the files
			// themselves are what gets passed to the confirm dialog.
			selected = registerCloseReceiver();
			if (selected.size() != 0) {
				ArrayList files = finishSafely();
				PrivateFileUtils.showConfirmDialog(this, files, getString(R.string.delete_albums_confirm,
						Integer.valueOf(selected.size()), Integer.valueOf(files.size())),
						0, new PictureReloadTask(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		handler.removeMessages(568);
		handler.sendEmptyMessage(568);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_encryption);
		imageLoader = ImageLoader.getInstance(this);
		albums = AlbumFileStore.getInstance().getAlbums();
		// This empty-titled entry becomes the add-album tile that the click handlers test for at
		// the last index.
		albums.add(new AlbumBase(""));
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnScrollListener(this);
		adapter = new AlbumGridAdapter(this);
		inflater = getLayoutInflater();
		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.btn_add_picture).setOnClickListener(this);
		findViewById(R.id.recovery).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		findViewById(R.id.click_layout1).setOnClickListener(this);
		albumCountView = (TextView) findViewById(R.id.tv_pic_album_count);
		albumCountFormat = getString(R.string.pic_album_num);
		checkAll = (CheckBox) findViewById(R.id.cbo_check_all);
		checkAll.setOnCheckedChangeListener(new SelectAllPictureCheckedListener(this));
		// refreshView only posts, so the reload happens after onCreate returns.
		refreshView();
		Intent intent = getIntent();
		boolean tabMode = intent.getBooleanExtra("tabMode", false);
		if (tabMode)
			findViewById(R.id.title_layout).setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (editMode) {
			// Same bounds as registerCloseReceiver: position 0 and the add tile cannot be
			// selected.
			if (position != 0 && position != albums.size() - 1) {
				AlbumBase album = (AlbumBase) albums.get(position);
				((AlbumBase) albums.get(position)).selected = !album.selected;
				if (!((AlbumBase) albums.get(position)).selected) {
					unchecked = true;
					checkAll.setChecked(false);
				}
				handler.post(new PictureNotifyRunnable(this));
			}
		} else if (position == albums.size() - 1) {
			PrivateFileUtils.showNewAlbumDialog(this, new PictureProgressCallback(this));
		} else {
			AlbumBase album = (AlbumBase) albums.get(position);
			openAlbum(album.getId(), album.getTitle());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The add tile has no options menu.
		if (position != albums.size() - 1) {
			AlbumBase album = (AlbumBase) albums.get(position);
			String[] items = getResources().getStringArray(R.array.long_click_album);
			new AlertDialog.Builder(this).setItems(items, new AlbumOptionsListener(this, album)).create().show();
		}
		// Consumed on an album, so the press does not also open it.
		return position != albums.size() - 1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Loading pauses only on a fling and resumes when idle; a touch scroll leaves the state
		// unchanged.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.setPaused(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.setPaused(true);
			break;
		default:
			break;
		}
	}
}

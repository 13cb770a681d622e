/*
 * Screen for one album's encrypted files. It has a normal mode and an edit mode that selects files
 * for recovery, deletion or moving. The album id and title come from the intent. refreshGrid posts
 * AlbumLoadRunnable to the grid, and onCreate, onActivityResult and exitEditMode all reload
 * through it. Grid positions index encryptedFiles directly, and each file's selected flag is the
 * only selection state, read back by getCheckedFiles. Adding pictures, the camera and the viewer
 * run as child activities whose results return to onActivityResult. Every call to finish first
 * runs PrivateFileUtils.startWorker.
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
import android.widget.Toast;

import com.g365.privatefile.imageloader.ImageLoader;
import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.service.Listener;
import com.g365.privatefile.service.UpdateCallback;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends MyActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	GridView gridView;
	AlbumPictureGridAdapter adapter;
	int albumId;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	TextView picCountView;
	private TextView titleView;
	String picCountFormat;
	private File cameraFile;
	private CheckBox checkAll;

	/**
	 * Grid positions are used as indexes into this list, so the adapter must show it in the same
	 * order.
	 */
	ArrayList encryptedFiles = new ArrayList();
	/**
	 * True while the edit layout replaces the add-picture layout. Taps then toggle selection
	 * instead of opening the viewer.
	 */
	boolean editMode = false;
	/**
	 * Set when a deselect or a recovery unticks select-all, and cleared by exitEditMode.
	 */
	boolean needRefresh = false;
	/* package */Handler handler = new Handler(new AlbumHandlerCallback(this));
	Listener callback = new AlbumGridRefreshCallback(this);
	UpdateCallback deleteCallback = new AlbumRefreshTask(this);

	/**
	 * Collects selected files in list order and returns an empty list when none are selected.
	 * Every caller checks the size before acting.
	 */
	private ArrayList getCheckedFiles() {
		ArrayList checkedFiles = new ArrayList();
		for (int i = 0; i < encryptedFiles.size(); i++) {
			EncryptionFile file = (EncryptionFile) encryptedFiles.get(i);
			if (file.selected) {
				checkedFiles.add(file);
			}
		}
		return checkedFiles;
	}

	/**
	 * The flags are reset before select-all is unticked, so the checkbox listener already sees
	 * edit mode off and needRefresh false. A reload is queued after that.
	 */
	final void exitEditMode() {
		needRefresh = false;
		editMode = false;
		findViewById(R.id.add_picture_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.edit_layout).setVisibility(View.GONE);
		checkAll.setChecked(false);
		refreshGrid();
	}

	final void refreshGrid() {
		gridView.post(new AlbumLoadRunnable(this));
	}

	@Override
	public void finish() {
		// Runs before super.finish on every finish, including the cancel and return buttons and a
		// normal back press.
		PrivateFileUtils.startWorker();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo taken with the camera
		if (requestCode == 138) {
			// The camera may return without writing the file, so only a file that exists is
			// offered to the album dialogs.
			if (cameraFile != null && cameraFile.exists()) {
				ArrayList files = new ArrayList();
				files.add(new FileItem(cameraFile));
				// With an album id above 0, the photo goes straight to this album's operation
				// dialog. Otherwise the user picks an album.
				if (albumId > 0) {
					PrivateFileUtils.showOperationDialog(this, callback, albumId,
							true, files, 0);
				} else {
					PrivateFileUtils.showAlbumChooser(files, this, callback);
				}
			}
		} else if (requestCode == 88) {
			// Result 68 from the add-picture screen, started with request 88, ends edit mode.
			if (resultCode == 68) {
				exitEditMode();
			}
		}
		// Reloads after every result, whatever the request or result code.
		refreshGrid();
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.return_pre:
			finish();
			break;
		case R.id.click_layout:
			findViewById(R.id.return_pre).performClick();
			break;
		case R.id.btn_add_picture:
			Intent intent = new Intent(this, ListImageFoldersActivity.class);
			intent.putExtra("albumId", albumId);
			startActivityForResult(intent, 88);
			break;
		case R.id.click_layout1:
			findViewById(R.id.edit).performClick();
			break;
		case R.id.edit:
			// With no files the button does nothing, so edit mode never starts on an empty album.
			if (encryptedFiles.size() == 0) {
				return;
			}
			if (editMode) {
				exitEditMode();
			} else {
				editMode = true;
				findViewById(R.id.add_picture_layout).setVisibility(View.GONE);
				findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.camera:
			cameraFile = PrivateFileUtils.takePhoto(this);
			break;
		case R.id.recovery:
			// needRefresh is set and select-all is unticked even when no file was checked.
			final ArrayList checkedFiles = getCheckedFiles();
			if (checkedFiles.size() > 0) {
				PrivateFileUtils.showOperationDialog(this, callback, albumId,
						false, checkedFiles, 0);
			}
			needRefresh = true;
			checkAll.setChecked(false);
			break;
		case R.id.destroy:
			ArrayList checkedFiles1 = getCheckedFiles();
			if (checkedFiles1.size() > 0) {
				PrivateFileUtils
						.showConfirmDialog(this, checkedFiles1,
								getString(R.string.delete_checked_pictures,
										checkedFiles1.size()), 0, deleteCallback);
			}
			break;
		case R.id.move:
			final ArrayList checkedFiles2 = getCheckedFiles();
			if (checkedFiles2.size() == 0) {
				return;
			}
			// Lists every album except this one. titles and ids share indexes, and a final
			// new-album entry has no id. For example, albums 1, 2 and 3 seen from album 2 give
			// titles for 1 and 3 plus the new-album label, and ids [1, 3], so item index 2 means a
			// new album.
			ArrayList albumBases = AlbumFileStore.getInstance().getAlbums();
			ArrayList titles = new ArrayList();
			ArrayList ids = new ArrayList();
			for (int i = 0; i < albumBases.size(); i++) {
				AlbumBase base = (AlbumBase) albumBases.get(i);
				if (base.getId() != albumId) {
					titles.add(base.getTitle());
					ids.add(base.getId());
				}
			}
			titles.add(getString(R.string.new_album));
			String[] items = (String[]) titles.toArray(new String[titles.size()]);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setItems(items, new MoveFolderClickListener(this, items,
					checkedFiles2, ids));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Removing pending 568 messages first keeps repeated configuration changes from queuing
		// more than one.
		handler.removeMessages(568);
		handler.sendEmptyMessage(568);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album);
		imageLoader = ImageLoader.getInstance(this);
		Intent intent = getIntent();
		// Defaults to 0 when absent, which sends camera photos to the album chooser.
		albumId = intent.getIntExtra("albumId", 0);
		inflater = getLayoutInflater();
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnScrollListener(this);
		adapter = new AlbumPictureGridAdapter(this);
		picCountFormat = getString(R.string.encryption_pic_count);
		picCountView = (TextView) findViewById(R.id.tv_pic_count);
		titleView = (TextView) findViewById(R.id.tv_album_title);
		titleView.setText(intent.getStringExtra("albumTitle"));
		titleView.post(new AlbumSendRefreshRunnable(this));

		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.btn_add_picture).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.recovery).setOnClickListener(this);
		findViewById(R.id.destroy).setOnClickListener(this);
		findViewById(R.id.move).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		findViewById(R.id.click_layout1).setOnClickListener(this);

		checkAll = (CheckBox) findViewById(R.id.cbo_check_all);
		checkAll.setOnCheckedChangeListener(new AlbumSelectAllListener(this));

		refreshGrid();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EncryptionFile file = (EncryptionFile) encryptedFiles.get(position);
		// In edit mode a tap only toggles selection. A deselect also unticks select-all and sets
		// needRefresh.
		if (editMode) {
			((EncryptionFile) encryptedFiles.get(position)).selected = !file.selected;
			if (!((EncryptionFile) encryptedFiles.get(position)).selected) {
				needRefresh = true;
				checkAll.setChecked(false);
			}
			adapter.notifyDataSetChanged();
			return;
		}
		// Only flagged files open the viewer, which receives the whole list and the tapped
		// position. An unflagged file shows the decrypting warning instead.
		if (((EncryptionFile) encryptedFiles.get(position)).flagged) {
			Intent intent = new Intent(this, ImageExplorerActivity.class);
			intent.putParcelableArrayListExtra("list", encryptedFiles);
			intent.putExtra("pos", position);
			intent.putExtra("albumId", albumId);
			startActivityForResult(intent, 38);
		} else if (!((EncryptionFile) encryptedFiles.get(position)).flagged) {
			Toast.makeText(this, getString(R.string.warning_decrypting),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The long-press menu acts on a one-item list holding the pressed file. Returning true
		// keeps the press from also firing onItemClick.
		EncryptionFile file = (EncryptionFile) encryptedFiles.get(position);
		ArrayList files = new ArrayList();
		files.add(file);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setItems(getResources().getStringArray(R.array.long_click_item),
				new AlbumOptionsClickListener(this, files, file));
		AlertDialog dialog = builder.create();
		dialog.show();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is consumed here in edit mode to leave that mode, and onBackPressed applies the
		// same rule.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && editMode) {
			exitEditMode();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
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

/*
 * Lists the stored files of type 2 from AlbumFileStore in a grid. finishSafely reloads them, shows
 * either the content or the empty layout, clears the select-all box and posts an adapter refresh.
 * A tap plays a video in VideoPlayerActivity only when its flagged field is true and otherwise
 * shows a warning toast; long presses follow the same rule before offering options. Edit mode
 * toggles selection for recovery or destruction, and leaving it reloads the list through
 * finishSafely. Message 568 is handed to the handler's callback on attach and on configuration
 * change.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.util.ThumbnailLoader;

import java.util.ArrayList;

public class EncryptVideoActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	GridView gridView;
	/**
	 * Replaced on every finishSafely; taps index it by grid position.
	 */
	ArrayList videos;
	private TextView videoCountView;
	private String videoCountFormat;
	private CheckBox checkAll;
	LayoutInflater inflater;
	com.g365.privatefile.util.ThumbnailLoader loader;
	VideoGridAdapter adapter;
	boolean editMode = false;
	boolean unchecked = false;
	Handler handler = new Handler(new VideoThumbnailHandler(this));
	com.g365.privatefile.service.UpdateCallback deleteListener = new VideoReloadTask(this);
	com.g365.privatefile.util.ThumbnailCallback decryptListener = new VideoThumbnailLoadListener(this);
	com.g365.privatefile.service.Listener recoverListener = new EncryptVideoCallback(this);

	/**
	 * The count text is only updated when videos exist; with none, the edit button is hidden and
	 * edit mode is forced off.
	 */
	final void finishSafely() {
		videos = AlbumFileStore.getInstance().getFilesByType(2);
		if (videos.size() > 0) {
			findViewById(R.id.edit).setVisibility(View.VISIBLE);
			findViewById(R.id.no_video_layout).setVisibility(View.GONE);
			findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
			videoCountView.setText(videoCountFormat + videos.size());
		} else {
			findViewById(R.id.edit).setVisibility(View.GONE);
			editMode = false;
			findViewById(R.id.edit_layout).setVisibility(View.GONE);
			findViewById(R.id.btn_add_video).setVisibility(View.VISIBLE);
			findViewById(R.id.no_video_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.content_layout).setVisibility(View.GONE);
		}
		// Every reload clears the select-all box, so select-all never survives a refresh.
		checkAll.setChecked(false);
		handler.post(new VideoAdapterRefresh(this));
	}

	/**
	 * Returns the selected videos in list order, or an empty list.
	 */
	private ArrayList registerCloseReceiver() {
		ArrayList selected = new ArrayList();
		for (int i = 0; i < videos.size(); i++) {
			EncryptionFile file = (EncryptionFile) videos.get(i);
			if (file.selected) {
				selected.add(file);
			}
		}
		return selected;
	}

	private void exitEditMode() {
		unchecked = false;
		checkAll.setChecked(false);
		editMode = false;
		findViewById(R.id.edit_layout).setVisibility(View.GONE);
		findViewById(R.id.btn_add_video).setVisibility(View.VISIBLE);
		// Leaving edit mode reloads from the store rather than just redrawing.
		finishSafely();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returned request, including playback and adding videos, reloads the list.
		finishSafely();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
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
			// Edit mode cannot be entered with an empty list.
			if (videos.size() != 0) {
				if (editMode) {
					exitEditMode();
				} else {
					unchecked = false;
					editMode = true;
					findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_add_video).setVisibility(View.GONE);
					handler.post(new VideoAdapterRefreshOnDelete(this));
				}
			}
			break;
		case R.id.recovery:
			ArrayList selected = registerCloseReceiver();
			if (selected.size() > 0) {
				// Type 2 matches the code used to load this list.
				PrivateFileUtils.showOperationDialog(this, recoverListener, -1, false, selected,
						2);
			}
			break;
		case R.id.destroy:
			selected = registerCloseReceiver();
			if (selected.size() != 0) {
				PrivateFileUtils.showConfirmDialog(this, selected, getString(R.string.delete_videos_confirm,
						Integer.valueOf(selected.size())), 1, deleteListener);
			}
			break;
		case R.id.btn_add_video:
			// The candidate videos go to AddMediaActivity as a parcelable list with type 2; the
			// result reloads this grid.
			ArrayList items = PrivateFileUtils.getVideoItems(this);
			Intent intent = new Intent(this, AddMediaActivity.class);
			intent.putParcelableArrayListExtra("list", items);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 88);
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		handler.sendEmptyMessage(568);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_encryption);
		loader = ThumbnailLoader.getInstance();
		inflater = getLayoutInflater();
		videoCountFormat = getString(R.string.encryption_video_count);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		videoCountView = (TextView) findViewById(R.id.tv_video_count);
		adapter = new VideoGridAdapter(this);
		checkAll = (CheckBox) findViewById(R.id.cbo_check_all);
		checkAll.setOnCheckedChangeListener(new SelectAllListener(this));
		// finishSafely uses videoCountView, videoCountFormat, checkAll and the handler's target
		// adapter, so it must follow their assignments.
		finishSafely();
		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.btn_add_video).setOnClickListener(this);
		findViewById(R.id.recovery).setOnClickListener(this);
		findViewById(R.id.destroy).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		findViewById(R.id.click_layout1).setOnClickListener(this);
		Intent intent = getIntent();
		boolean tabMode = intent.getBooleanExtra("tabMode", false);
		if (tabMode)
			findViewById(R.id.title_layout).setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EncryptionFile file = (EncryptionFile) videos.get(position);
		if (editMode) {
			((EncryptionFile) videos.get(position)).selected = !file.selected;
			if (!((EncryptionFile) videos.get(position)).selected) {
				unchecked = true;
				checkAll.setChecked(false);
			}
			handler.post(new VideoAdapterRefreshOnLoad(this));
		} else {
			// A video whose flagged field is false only gets the warning toast; one that is true
			// is played from its second-name path.
			if (!((EncryptionFile) videos.get(position)).flagged) {
				Toast.makeText(this, getString(R.string.warning_decrypting), Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, VideoPlayerActivity.class);
				intent.putExtra("file", file.getSecondName());
				startActivityForResult(intent, 88);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The press is consumed in both branches, so it never falls through to a normal tap.
		if (!((EncryptionFile) videos.get(position)).flagged) {
			Toast.makeText(this, getString(R.string.warning_decrypting), Toast.LENGTH_LONG).show();
		} else {
			String[] items = getResources().getStringArray(R.array.long_click_item);
			EncryptionFile file = (EncryptionFile) videos.get(position);
			ArrayList selected = new ArrayList();
			selected.add(file);
			new AlertDialog.Builder(this).setItems(items, new VideoDeleteDialogListener(this, selected, file)).create()
					.show();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// In edit mode the back key leaves edit mode instead of closing the activity;
		// onBackPressed applies the same rule.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

/*
 * Lists the stored files of type 3 from AlbumFileStore, sorted by FileNameComparator, with a
 * normal mode where a tap hands the file to DecryptFileTask and an edit mode where taps toggle
 * selection for recovery or destruction. refreshList reloads the list, updates the count and
 * switches between the content and empty layouts, then posts an adapter refresh through the
 * handler. registerCloseReceiver runs on every resume, before finishing and before a recovery or
 * destroy action. It encrypts each leftover temporary copy back into its source behind a progress
 * dialog. Package-private fields such as files, editMode and unchecked can be read by the helper
 * classes built with this activity.
 */
package com.g365.privatefile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class EncryptFileActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ListView listView;
	/**
	 * Replaced on every refreshList; item clicks index it by list position, so it must match what
	 * the adapter shows.
	 */
	ArrayList files;
	EncryptFileListAdapter adapter;
	private TextView fileCountView;
	private String fileCountFormat;
	private CheckBox checkAll;
	private ProgressDialog progressDialog;
	boolean editMode = false;
	Handler handler = new Handler();
	/**
	 * One list reused across calls and cleared each time finishSafely runs.
	 */
	private ArrayList pendingFiles;
	private FileNameComparator sorter;
	LayoutInflater inflater;
	/**
	 * Set true just before checkAll is cleared by a deselecting tap, and reset by exitEditMode;
	 * the select-all listener receives this activity and can read it.
	 */
	boolean unchecked;
	com.g365.privatefile.service.Listener progressListener = new EncryptFileRefreshCallback(this);
	com.g365.privatefile.service.UpdateCallback deleteListener = new EncryptFileRefreshTask(this);

	// Collects the files whose temporary copy still exists.
	private void finishSafely() {
		if (pendingFiles == null) {
			pendingFiles = new ArrayList();
		}
		pendingFiles.clear();
		ArrayList files = AlbumFileStore.getInstance().getFilesByType(3);
		int size = files.size();
		for (int i = 0; i < size; i++) {
			// The temporary path is derived from the file's second name; a file existing there
			// marks a copy that has not been written back.
			String temp = PrivateFileUtils.getTempPath(((EncryptionFile) files.get(i)).getSecondName());
			if (new File(temp).exists()) {
				pendingFiles.add(files.get(i));
			}
		}
	}

	// Writes back each pending temporary copy; the copy is removed on success, the source otherwise.
	private synchronized void registerCloseReceiver() {
		// The dialog is shown before the pending list is built, so it appears briefly even when
		// nothing is pending.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		finishSafely();
		if (pendingFiles.size() > 0) {
			int size = pendingFiles.size();
			for (int i = 0; i < size; i++) {
				EncryptionFile file = (EncryptionFile) pendingFiles.get(i);
				String source = file.getSecondName();
				String path = PrivateFileUtils.getTempPath(source);
				// isBinary chooses encryptMove, with false as its last argument, or encryptCopy;
				// both use the key looked up by the source path.
				if (file.isBinary) {
					if (PrivateFileUtils.encryptMove(path, source, PrivateFileUtils.lookupFileKey(source),
							new EncryptFileCallback(this), false)) {
						new File(path).delete();
					} else {
						new File(source).delete();
					}
				} else {
					if (PrivateFileUtils.encryptCopy(path, source, PrivateFileUtils.lookupFileKey(source),
							new EncryptFileFilterCallback(this))) {
						new File(path).delete();
					} else {
						new File(source).delete();
					}
				}
			}
		}
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	/**
	 * Scans the current list in its sorted order and returns a new list, empty when nothing is
	 * selected.
	 */
	private ArrayList getSelectedFiles() {
		ArrayList outputs = new ArrayList();
		for (int i = 0; i < files.size(); i++) {
			EncryptionFile file = (EncryptionFile) files.get(i);
			if (file.selected) {
				outputs.add(file);
			}
		}
		return outputs;
	}

	/**
	 * Leaves each file's selected flag as it is; only the mode, the layouts and the select-all box
	 * are reset.
	 */
	private void exitEditMode() {
		unchecked = false;
		editMode = false;
		findViewById(R.id.edit_layout).setVisibility(View.GONE);
		findViewById(R.id.btn_add_file).setVisibility(View.VISIBLE);
		checkAll.setChecked(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * With 0 files the edit button is hidden, edit mode is forced off and the empty layout
	 * replaces the content; with 5 files the count reads the format string followed by "5".
	 */
	final void refreshList() {
		files = AlbumFileStore.getInstance().getFilesByType(3);
		Collections.sort(files, sorter);
		fileCountView.setText(fileCountFormat + files.size());
		if (files.size() == 0) {
			findViewById(R.id.edit).setVisibility(View.GONE);
			editMode = false;
			findViewById(R.id.edit_layout).setVisibility(View.GONE);
			findViewById(R.id.btn_add_file).setVisibility(View.VISIBLE);
			findViewById(R.id.content_layout).setVisibility(View.GONE);
			findViewById(R.id.no_file_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.edit).setVisibility(View.VISIBLE);
			findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.no_file_layout).setVisibility(View.GONE);
		}
		// The adapter is notified through a posted runnable rather than directly from here.
		handler.post(new EncryptFileNotifyRunnable(this));
	}

	@Override
	public void finish() {
		// Write-back runs on the calling thread and completes before super.finish closes the
		// activity.
		registerCloseReceiver();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned request reloads the list, whatever the request or result code.
		refreshList();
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
		// The larger click areas forward to the real buttons, so both paths share one handler.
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
			if (editMode) {
				exitEditMode();
			} else {
				editMode = true;
				findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_add_file).setVisibility(View.GONE);
				handler.post(new EncryptFileNotifyRunnable(this));
			}
			break;
		case R.id.recovery:
			// Pending copies are written back before the selection is read, so none is outstanding
			// when the selected files go to the dialog.
			registerCloseReceiver();
			ArrayList selected = getSelectedFiles();
			if (selected.size() > 0) {
				// The trailing 3 matches the type code used to load this list.
				PrivateFileUtils.showOperationDialog(this, new EncryptFileReloadCallback(this), -1, false, selected,
						3);
			}
			break;
		case R.id.destroy:
			registerCloseReceiver();
			selected = getSelectedFiles();
			if (selected.size() > 0) {
				PrivateFileUtils.showConfirmDialog(this, selected, getString(R.string.delete_files_confirm,
						Integer.valueOf(selected.size())), 2, deleteListener);
			}
			break;
		case R.id.btn_add_file:
			// Request 88; whatever comes back, onActivityResult reloads the list.
			startActivityForResult(new Intent(this, ListFilesActivity.class), 88);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_encryption);
		sorter = new FileNameComparator(this);
		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		adapter = new EncryptFileListAdapter(this);
		listView.setAdapter(adapter);
		fileCountFormat = getString(R.string.encryption_file_count);
		fileCountView = (TextView) findViewById(R.id.tv_file_count);
		checkAll = (CheckBox) findViewById(R.id.cbo_check_all);
		checkAll.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
		// refreshList uses sorter, adapter, fileCountFormat and fileCountView, so it must stay
		// below their assignments.
		refreshList();
		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.btn_add_file).setOnClickListener(this);
		findViewById(R.id.recovery).setOnClickListener(this);
		findViewById(R.id.destroy).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		findViewById(R.id.click_layout1).setOnClickListener(this);
		Intent data = getIntent();
		boolean tabMode = data.getBooleanExtra("tabMode", false);
		if (tabMode) {
			findViewById(R.id.title_layout).setVisibility(View.GONE);
		}
		// onResume calls registerCloseReceiver after onCreate, and that method dereferences this
		// dialog, so it must be created here.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.recoverying_files));
		// Not cancelable, so the user cannot dismiss it while copies are being written back.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EncryptionFile file = (EncryptionFile) files.get(position);
		if (editMode) {
			((EncryptionFile) files.get(position)).selected = !file.selected;
			// Only a deselecting tap clears the select-all box; selecting never sets it.
			if (!((EncryptionFile) files.get(position)).selected) {
				unchecked = true;
				checkAll.setChecked(false);
			}
			handler.post(new EncryptFileNotifyRunnable(this));
		} else {
			new DecryptFileTask(this).execute(new EncryptionFile[] { file });
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		String[] items = getResources().getStringArray(R.array.long_click_item);
		EncryptionFile file = (EncryptionFile) files.get(position);
		// A one-item list lets the options listener treat the pressed file like a selection.
		ArrayList selected = new ArrayList();
		selected.add(file);
		new AlertDialog.Builder(this).setItems(items, new EncryptFileOptionsListener(this, selected, file)).create()
				.show();
		// Consumed, so the press does not also open the file.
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

	@Override
	protected void onResume() {
		super.onResume();
		registerCloseReceiver();
	}
}

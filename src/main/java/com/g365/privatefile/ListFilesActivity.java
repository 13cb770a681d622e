/*
 * Browses the file system starting from external storage, or from the data directory's parent when
 * storage is not mounted. It lists entries that pass fileFilter and are both readable and
 * writable, sorted by nameComparator. Tapping a folder enters it, tapping a file toggles its
 * selection, and OK passes the selected files to the operation dialog. Back and the return button
 * first leave search results, then go up one folder, and close only at "/". currentPath and
 * returnButton are static, and FileExplorerTabActivity reads finishSafely and clicks returnButton
 * through them.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.service.Listener;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.view.MyLayout;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class ListFilesActivity extends MyActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener {

    ArrayList items;

    LayoutInflater inflater;

    TextView pathText;

    View bottomLayout;

    private CheckBox selectAllBox;

    /**
     * Set when a file is unselected; nothing in this class clears it.
     */
    boolean selectAllDirty;

    private FileItemComparator nameComparator;
    private Listener selectionListener = new ListFilesResultCallback(
	    this);

    private FileFilter fileFilter = new VisibleFileFilter(this);
    private ListView listView;
    boolean searchMode = false;

    FileListAdapter adapter;
    Handler handler = new Handler();
    EditText keywordEdit;
    /**
     * The root is "/", not the starting folder, so going up from /storage/emulated/0 passes
     * /storage/emulated and /storage before reaching it.
     */
    private static String rootPath = "/";
    static String currentPath = "";
    public static View returnButton;

    /**
     * True only at "/"; FileExplorerTabActivity closes on return when this holds.
     */
    public static boolean finishSafely() {
	return rootPath.equals(currentPath);
    }

    private void loadFiles() {
	// Every listing, including a reload from search results, leaves search mode.
	searchMode = false;
	if (items == null) {
	    items = new ArrayList();
	}
	// listFiles gives null when the folder cannot be listed, so only the parent entry remains
	// then.
	File[] file = new File(currentPath).listFiles(fileFilter);
	items.clear();
	if (!rootPath.equals(currentPath)) {
	    // entry that leads to the parent folder
	    items.add(new FileItem());
	}
	if (file != null) {

	    for (int i = 0; i < file.length; i++) {
		File f = file[i];
		if (f.canRead() && f.canWrite()) {
		    items.add(new FileItem(f));
		}
	    }
	}
	Collections.sort(items, nameComparator);
	// The title refresh is posted to the main thread's queue after the list is rebuilt.
	handler.post(new ListTitleRefresh(this));
    }

    private ArrayList getCheckedItems() {
	ArrayList list = new ArrayList();
	for (int i = 0; i < items.size(); i++) {
	    FileItem item = (FileItem) items.get(i);
	    if (item.selected) {
		list.add(item);
	    }
	}
	return list;
    }

    private void goToParent() {
	// Callers reach this only away from "/", so getParent does not return null.
	currentPath = new File(currentPath).getParent();
	loadFiles();
    }

    @Override
    public void finish() {
	super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Passes the child's data on, and closes when the child returned 68, so that result closes a
	// chain of screens.
	setResult(68, data);
	if (resultCode == 68) {
	    finish();
	}
    }

    /**
     * While true, back only clears it and keeps the current list.
     */
    boolean searching = false;

    @Override
    public void onBackPressed() {
	if (searching) {
	    searching = false;
	} else if (searchMode) {
	    loadFiles();
	} else {
	    if (rootPath.equals(currentPath)) {
		super.onBackPressed();
	    } else {
		goToParent();
	    }
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.return_pre:
	    if (searchMode) {
		loadFiles();
	    } else {
		if (currentPath.equals(rootPath)) {
		    finish();
		} else {
		    goToParent();
		}
	    }
	    break;
	case R.id.cancel:
	    try {
		finish();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	case R.id.btn_search:
	    String keyword = keywordEdit.getText().toString().trim();
	    // A keyword made only of spaces is ignored.
	    if (keyword.length() > 0) {
		new SearchTask(this).execute(keyword);
	    }
	    break;
	case R.id.ok:
	    ArrayList encryptionFiles = getCheckedItems();

	    // With nothing selected, OK does nothing.
	    if (encryptionFiles.size() > 0) {
		PrivateFileUtils.showOperationDialog(this,
			selectionListener, -1,
			true, encryptionFiles,
			3);
		break;
	    }
	}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.list_files);
	inflater = getLayoutInflater();
	nameComparator = new FileItemComparator(this);
	pathText = (TextView)findViewById(R.id.tv_path);
	listView = (ListView) findViewById(R.id.listView);
	listView.setOnItemClickListener(this);
	adapter = new FileListAdapter(this);
	listView.setAdapter(adapter);
	bottomLayout = findViewById(R.id.bottom_layout);
	((MyLayout) findViewById(R.id.main_layout))
		.setListener(new ListScrollListener(this));
	keywordEdit = (EditText)findViewById(R.id.et_keyword);
	keywordEdit
		.setOnFocusChangeListener(new SearchFocusListener(this));

	returnButton = findViewById(R.id.return_pre);
	returnButton.setOnClickListener(this);
	findViewById(R.id.ok).setOnClickListener(this);
	findViewById(R.id.cancel).setOnClickListener(this);
	findViewById(R.id.btn_search).setOnClickListener(this);

	selectAllBox = (CheckBox)findViewById(R.id.cbo_check_all);
	selectAllBox.setOnCheckedChangeListener(new ListSelectAllListener(this));
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED)) {
	    currentPath = Environment.getExternalStorageDirectory()
		    .getAbsolutePath();
	} else {
	    // Environment.getDataDirectory is commonly /data, so this often starts at "/", where
	    // finishSafely is already true.
	    currentPath = Environment.getDataDirectory().getParent();
	}
	// FileExplorerTabActivity sets this extra when it hosts this screen as a tab.
	if (getIntent().hasExtra("tabMode")) {
	    findViewById(R.id.title_layout).setVisibility(View.GONE);
	}
	loadFiles();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
	    long id) {
	FileItem item = (FileItem) items.get(position);
	if (item.isDirectory) {
	    if (item.name.equals("..")) {
		goToParent();
	    } else {
		currentPath = item.path;
		loadFiles();
	    }
	} else {
	    ((FileItem) items.get(position)).selected = !item.selected;
	    if (!((FileItem) items.get(position)).selected) {
		selectAllDirty = true;
	    }
	    handler.post(new ListAdapterRefresh(this));
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed unless it arrives at "/" outside search, where super handles it.
	boolean returnValue = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    if (searching) {
		searching = false;
	    } else if (searchMode) {
		loadFiles();
	    } else {
		if (rootPath.equals(currentPath)) {
		    returnValue = super.onKeyDown(keyCode, event);
		} else {
		    goToParent();
		}
	    }
	} else {
	    returnValue = super.onKeyDown(keyCode, event);
	}
	return returnValue;
    }
}

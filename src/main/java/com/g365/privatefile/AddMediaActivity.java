/*
 * Grid screen for picking from media items passed in by intent, then handing the selection to
 * PrivateFileUtils for an album chooser or an operation dialog. onCreate reads the list, type and
 * albumId extras, sorts the items and wires the grid and buttons. Taps flip each FileItem's
 * selected flag in place and post a refresh runnable, and OK gathers the flagged items. Result
 * code 68 goes back to the caller both on cancel and when a child screen returns it. Image loading
 * pauses while the grid flings.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.service.Listener;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AddMediaActivity extends MyActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	GridView gridView;
	ArrayList items;
	LayoutInflater inflater;
	MediaGridAdapter adapter;
	ImageLoader imageLoader;
	private CheckBox checkAll;
	/**
	 * -1 means no target album was given, so OK offers the album chooser for pictures instead of
	 * the operation dialog.
	 */
	private int albumId = -1;

	/**
	 * Media type from the intent: 2 takes the video path, and any other value takes the picture
	 * path.
	 */
	int type = 0;
	boolean tabMode = false;
	boolean hasUncheckedItem = false;
	private Listener callback = new AddMediaResultCallback(this);

	/* package */Handler handler = new Handler(new AddMediaHandlerCallback(this));

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen returning 68 makes this screen pass the same code to its own caller and
		// close.
		if (resultCode == 68) {
			setResult(68);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Message message = handler
				.obtainMessage(568);
		message.sendToTarget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			setResult(68);
			super.finish();
			break;
		case R.id.return_pre:
			finish();
			break;
		case R.id.click_layout:
			findViewById(R.id.return_pre).performClick();
			break;

		case R.id.ok:
			ArrayList selectedItems = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				FileItem item = (FileItem) items.get(i);
				if (item.selected) {
					selectedItems.add(item);
				}
			}

			// Video
			if (type == 2) {
				// Videos need at least one selected item, while pictures go on even with an empty
				// selection.
				if (selectedItems.size() > 0) {
					PrivateFileUtils.showOperationDialog(this, callback, albumId,
							true, selectedItems, 2);
				}
				break;
			}

			// Picture
			if (albumId < 0) {
				PrivateFileUtils.showAlbumChooser(selectedItems, this, callback);
			} else {
				PrivateFileUtils.showOperationDialog(this, callback, albumId,
						true, selectedItems, 0);
			}
			break;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handler.sendEmptyMessage(568);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_media);

		imageLoader = ImageLoader.getInstance(this);
		Intent intent = getIntent();
		albumId = intent.getIntExtra("albumId", -1);

		if (intent.hasExtra("tabMode")) {
			findViewById(R.id.title_layout).setVisibility(View.GONE);
			tabMode = true;
		}

		items = intent.getParcelableArrayListExtra("list");
		type = intent.getIntExtra("type", 0);
		if (type == 2) {
			TextView tv = (TextView) findViewById(R.id.tv_title);
			tv.setText(R.string.add_video);
			// This check runs before the null replacement below, so both a missing list and an
			// empty list show the toast.
			if (items == null || items.size() == 0) {
				Toast.makeText(this, R.string.no_videos, Toast.LENGTH_LONG).show();
			}
		}

		// A missing extra becomes an empty list, so sorting, the adapter and item clicks never see
		// null.
		if (items == null) {
			items = new ArrayList();
		}
		Collections.sort(items, new FileDateComparator(this));

		inflater = getLayoutInflater();
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);
		adapter = new MediaGridAdapter(this);

		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		checkAll = (CheckBox) findViewById(R.id.cbo_check_all);
		checkAll.setOnCheckedChangeListener(new SelectAllMediaListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FileItem item = (FileItem) items.get(position);
		((FileItem) items.get(position)).selected = !item.selected;
		// hasUncheckedItem is set before setChecked(false), so it is already true when the
		// select-all listener fires for that change.
		if (!((FileItem) items.get(position)).selected) {
			hasUncheckedItem = true;
			checkAll.setChecked(false);
		}
		handler.post(new AddMediaRefreshRunnable(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading pauses only during a fling and resumes when the grid is idle. Touch scrolling
		// leaves the current state as it is.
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

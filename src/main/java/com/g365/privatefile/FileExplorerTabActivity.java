/*
 * Hosts three tabs (pictures, videos and files), chosen through a radio group. Its listener adds
 * each tab's activity on the first selection and only switches to it afterwards. onCreate checks
 * the files button, so the files tab is created and shown first. A HomeKeyReceiver for the system
 * close-dialogs broadcast and the app's finishAction is registered in onCreate, registered again
 * on each resume, and dropped in finish and onDestroy. While the files tab is current, the back
 * button uses ListFilesActivity's static state to decide whether to close or to click its return
 * button and go up one folder.
 */
package com.g365.privatefile;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.CleanupTasks;
import com.g365.privatefile.util.PrivateFileUtils;

public class FileExplorerTabActivity extends TabActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioButton picturesButton;
	private RadioButton videoButton, fileButton;
	/**
	 * The tags double as indicator text; the files tab uses "3", not "2".
	 */
	private final String tagPictures="0", tagVideos="1", tagFiles="3";

	private boolean picturesTabAdded = false;
	private boolean videosTabAdded = false;
	private boolean filesTabAdded = false;
	/**
	 * True only after the files radio button was checked; onClick uses it to route back presses.
	 */
	private boolean fileTabSelected=false;

	final void closeActivity() {
		finish();
	}

	/**
	 * tabAdded is the caller's flag, which the caller sets to true right after, so the first call
	 * for a tag builds the spec and later calls only switch to it. For example, the first video
	 * selection adds tab "1" with its intent, and the second just makes "1" current.
	 */
	private void addTab(String tabTag, Class activityClass, boolean tabAdded) {
		TabHost host = getTabHost();
		if (!tabAdded) {
			TabHost.TabSpec spec = host.newTabSpec(tabTag);
			spec.setIndicator(tabTag);
			Intent intent = new Intent(this, activityClass);
			intent.putExtra("tabMode", true);
			if (tabTag.equals(tagVideos)) {
				intent.putExtra("type", 2);
				// The video list is read once, when the tab is built; reselecting the tab does not
				// reload it.
				intent.putParcelableArrayListExtra("list", PrivateFileUtils.getVideoItems(this));
			}
			spec.setContent(intent);
			host.addTab(spec);
		}
		host.setCurrentTabByTag(tabTag);
	}

	private HomeKeyReceiver fileChangeReceiver;

	private void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(MyActivity.finishAction);
		// Drops the registration from onCreate or an earlier resume, so each broadcast comes once.
		try {unregisterReceiver(fileChangeReceiver);} catch (Exception e) {}
		registerReceiver(fileChangeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Also released when the system destroys the screen without finish.
		try {unregisterReceiver(fileChangeReceiver);} catch (Exception e) {}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException. It
			// is ignored here because onDestroy repeats this step.
			unregisterReceiver(fileChangeReceiver);
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdo_picture:
			addTab(tagPictures, ListImageFoldersActivity.class,
					picturesTabAdded);
			picturesTabAdded = true;
			// The selected tab's label turns green and the other two turn white.
			picturesButton.setTextColor(0xff97b470);
			videoButton.setTextColor(0xffFFFFFF);
			fileButton.setTextColor(0xffFFFFFF);
			fileTabSelected=false;
			break;
		case R.id.rdo_video:
			addTab(tagVideos, AddMediaActivity.class, videosTabAdded);
			videosTabAdded = true;
			picturesButton.setTextColor(0xFFFFFFFF);
			videoButton.setTextColor(0xff97b470);
			fileButton.setTextColor(0xffFFFFFF);
			fileTabSelected=false;
			break;
		case R.id.rdo_file:
			addTab(tagFiles, ListFilesActivity.class, filesTabAdded);
			filesTabAdded = true;
			picturesButton.setTextColor(0xFFFFFFFF);
			videoButton.setTextColor(0xffFFFFFF);
			fileButton.setTextColor(0xff97b470);
			fileTabSelected=true;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_layout:
			// The wider click area acts the same as the return button.
			findViewById(R.id.return_pre).performClick();
			break;
		case R.id.return_pre:
			// inside a sub folder of the file tab, go up one level instead of closing
			if(!fileTabSelected||ListFilesActivity.finishSafely())
			{
				finish();
			}
			else
				ListFilesActivity.returnButton.performClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_layout);
		picturesButton = (RadioButton) findViewById(R.id.rdo_picture);
		videoButton = (RadioButton) findViewById(R.id.rdo_video);
		fileButton = (RadioButton) findViewById(R.id.rdo_file);
		((RadioGroup) findViewById(R.id.radioGroud))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.rdo_file)).setChecked(true);
		// The files tab already exists here: the group listener was set before the files button
		// was checked, so checking it ran onCheckedChanged.
		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		// The receiver gets this activity and must exist before registerCloseReceiver runs.
		fileChangeReceiver = new HomeKeyReceiver(this);
		registerCloseReceiver();
		// IndexActivity.finish runs every registered task through CleanupTasks.runAll.
		CleanupTasks.register(new FileExplorerRefreshRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the first resume registers again the receiver that
		// onCreate just registered. The unregister step in registerCloseReceiver keeps it to one
		// registration.
		registerCloseReceiver();
	}

}

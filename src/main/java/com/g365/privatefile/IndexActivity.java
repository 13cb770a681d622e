/*
 * Home screen whose buttons record a Statistics count and open settings, the three encryption
 * screens or the file explorer tabs. onCreate may start the security question dialog and an update
 * check, and posts IndexEnableButtonRunnable after 800 ms. Back needs two presses within 1.5 s,
 * handled in both onKeyDown and onBackPressed through the shared exitPending flag and a toast.
 * finish tears down app-wide state before closing. It reports session time, may open the
 * important-notice screen, stops and clears the image cache, sends a media-mounted broadcast and
 * finishAction, and runs all CleanupTasks.
 */
package com.g365.privatefile;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.service.MyAdminReceiver;
import com.g365.privatefile.service.UpdateCheckTask;
import com.g365.privatefile.util.CleanupTasks;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.imageloader.ImageLoader;

public class IndexActivity extends MyActivity implements View.OnClickListener {
	private Handler handler;
	Toast backToast;
	/**
	 * Posted 1500 ms after the first back press and removed by the second; it runs through
	 * handler.
	 */
	private Runnable resetExitTask;
	/**
	 * Set by the first back press; while it is true, the next press exits.
	 */
	boolean exitPending = false;
	long startTime;
	private ComponentName adminComponent; // 代表设备管理组件
	private DevicePolicyManager policyManager; // 系统设备管理服务

	@Override
	public void finish() {
		// Elapsed time in whole seconds, truncated by long division: 95,400 ms gives 95.
		android.content.a_2.a(this, (System.currentTimeMillis() - startTime) / (long) 1000);
		if (PrivateFileUtils.getNotifyFlag(this)) {
			Intent intent = new Intent(this, ShowImportantNotifyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// The loader singleton is told to end its tasks early before its cache is cleared in the
		// background.
		ImageLoader.getInstance(this).setExitTasksEarly(true);
		ImageLoader.getInstance(this).clearCacheInBackground();
		try {
			// A failure of this broadcast is ignored, so the rest of the teardown still runs.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));
		} catch (Exception e) {
		}
		// FileExplorerTabActivity's receiver listens for this action.
		sendBroadcast(new Intent(finishAction));
		// Runs tasks registered elsewhere, such as FileExplorerTabActivity's refresh runnable.
		CleanupTasks.runAll();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result pair opens login with set_new_password, and this screen
		// then closes; every other result only reaches super.
		if (requestCode == 88
				&& resultCode == 58) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("set_new_password", true);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Same two-press rule as onKeyDown; the second press cancels the hint and the pending
		// reset, then exits through super.
		if (!exitPending) {
			exitPending = true;
			backToast.show();
			handler.postDelayed(resetExitTask, 1500);
		} else {
			backToast.cancel();
			handler.removeCallbacks(resetExitTask);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.click_layout:
			findViewById(R.id.more).performClick();
			break;
		case R.id.more:
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.pic_encryption:
			Statistics.getInstance().addCount(this, 5, 1);
			intent = new Intent(this, EncryptPictureActivity.class);
			startActivity(intent);
			break;
		case R.id.file_encryption:
			Statistics.getInstance().addCount(this, 7, 1);
			intent = new Intent(this, EncryptFileActivity.class);
			startActivity(intent);
			break;
		case R.id.video_encryption:
			Statistics.getInstance().addCount(this, 6, 1);
			intent = new Intent(this, EncryptVideoActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_add_private:
			Statistics.getInstance().addCount(this, 4, 1);
			startActivity(new Intent(this, FileExplorerTabActivity.class));
			break;
		case R.id.recommend:
			android.content.a_2.a(this, false, false, null);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);
		handler = new Handler(new IndexHandlerCallback(this));
		resetExitTask = new IndexCancelRunnable(this);
		adminComponent = new ComponentName(this, MyAdminReceiver.class);
		policyManager = (DevicePolicyManager) this
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.pic_encryption).setOnClickListener(this);
		findViewById(R.id.video_encryption).setOnClickListener(this);
		findViewById(R.id.file_encryption).setOnClickListener(this);
		findViewById(R.id.btn_add_private).setOnClickListener(this);
		findViewById(R.id.click_layout).setOnClickListener(this);
		findViewById(R.id.recommend).setOnClickListener(this);
		boolean askedSecurity = false;
		// The question dialog appears only when device admin is not active and the stored setting
		// allows it.
		if (!policyManager.isAdminActive(adminComponent)) {
			if (PrivateFileUtils.getShowSecuritySetting(this)) {
				Intent intent = new Intent(this,
						AskForSetSecurityQuestionDialog.class);
				// A Messenger around handler lets the dialog send messages back to
				// IndexHandlerCallback.
				intent.putExtra("msg", new Messenger(handler));
				intent.putExtra("first_login", getIntent().getBooleanExtra(
						"first_login", false));
				startActivity(intent);
				askedSecurity = true;
			}
		}
		// Runs only when isUpdateCheckedRecently returns false and a network is connected.
		if (!PrivateFileUtils.isUpdateCheckedRecently(this)) {
			if (PrivateFileUtils.isNetworkConnected(this)) {
				new UpdateCheckTask(this, false, false).execute();
			}
		}
		if (askedSecurity)
			findViewById(R.id.btn_add_private).setEnabled(false);
		// Posted in every case, whether or not the add button was disabled just above.
		handler.postDelayed(new IndexEnableButtonRunnable(this), 800);
		backToast = Toast.makeText(this, R.string.re_press_back_finish,
				Toast.LENGTH_SHORT);
		// The recommend area stays as the layout defines it unless a_2.f returns true.
		if (android.content.a_2.f(this)) {
			findViewById(R.id.recommend_layout).setVisibility(View.VISIBLE);
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// first press only shows a hint, a second one within 1.5 s exits
			if (!exitPending) {
				exitPending = true;
				backToast.show();
				handler.postDelayed(resetExitTask, 1500);
				return true;
			} else {
				// The second press cancels the hint and the reset, then lets super handle the key;
				// exitPending stays true.
				backToast.cancel();
				handler.removeCallbacks(resetExitTask);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

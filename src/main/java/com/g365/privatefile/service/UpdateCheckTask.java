/*
 * Runs an update check on an AsyncTask worker thread for an activity. onPreExecute posts a
 * progress dialog when showDialog is set, and doInBackground calls PrivateFileUtils.checkUpdate
 * with an UpdateCheckCallback. That callback posts its result dialogs through the same handler,
 * and onPostExecute cancels the progress dialog again.
 */
package com.g365.privatefile.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.g365.privatefile.util.PrivateFileUtils;

public class UpdateCheckTask extends AsyncTask<Void, Integer, Void> {
	boolean showDialog = true;

	private UpdateCallback callback;
	Activity context;

	boolean notifyIfNoUpdate = false;

	ProgressDialog progressDialog;

	private void showProgressDialog() {
		if (showDialog) {
			handler.post(new ShowProgressRunnable(this));
		}
	}

	public UpdateCheckTask(Activity activity, boolean showStartDialog,
			boolean notifyDialogIfNoUpdate) {
		this.context = activity;
		this.showDialog = showStartDialog;
		this.notifyIfNoUpdate = notifyDialogIfNoUpdate;
		this.callback = new UpdateCheckCallback(this);
	}

	/**
	 * Created together with the task, so it posts to the looper of the thread that constructs the
	 * task; every dialog runnable goes through it.
	 */
	Handler handler = new Handler();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		showProgressDialog();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return checkUpdate(params);
	}

	/**
	 * Returns null whatever the check reports; results reach the UI only through the callback.
	 */
	protected Void checkUpdate(Void... params) {
		PrivateFileUtils.checkUpdate(context, callback);
		return null;
	}

	public void postUpdateDialog(final String updateInfo, final String url,
			final String fileSize, final boolean startDownload) {
		handler.post(new ShowUpdateDialogRunnable(this, updateInfo,
				startDownload, url, fileSize));
	}

	@Override
	protected void onPostExecute(Void dismissProgress) {
		dismissProgress(dismissProgress);
	}

	protected void dismissProgress(Void dismissProgress) {
		super.onPostExecute(dismissProgress);
		if (showDialog) {
			// progressDialog is set only once the posted ShowProgressRunnable has run, so this
			// call depends on that post having run before onPostExecute.
			progressDialog.cancel();
		}
	}
}

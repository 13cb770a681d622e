/*
 * Background task that moves a video between its encrypted and plain files for the player
 * activity. In decrypt mode it shows a wait dialog, decrypts filePath into fileName off the main
 * thread, and then hands playback to PlayVideoRunnable. In encrypt mode it encrypts fileName back
 * into filePath with the key found for that path, then finishes the activity.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

class VideoCopyTask extends AsyncTask {
  public boolean encrypt = false;
  ProgressDialog progressDialog;

  public VideoCopyTask(VideoPlayerActivity activity, boolean encrypt) {
    this.activity = activity;
    this.encrypt = encrypt;
  }

  /**
   * Created with the task, so it already exists when copyFiles and PlayVideoRunnable use it.
   */
  PeriodicTask progressListener = new VideoCopyProgressListener(this);
  final VideoPlayerActivity activity;

  protected Void copyFiles(Void... params) {
    if (this.encrypt) {
      String key = PrivateFileUtils.lookupFileKey(this.activity.filePath);
      // If no key is found, nothing is encrypted, but onCopyFinished still finishes the activity.
      if (key != null) {
        if (new File(this.activity.fileName).exists()) {
          PrivateFileUtils.encryptMove(this.activity.fileName, this.activity.filePath, key,
              this.progressListener, true);
        }
      }
    } else if (new File(this.activity.filePath).exists()) {
      PrivateFileUtils.decryptMove(this.activity.filePath, this.activity.fileName,
          this.progressListener, true);
    }

    return null;
  }

  protected void onCopyFinished(Void result) {
    super.onPostExecute(result);
    if (this.encrypt) {
      this.activity.finishNow();
    } else {
      // onPostExecute already runs on the UI thread, so runOnUiThread runs the playback at once.
      this.activity.runOnUiThread(new PlayVideoRunnable(this));
    }
  }

  @Override
  protected Object doInBackground(Object... params) {
    return this.copyFiles();
  }

  @Override
  protected void onPostExecute(Object result) {
    this.onCopyFinished((Void) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Encrypt mode shows no dialog and leaves progressDialog null, so only the decrypt path,
    // through PlayVideoRunnable, cancels it.
    if (!this.encrypt) {
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setMessage(this.activity.getString(R.string.wait));
      this.progressDialog.show();
    }
  }
}

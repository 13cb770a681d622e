/*
 * Runs on the UI thread after the decrypting copy: closes the wait dialog, decrypts filePath into
 * fileName again if filePath still exists, and starts playback from fileName.
 */
package com.g365.privatefile;

import android.net.Uri;

import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

class PlayVideoRunnable implements Runnable {
  PlayVideoRunnable(VideoCopyTask task) {
    this.task = task;
  }

  final VideoCopyTask task;

  @Override
  public void run() {
    this.task.progressDialog.cancel();
    if (new File(this.task.activity.filePath).exists()) {
      PrivateFileUtils.decryptMove(this.task.activity.filePath, this.task.activity.fileName,
          this.task.progressListener, true);
    }
    // Playback starts even when nothing was decrypted, using whatever file is at fileName.
    this.task.activity.videoView.setVideoURI(Uri.fromFile(new File(this.task.activity.fileName)));
    this.task.activity.videoView.start();
  }
}

/*
 * Progress hook for the encrypt or decrypt task. It adds up bytes, blocks while the user has
 * paused, and posts progress bar updates. It also records each finished file in the album store.
 * On encryption it inserts the file and counts images, videos and other files. On decryption it
 * deletes the store entry and, when one was removed, adds the file back to the system media by
 * mode.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.MediaTypeChecker;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import com.g365.privatefile.model.PeriodicTask;

class OperationCallback extends PeriodicTask {

  final OperationTask task;

  OperationCallback(OperationTask task) {
    this.task = task;
  }

  @Override
  protected void tick() {
    super.tick();
    task.dialog.handler.post(new OperationProgressRunnable(this));
  }

  @Override
  public boolean isDue(long currentPos) {
    // Runs on the worker thread; the progress runnable divides this sum by totalBytes.
    task.processedBytes += currentPos;
    if (task.dialog.paused) {
      // Blocks this worker thread until the prompt replies through the dialog's handler.
      task.dialog.waitForDialog();
    }

    // Becomes false once the dialog is cancelled or the user stops the run.
    return task.dialog.running;
  }

  @Override
  public void onUpdate(Object... results) {
    super.onUpdate(results);

    // Nothing is recorded after a stop or when no results arrive; results hold the source path,
    // the target path and a flag.
    if (results == null || !task.dialog.running) {
      return;
    }

    ++task.dialog.processedCount;

    OperationProgressDialog dialog = task.dialog;
    if (task.dialog.isEncrypt) {
      // Mode 3 sorts each file by type: an image is stored as mode 0, a video as mode 2, and
      // anything else keeps mode 3, always in the first album.
      if (task.dialog.mode == 3) {
        String file = (String) results[0];
        int iMode = task.dialog.mode;
        if (MediaTypeChecker.isImage(file)) {
          dialog.imageCount++;
          iMode = 0;
        } else if (MediaTypeChecker.isVideo(file)) {
          dialog.videoCount++;
          iMode = 2;
        } else {
          dialog.otherCount++;
        }

        AlbumFileStore.getInstance().insertFile(AlbumFileStore.getInstance().getFirstAlbumId(),
            task.dialog.total, iMode, (String) results[0], (String) results[1], (Boolean) results[2]);
      } else {
        long id = AlbumFileStore.getInstance().insertFile(task.dialog.folderId,
            task.dialog.total, task.dialog.mode, (String) results[0], (String) results[1], (Boolean) results[2]);
        // Only a positive id from the insert counts as a stored file.
        if (id > 0) {
          ++dialog.otherCount;
        }
      }
    } else {
      String source = (String) results[0];
      int id = AlbumFileStore.getInstance().deleteFile(source);
      // The delete result is added as is, so only a positive count triggers the media store and
      // thumbnail steps.
      dialog.otherCount += id;
      if (id > 0) {
        // 将照片添加到系统里去
        if (task.dialog.mode == 2) {
          PrivateFileUtils.addVideoToMediaStore(task.dialog.context, (String) results[1]);
        } else if (task.dialog.mode == 0) {
          PrivateFileUtils.addImageToMediaStore(task.dialog.context, (String) results[1]);
        }

        PrivateFileUtils.deleteThumbnail(source);
      }
    }
  }
}

/*
 * Runs one encrypt or decrypt pass over the dialog's items on a background thread, with progress
 * reported through OperationCallback. Before starting, it sums the file sizes for the byte-based
 * progress bar and marks the dialog running. Each item then gets a target path, a counter update
 * and a move or copy, with a blocking prompt if the user paused. When images or videos were
 * counted, it may show a summary and wait on the shared lock. It then closes the dialog, shows a
 * toast of the count and passes the three counts to the listener.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Messenger;
import android.widget.Toast;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.MediaTypeChecker;
import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.UUID;

class OperationTask extends AsyncTask<Void, Void, Void> {

  final OperationProgressDialog dialog;
  /**
   * Root of the external card found for the first item outside main storage; once set it is reused
   * for later items in this run.
   */
  private String storagePath;
  /**
   * Sum of item sizes from onPreExecute and the denominator of the progress percent.
   */
  long totalBytes;
  /**
   * Grows on the worker thread in OperationCallback.isDue and is read on the UI thread for the
   * bar.
   */
  long processedBytes;
  String progressMessage;
  PeriodicTask fileCallback = new OperationCallback(this);

  OperationTask(OperationProgressDialog dialog) {
    this.dialog = dialog;
  }

  protected Void doWork(Void... voids) {
    String encryptDir = PrivateFileUtils.getEncryptDir().getAbsolutePath();
    String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
    // Name of the main storage root, also used to match paths that begin with a slash and that
    // name.
    String sdcardName = new File(sdcard).getName();

    if (dialog.isEncrypt) {
      // 加密
      //把目标文件移到加密目录下
      int count = dialog.encryptItems.size();

      String key = PrivateFileUtils.getLatestPart1();
      // Without a key no file is touched, and the finish step still runs and toasts a count of 0.
      if (key == null) {
        return null;
      }

      // The loop also stops early once running is cleared by a cancel or by the stop choice.
      for (int i = 0; i < count && dialog.running; i++) {
        String sourcePath = ((FileItem) dialog.encryptItems.get(i)).path;

        String targetPath;
        if (sourcePath.startsWith(sdcard) || sourcePath.startsWith("/" + sdcardName)) {
          // A file on main storage gets a random name in the main encrypt directory: a UUID with
          // its dashes turned into underscores.
          targetPath = encryptDir + "/" + UUID.randomUUID().toString().replaceAll("-", "_");
        } else {
          // 保存到其它外置存储卡

          if (storagePath == null) {
            File file = new File(sourcePath);
            String parent = file.getParent();
            // Walks up the parents, and the first ancestor whose parent is /mnt, in any case,
            // becomes the card root; e.g. /mnt/sdcard2/a/b.jpg gives /mnt/sdcard2.
            while (parent != null) {
              if (parent.equalsIgnoreCase("/mnt")) {
                storagePath = file.getAbsolutePath();

                if (PrivateFileUtils.findCardInfo(storagePath) == null) {
                  // 将卡号添加到系统
                  PrivateFileUtils.addCard(storagePath);
                }
                break;
              }
              file = new File(parent);
              parent = file.getParent();
            }
          }

          if (storagePath == null) {
            // 在已挂载的存储路径中查找, 把卡号添加到系统
            HashSet<String> set = PrivateFileUtils.getMountPoints();
            // Paths not under /mnt fall back to the mount points, and the first one the path
            // contains wins, in the set's iteration order.
            String[] paths = set.toArray(new String[set.size()]);
            for (int j = 0; j < paths.length; j++) {
              if (sourcePath.contains(paths[j])) {
                storagePath = paths[j];
                if (PrivateFileUtils.findCardInfo(storagePath) == null) {
                  PrivateFileUtils.addCard(storagePath);
                }
                break;
              }
            }
          }

          File dir = PrivateFileUtils.getEncryptDirIn(storagePath);
          targetPath = dir.getAbsolutePath() + "/" + UUID.randomUUID().toString().replaceAll("-", "_");
        }

        // 1-based for the counter, so the first item shows 1/count.
        final int index = i + 1;
        dialog.handler.post(new EncryptCountRunnable(this, index, count));

        // Mode 2 and videos are moved with the flag true. Other binary files are moved with false,
        // and everything else is copied.
        if (dialog.mode != 2 && !MediaTypeChecker.isVideo(sourcePath)) {
          if (PrivateFileUtils.isBinaryFile(sourcePath)) {
            PrivateFileUtils.encryptMove(sourcePath, targetPath, key, fileCallback, false);
          } else {
            PrivateFileUtils.encryptCopy(sourcePath, targetPath, key, fileCallback);
          }
        } else {
          // 视频文件，移动存储
          PrivateFileUtils.encryptMove(sourcePath, targetPath, key, fileCallback, true);
        }

        // A back press that comes after the callback's last check is handled here, once the file
        // is done.
        if (dialog.paused) {
          dialog.waitForDialog();
        }
      }
    } else {
      // 解密
      int count = dialog.decryptItems.size();
      for (int i = 0; i < count && dialog.running; i++) {
        EncryptionFile file = (EncryptionFile) dialog.decryptItems.get(i);
        // In every call below, the second name is the encrypted source and the first name is where
        // the file is restored.
        String path = file.getSecondName();

        dialog.handler.post(new DecryptCountRunnable(this, i + 1, count));
        // A non-negative album id replaces folderId for this item.
        if (file.getAlbumId() >= 0) {
          dialog.folderId = file.getAlbumId();
        }

        // Non-binary files outside mode 2 are decoded by copy; binary files and every mode 2 item
        // take the move path.
        if (dialog.mode != 2 && !file.isBinary) {
          PrivateFileUtils.xorCopyFile(file.getSecondName(), file.getFirstName(), fileCallback);
        }
        else {
          String tempName = PrivateFileUtils.makeTempName(path);
          // A mode 2 item whose file is gone but whose temp file exists is restored from the temp
          // file.
          if (dialog.mode == 2 && !new File(path).exists() && new File(tempName).exists()) {
            File tempFile = new File(tempName);
            // A plain rename skips the copy callback, so removing the store entry, the media scan
            // and the thumbnail delete are done here.
            if(tempFile.renameTo(new File(file.getFirstName()))) {
              AlbumFileStore.getInstance().deleteFile(path);
              PrivateFileUtils.addVideoToMediaStore(dialog.context, file.getFirstName());
              PrivateFileUtils.deleteThumbnail(path);
            } else {
              String name = file.getFirstName();
              // If the rename fails, the temp file is first encrypted back to the original path;
              // RenameFallbackCallback then decrypts that to the target.
              PrivateFileUtils.encryptMove(tempName, path, PrivateFileUtils.lookupFileKey(path), new RenameFallbackCallback(this, path, name), true);
            }
          } else {
            PrivateFileUtils.decryptMove(file.getSecondName(), file.getFirstName(), fileCallback, dialog.mode == 2);
          }
        }
        if (dialog.paused) {
          dialog.waitForDialog();
        }
      }
    }

    // The summary lists images and videos only; other files never produce one.
    String msg = "";
    if (dialog.videoCount > 0 && dialog.imageCount > 0) {
      msg = dialog.context.getString(R.string.include_all, dialog.imageCount, dialog.videoCount);
    } else if (dialog.videoCount > 0) {
      msg = dialog.context.getString(R.string.include_video, dialog.videoCount);
    } else if (dialog.imageCount > 0) {
      msg = dialog.context.getString(R.string.include_picture, dialog.imageCount);
    }

    // It shows only when the setting allows it; the worker then waits until a message through the
    // handler notifies the lock.
    if (msg.length() > 0 && PrivateFileUtils.getShowResult(dialog.context)) {
      Intent intent = new Intent(dialog.context, EncryptionDetailResultDialog.class);
      intent.putExtra("handler", new Messenger(dialog.handler));
      intent.putExtra("msg", msg);

      dialog.context.startActivity(intent);

      synchronized (OperationProgressDialog.lock) {
        try {
          OperationProgressDialog.lock.wait();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

    return null;
  }


  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Runs on the UI thread before the work starts; a missing file adds 0 to the total.
    if (dialog.isEncrypt) {
      progressMessage = dialog.context.getString(R.string.encrypting);
      int count = dialog.encryptItems.size();
      for (int i = 0; i < count; i++) {
        totalBytes += new File(((FileItem) dialog.encryptItems.get(i)).path).length();
      }
    } else {
      progressMessage = dialog.context.getString(R.string.decrypting);
      int count = dialog.decryptItems.size();
      for (int i = 0; i < count; i++) {
        totalBytes += new File(((EncryptionFile) dialog.decryptItems.get(i)).getSecondName()).length();
      }
    }

    // Set last, so the worker loops start with running true.
    dialog.running = true;
  }

  protected void onFinish(Void result) {
    super.onPostExecute(result);

    String msg;
    // On decryption only otherCount grows, from the delete results, so the toast shows stored or
    // removed entries rather than items tried.
    int totalCount = dialog.imageCount + dialog.videoCount + dialog.otherCount;
    if (dialog.isEncrypt) {
      msg = dialog.context.getString(R.string.encrypt_files_success, totalCount);
    } else {
      msg = dialog.context.getString(R.string.decrypt_files_success, totalCount);
    }
    // cancel also clears running before the toast and the listener call.
    dialog.cancel();
    Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
    dialog.listener.onEvent(dialog.imageCount, dialog.videoCount, dialog.otherCount);
  }

  /**
   * Both AsyncTask hooks forward to doWork and onFinish.
   */
  @Override
  protected Void doInBackground(Void... voids) {
    return doWork(voids);
  }

  @Override
  protected void onPostExecute(Void result) {
    onFinish(result);
  }
}

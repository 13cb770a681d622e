/*
 * Progress dialog that holds the state of one encrypt or decrypt run, which OperationTask and its
 * callbacks read and change. Setting the items picks the direction, setContentView finds the
 * progress views and reads the total, and show starts the task. Pressing back while running only
 * sets paused. The worker then opens a prompt activity and blocks on the shared lock until
 * ProgressHandlerCallback resumes or stops it.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.g365.privatefile.service.Listener;
import com.g365.privatefile.util.PrivateFileUtils;

import java.util.ArrayList;

public class OperationProgressDialog extends Dialog {

  /**
   * Shared by every dialog: the worker waits on it, and the handler callback and the result prompt
   * notify it.
   */
  static final Object lock = new Object();
  boolean isEncrypt;//是否为加密操作
  ArrayList decryptItems;//待解密的文件
  ArrayList encryptItems;//待加密的文件
  boolean running;//是否正在运行
  TextView progressText;//表示加/解密进度文字
  ProgressBar progressBar;//进度条
  /**
   * OperationCallback reads 0 as images, 2 as videos and 3 as mixed, sorted by type.
   */
  int mode;
  int folderId;
  com.g365.privatefile.service.Listener listener;

  /**
   * Created on the thread that builds the dialog; the worker posts UI updates here, and prompt
   * activities reply to it through a Messenger.
   */
  Handler handler = new Handler(new ProgressHandlerCallback(this));

  /**
   * imageCount and videoCount grow only in encryption mode 3; otherCount takes every other stored
   * or deleted item.
   */
  int imageCount = 0, videoCount = 0, otherCount = 0;
  Context context;
  boolean paused = false;
  int processedCount = 0;
  int total;

  public OperationProgressDialog(Context context, int dialog, int mode, Listener listener) {
    super(context, dialog);
    this.context = context;
    this.listener = listener;
    this.mode = mode;
  }

  /**
   * Called on the worker thread: it starts the prompt with the processed count, then blocks until
   * message 88 or 89 notifies the lock.
   */
  final void waitForDialog() {
    Intent intent = new Intent(context, ProcessCutedDialog.class);
    intent.putExtra("handler", new Messenger(handler));
    intent.putExtra("count", processedCount);
    context.startActivity(intent);

    // 等待对话框返回后再继续执行
    try {
      synchronized (lock) {
        lock.wait();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }

  public void setDecryptItems(ArrayList decryptItems) {
    isEncrypt = false;
    this.decryptItems = decryptItems;
  }

  public void setEncryptItems(ArrayList encryptItems) {
    isEncrypt = true;
    this.encryptItems = encryptItems;
  }

  @Override
  public void cancel() {
    // Clearing running ends the worker loops and makes isDue return false.
    running = false;
    super.cancel();
  }

  @Override
  public void onBackPressed() {
    if (running) {
      // Back only requests a pause while the run is going; the worker acts on it.
      paused = true;
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 还在执行
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (running) {
          paused = true;
        } else {
          return super.onKeyDown(keyCode, event);
        }
        break;
      default:
        return super.onKeyDown(keyCode, event);
    }
    return true;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);

    // Passed as the total to every album insert in OperationCallback.
    total = PrivateFileUtils.getMaxId();

    progressText = (TextView) view.findViewById(R.id.tv_progress);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    progressBar.setMax(100);
  }

  @Override
  public void show() {
    // The task starts before the dialog shows; its onPreExecute sums the sizes and sets running.
    new OperationTask(this).execute();
    super.show();
  }

}

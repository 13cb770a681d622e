/*
 * Uploads user data off the UI thread; only a reply of exactly "1" stores the current time in
 * milliseconds under time in send_private.
 */
package com.g365.privatefile;

import android.content.Context;
import android.content.SharedPreferences;

import com.g365.privatefile.util.PrivateFileUtils;

class SendTimeThread extends Thread {

  final LoginActivity activity;

  SendTimeThread(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    String result = PrivateFileUtils.uploadUserData(activity);
    // Comparing from the literal side treats a null reply as a failure.
    if ("1".equals(result)) {
      SharedPreferences sp = activity.getSharedPreferences("send_private", Context.MODE_PRIVATE);
      sp.edit().putLong("time", System.currentTimeMillis()).commit();
    }
  }
}

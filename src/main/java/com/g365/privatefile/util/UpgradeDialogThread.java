/*
 * Thread that shows the newer-database notice for PrivateApplication.currentActivity, with a
 * download button wired to DownloadClickListener. It prepares its own Looper, because the dialog
 * is created off the main thread, and then loops so that the dialog's events are handled.
 */
package com.g365.privatefile.util;

import android.app.Activity;
import android.os.Looper;

import com.g365.privatefile.R;
import com.g365.privatefile.application.PrivateApplication;

/**
 * 启动升级弹窗线程类
 */
class UpgradeDialogThread extends Thread{
	final PrivateDbHelper helper;
	UpgradeDialogThread(PrivateDbHelper helper){
		this.helper = helper;
	}
    
	@Override
    public void run() {
    	Looper.prepare();
    	// The activity is read again at run time; onUpgrade checked it for null only before
    	// starting this thread.
    	Activity activity = PrivateApplication.currentActivity;
    	PrivateFileUtils.showNotifyDialog(activity,activity.getString(R.string.notify),activity.getString(R.string.db_old),
        activity.getString(R.string.download),activity.getString(android.R.string.cancel),
        new DownloadClickListener(this,activity),null,true,true);
    	Looper.loop();
    }
}

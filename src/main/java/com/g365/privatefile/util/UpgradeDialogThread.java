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
    	Activity test = PrivateApplication.currentActivity;
    	PrivateFileUtils.showNotifyDialog(test,test.getString(R.string.notify),test.getString(R.string.db_old),
        test.getString(R.string.download),test.getString(android.R.string.cancel),
        new DownloadClickListener(this,test),null,true,true);
    	Looper.loop();
    }
}

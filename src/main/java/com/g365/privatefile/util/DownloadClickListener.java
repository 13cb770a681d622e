package com.g365.privatefile.util;

import android.app.Activity;
import android.view.View;

import com.g365.privatefile.service.UpdateCheckTask;

class DownloadClickListener implements View.OnClickListener{
	final UpgradeDialogThread thread;
	private final Activity test;
	DownloadClickListener(UpgradeDialogThread dialogThread,Activity activity){
		this.thread = dialogThread;
		this.test = activity;
	}
	
    @Override
	public void onClick(View v) {
		UpdateCheckTask task = new UpdateCheckTask(test,true,true);
		task.execute(new Void[0]);
	} 
}

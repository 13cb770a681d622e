/*
 * Click handler for the upgrade dialog's download button; it starts an UpdateCheckTask for the
 * stored activity.
 */
package com.g365.privatefile.util;

import android.app.Activity;
import android.view.View;

import com.g365.privatefile.service.UpdateCheckTask;

class DownloadClickListener implements View.OnClickListener{
	final UpgradeDialogThread thread;
	private final Activity activity;
	DownloadClickListener(UpgradeDialogThread dialogThread,Activity activity){
		this.thread = dialogThread;
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		UpdateCheckTask task = new UpdateCheckTask(activity,true,true);
		task.execute(new Void[0]);
	} 
}

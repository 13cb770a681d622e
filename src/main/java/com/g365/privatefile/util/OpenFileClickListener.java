/*
 * Dialog choice handler that opens a file with a viewer for the chosen type, building an
 * ACTION_VIEW intent on the file's Uri.
 */
package com.g365.privatefile.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 按所选类型打开文件
 */
class OpenFileClickListener implements DialogInterface.OnClickListener{
	private final String filePath;
	private final Context context;
	
	OpenFileClickListener(String filePath,Context context){
		this.filePath = filePath;
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog,int which){
		String type = "*/*";
		switch(which){
			case 0:
				type = "text/plain";
				break;
			case 1:
				type = "audio/*";
				break;
			case 2:
				type = "video/*";
				break;
			case 3:
				type = "image/*";
				break;
			default:
				break;
		}
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is what Android requires to start an activity from a Context that
		// may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri,type);
		context.startActivity(intent);
	}
}

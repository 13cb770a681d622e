/*
 * Writes one bitmap as a JPEG thumbnail on its own thread, to the path that
 * PrivateFileUtils.getThumbnailPath derives from the given file path, creating the parent folder
 * first.
 */
package com.g365.privatefile.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

class BitmapSaveThread extends Thread {
	private final String path;
	private final Bitmap bitmap;
	
	BitmapSaveThread(String path,Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		FileOutputStream fos = null;
		try {
			String thumbnailPath = PrivateFileUtils.getThumbnailPath(path);
			// With no thumbnail path for this file, nothing is written.
			if(thumbnailPath == null)
				return;
			File file = new File(thumbnailPath);
			File parentFile = file.getParentFile();
			if(!parentFile.exists())
				parentFile.mkdirs();
			fos = new FileOutputStream(file);
			// JPEG at quality 50 keeps thumbnail files small.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			PrivateFileUtils.closeQuietly(fos);
		}
	}
}

/*
 * Receives a finished thumbnail together with the full key it was requested under.
 */
package com.g365.privatefile.util;

import android.graphics.Bitmap;

/**
 * 视频缩略图完成回调接口
 */
public interface ThumbnailCallback {
	void onThumbnail(String path,Bitmap bitmap);
}

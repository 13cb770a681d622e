package com.adwall.sdk.core.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the ad service's network image loader. No ad server is reached, so no image is
 * fetched and the views keep what they show.
 */
public class ImageLoader {
	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void load(Object data, String url, ImageView view, int type, Object listener) {
	}

	public void load(Object data, String url, ImageView view, Object listener) {
	}
}

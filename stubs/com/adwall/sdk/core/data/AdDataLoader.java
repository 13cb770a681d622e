package com.adwall.sdk.core.data;

import android.content.Context;

import com.adwall.sdk.core.model.AdInfo;
import com.adwall.sdk.core.model.AdItem;
import com.adwall.sdk.core.model.AdState;
import com.adwall.sdk.core.model.AdTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ad service's data store. Tabs and offers are read from ads.json in the app's
 * files folder: {"tabs":[{"id":1,"title":"..."}], "offers":[{"type":1,"id":"...","title":"...",
 * "packageName":"...", ...}], "banners":[{"url":"...","target":"...","packageName":"...",
 * "imageUrl":"..."}]}. Without that file there are no tabs and no banners. Registered offers are
 * kept in memory.
 */
public class AdDataLoader {
	private static final HashMap states = new HashMap();

	public static HashMap loadStates(Context context) {
		synchronized (states) {
			return new HashMap(states);
		}
	}

	public static HashMap loadStatus(Context context) {
		return loadStates(context);
	}

	public static ArrayList loadTabs(Context context) {
		ArrayList tabs = new ArrayList();
		JSONArray array = read(context, "tabs");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			AdItem item = new AdItem();
			item.itemId = json.optInt("id");
			item.title = json.optString("title");
			tabs.add(item);
		}
		return tabs;
	}

	public static ArrayList loadItems(Context context, int type) {
		ArrayList items = new ArrayList();
		JSONArray array = read(context, "offers");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json.optInt("type") == type) {
				AdTag tag = new AdTag();
				tag.adId = json.optString("id");
				tag.data = json.optString("data");
				tag.iconUrl = json.optString("iconUrl");
				tag.title = json.optString("title");
				tag.price = json.optString("price");
				tag.description = json.optString("description");
				tag.points = json.optInt("points");
				tag.pointsAlt = json.optInt("pointsAlt");
				tag.packageName = json.optString("packageName");
				items.add(tag);
			}
		}
		return items;
	}

	public static ArrayList loadBanners(Context context) {
		ArrayList banners = new ArrayList();
		JSONArray array = read(context, "banners");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			AdInfo info = new AdInfo();
			info.url = json.optString("url");
			info.target = json.optString("target");
			info.packageName = json.optString("packageName");
			info.imageUrl = json.optString("imageUrl");
			banners.add(info);
		}
		return banners;
	}

	/**
	 * @return the number of registered offers, or -1 for a tag without an id
	 */
	public static long register(Context context, AdTag tag) {
		if (tag.adId == null) {
			return -1;
		}
		synchronized (states) {
			states.put(tag.adId, new AdState(tag));
			return states.size();
		}
	}

	private static JSONArray read(Context context, String name) {
		File file = new File(context.getFilesDir(), "ads.json");
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				read += in.read(bytes, read, bytes.length - read);
			}
			in.close();
			JSONArray array = new JSONObject(new String(bytes, "UTF-8")).optJSONArray(name);
			return array == null ? new JSONArray() : array;
		} catch (Exception e) {
			return new JSONArray();
		}
	}
}

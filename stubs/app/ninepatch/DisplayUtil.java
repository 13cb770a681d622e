package app.ninepatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adwall.sdk.core.model.AdInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the ad library's display and intent helpers, with the members the ad views call.
 */
public class DisplayUtil {
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static void launchApp(Context context, String packageName, boolean withPoints) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			start(context, intent);
		}
	}

	/**
	 * Opens a downloaded APK in the package installer.
	 */
	public static void openFile(Context context, File file, int type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		start(context, intent);
	}

	/**
	 * No ad server is reached, so the request ends at once with no new ads.
	 */
	public static void requestAds(Context context, android.content.n callback, boolean force) {
		callback.onResult(new ArrayList());
	}

	public static CharSequence formatCount(int count) {
		return count >= 10000 ? count / 10000 + "万" : String.valueOf(count);
	}

	public static void openAd(Context context, AdInfo info, boolean close) {
		openUrl(context, info.url);
	}

	public static void openTarget(Context context, String target) {
		openUrl(context, target);
	}

	public static void openUrl(Context context, String url) {
		if (url != null && url.length() > 0) {
			start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}

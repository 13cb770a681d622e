package android.content;

import android.app.Dialog;
import android.view.View;
import android.view.AdWallView;

import com.adwall.sdk.core.data.AdDataLoader;

import java.util.UUID;

/**
 * Stand-in for the ad service's entry points, with the members the app calls. No ad service is
 * reached: nobody is logged in, the points are 0, and the ad wall shows the tabs and offers that
 * AdDataLoader reads.
 */
public class a_2 {
	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ad_sdk", 0);
	}

	/**
	 * Start-up: remembers the download service that the ad wall starts.
	 */
	public static void a(Context context, String shortcutActivity, Object extra, String downloadService) {
		prefs(context).edit().putString("pref_key_downloadservice", downloadService).commit();
	}

	/**
	 * Reports the seconds used; there is nobody to report them to.
	 */
	public static void a(Context context, long seconds) {
	}

	/**
	 * @return true when there are ad wall tabs to show
	 */
	public static boolean f(Context context) {
		return !AdDataLoader.loadTabs(context).isEmpty();
	}

	/**
	 * Shows the ad wall in a full-screen dialog.
	 */
	public static void a(Context context, boolean withRemoveAd, boolean withPoints, Object extra) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		final AdWallView wall = new AdWallView(context, withRemoveAd, withPoints);
		wall.setOnDismissListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				wall.unregisterRefresh();
			}
		});
		dialog.setContentView(wall);
		dialog.show();
	}

	public static boolean isLoggedIn(Context context) {
		return false;
	}

	public static int getPoints(Context context) {
		return 0;
	}

	/**
	 * The page needs a logged-in user, and nobody is, so nothing opens.
	 */
	public static void openRemoveAdPage(Context context, boolean fromBanner, Object extra) {
	}

	/**
	 * @return this install's user id, made once and kept
	 */
	public static String c(Context context) {
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString("user_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("user_id", id).commit();
		}
		return id;
	}
}

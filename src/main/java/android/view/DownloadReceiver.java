/*
 * Broadcast receiver that keeps the wall's lists in step with download and points events. For the
 * refresh action it reloads adStatus and notifies the adapter of the ad's page and of page 0. For
 * the points action it passes the value from android.content.a_2.getPoints to wall.updatePoints.
 * For the wall's message action it changes the AdState for the bundle's ad id according to the
 * what code, then refreshes the affected pages. The adapters are only notified;
 * OfferAdapter.getView reads adStatus and activeDownloads again when rows redraw.
 */
package android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adwall.sdk.core.data.AdDataLoader;
import com.adwall.sdk.core.model.AdState;

import java.util.HashMap;

/**
 * Handles three broadcast actions by refreshing the cached list pages in wall.pageViews. Page
 * 0 is the full list.
 */
class DownloadReceiver extends BroadcastReceiver {
	final AdWallView wall;

	DownloadReceiver(AdWallView host) {
		this.wall = host;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LoadingListView listView;
		// ACTION1: 刷新广告墙列表;
		if ("jobernowl_ACTION_REFRESH_ADWALL".equals(action)) {
			AdState state = (AdState) intent.getSerializableExtra("download");
			if (state != null) {
				// An ad not yet in pagePositions skips this step, but page 0 below is still
				// refreshed.
				if (wall.pagePositions.containsKey(state.adId)) { // 检查标识是否中包含此adId
					wall.adStatus = AdDataLoader.loadStatus(context);
					// pagePositions values are page indexes, put there by AdPagerAdapter and
					// OfferAdapter.getView.
					int pid = (int) wall.pagePositions.get(state.adId);
					listView = (LoadingListView) wall.pageViews.get(pid); // 根据pid获得该下载任务所处的listView(Viewpager)
					if (listView != null) {
						OfferAdapter adapter = (OfferAdapter) listView.listView.getAdapter(); // 更新listView;
						adapter.notifyDataSetChanged();
					}
				}
			}
			// 刷新第一页(全部)列表;
			listView = (LoadingListView) wall.pageViews.get(0);
			if (listView != null) {
				OfferAdapter adapter = (OfferAdapter) listView.listView.getAdapter(); // 更新listView;
				adapter.notifyDataSetChanged();
			}
		}
		// ACTION2: 更新显示的积分数额;
		else if ("jobernowl_ACTION_REFRESH_POINTS".equals(action)) {
			int points = android.content.a_2.getPoints(context);
			wall.updatePoints(points);
		}
		// ACTION3: 某下载的状态改变,UI根据需要更新;
		else if (AdWallView.messageAction.equals(action)) {
			Bundle args = intent.getBundleExtra("msg");
			if (args == null)
				return;
			String adId = args.getString("aid");
			int what = args.getInt("what");
			// Reloaded before the lookup, so the state changed below is the object held in
			// wall.adStatus, which the adapters read.
			wall.adStatus = AdDataLoader.loadStatus(context);
			AdState state = (AdState) wall.adStatus.get(adId);
			if (state != null) {
				// A code other than the three handled below leaves the state as loaded, but the
				// pages are still refreshed.
				switch (what) {
				case 586:
					if (args.containsKey("data")) { // data是map,其数据项为(packageName--->true/false)
						wall.activeDownloads = (HashMap) args.getSerializable("data"); // 更新全局任务安装状态表
					}
					state.busy = true;
					state.status = DownloadStateButton.STATE_DOWNLOAD;
					break;
				case 589:
					state.installed = true;
					state.busy = false;
					// An installed ad shows open when the package manager has a launch intent for
					// the package, and install otherwise.
					PackageManager pm = wall.packageManager; // 需要判断是否真的安装了,否则无法打开
					Intent launchIntent = pm.getLaunchIntentForPackage(state.packageName);
					if (launchIntent == null) {
						state.status = DownloadStateButton.STATE_INSTALL;
					} else {
						state.status = DownloadStateButton.STATE_OPEN;
					}
					break;
				case 583:
					state.busy = false;
					// Busy is cleared in every case. Reaching size counts as complete, but a size
					// of zero or less leaves status unchanged; for example, downloaded 0 and size
					// 0 changes nothing. Anything short of size shows paused.
					if (state.downloaded >= state.size) {
						if (state.size > 0) {
							// 大小都有了，说明下载完成，检查是否已安装;
							PackageManager pmm = wall.packageManager; // 需要判断是否真的安装了,否则无法打开
							Intent appIntent = pmm.getLaunchIntentForPackage(state.packageName);
							if (appIntent == null) {
								state.status = DownloadStateButton.STATE_INSTALL;
							} else {
								state.status = DownloadStateButton.STATE_OPEN;
							}
						}
					} else {
						state.status = DownloadStateButton.STATE_PAUSED;
					}
					break;
				default:
					break;
				}
				// 更新显示
				if (wall.pagePositions.containsKey(state.adId)) { // 检查标识是否中包含此adId
					int pid = (int) wall.pagePositions.get(state.adId);
					// Page 0 is refreshed too only when the ad's own page is a different one, so
					// page 0 is never notified twice.
					if (pid != 0) { // 不在 第一页才更新
						listView = (LoadingListView) wall.pageViews.get(0); // 同步更新全部列表
						if (listView != null) {
							OfferAdapter adapter = (OfferAdapter) listView.listView.getAdapter(); // 更新listView;
							adapter.notifyDataSetChanged();
						}
					}
					listView = (LoadingListView) wall.pageViews.get(pid);
					if (listView != null) {
						OfferAdapter adapter = (OfferAdapter) listView.listView.getAdapter();
						adapter.notifyDataSetChanged();
					}
				} else {
					// An ad with no known page refreshes only page 0.
					listView = (LoadingListView) wall.pageViews.get(0); // 更新全部列表
					if (listView != null) {
						OfferAdapter adapter = (OfferAdapter) listView.listView.getAdapter(); // 更新listView;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}

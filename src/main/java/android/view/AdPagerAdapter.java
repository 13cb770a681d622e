/*
 * Pager adapter that gives each AdItem in the wall's appItems a page holding a LoadingListView,
 * whose list is backed by an OfferAdapter for that item's id. Pages are built only when first
 * needed and cached in wall.pageViews by position, so a page that destroyItem removes is reused
 * when it comes back. pagePositions maps each item id to its page so DownloadReceiver can find it.
 */
package android.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.adwall.sdk.core.model.AdItem;

/**
 * 适配项是广告专区项目,每一项应对应一个列表;
 * @see LoadingListView
 *
 */
@SuppressWarnings("rawtypes")
class AdPagerAdapter extends PagerAdapter {
	final AdWallView wall;

	AdPagerAdapter(AdWallView host) {
		this.wall = host;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		return wall.appItems != null ? wall.appItems.size() : 0;
	}

	public Object instantiateItem(View container, int position) {
		AdItem item = (AdItem) wall.appItems.get(position);
		int itemId = item.itemId;
		LoadingListView view = (LoadingListView) wall.pageViews.get(position);
		wall.pagePositions.put(itemId, position); // 指定id号的任务在那项page中;
		if (view == null) {
			view = new LoadingListView(wall.getContext());
			view.listView.setAdapter(new OfferAdapter(wall, itemId, view));
			wall.pageViews.put(position, view); // 缓存该页的列表视图;
		}
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}

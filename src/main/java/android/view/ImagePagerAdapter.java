/*
 * Pages through the popup's offers; each page is the prebuilt ImageView at the same index in
 * pageViews. instantiateItem starts loading the offer's imageUrl into that view and adds it to the
 * pager, and destroyItem removes it again. The page count follows offers, so offers and pageViews
 * must have matching sizes.
 */
package android.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.adwall.sdk.core.image.ImageLoader;
import com.adwall.sdk.core.model.AdInfo;

// 用于显示广告图片;
@SuppressWarnings("rawtypes")
class ImagePagerAdapter extends PagerAdapter {
	final AdPopupView popup;

	ImagePagerAdapter(AdPopupView host) {
		popup = host;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		return popup.offers != null ? popup.offers.size() : 0;
	}

	public Object instantiateItem(View container, int position) {
		AdInfo item = (AdInfo) popup.offers.get(position);
		ImageView view = (ImageView) popup.pageViews.get(position);
		ImageLoader.getInstance(popup.getContext()).load(null, item.imageUrl, view, 3, null); // 异步加载图片;
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
};

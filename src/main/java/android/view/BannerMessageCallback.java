/*
 * Handles NewBanner's handler messages: it rotates the shown entry through the banner's views and
 * forwards clicks to the banner layout.
 */
package android.view;

import android.os.Handler;
import android.os.Message;

import com.adwall.sdk.core.image.ImageLoader;
import com.adwall.sdk.core.model.AdInfo;

/**
 * NewBanner's messages: 568 shows the next of its entries in the main banner, 598 clicks the
 * shown one.
 */
class BannerMessageCallback implements Handler.Callback {
	final NewBanner banner;
	private int next = 0;

	BannerMessageCallback(NewBanner banner) {
		this.banner = banner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == banner.showWhat && banner.entries != null && !banner.entries.isEmpty()) {
			// next keeps counting across calls, and the modulo wraps it, so with 3 entries
			// successive show messages pick indexes 0, 1, 2, 0.
			AdInfo info = (AdInfo) banner.entries.get(next++ % banner.entries.size());
			banner.adInfo = info;
			banner.titleText.setText(info.packageName);
			banner.subtitleText.setText(info.url);
			ImageLoader.getInstance(banner.getContext()).load(null, info.imageUrl, banner.iconView, null);
			banner.bannerLayout.setVisibility(View.VISIBLE);
			// Only the first shown entry makes the banner visible and animates it in; later
			// rotations just swap the contents.
			if (!banner.shown) {
				banner.shown = true;
				banner.setVisibility(View.VISIBLE);
				banner.animateIn();
			}
		} else if (msg.what == banner.clickWhat) {
			banner.bannerLayout.performClick();
		}
		// Every message counts as handled, including codes matching neither branch.
		return true;
	}
}

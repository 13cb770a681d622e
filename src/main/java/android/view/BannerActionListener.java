/*
 * Click handler for a NewBanner. When the banner has ad info, it opens the ad's url if that url is
 * non-empty, or else its target, and then closes the banner. Without ad info it does nothing.
 */
package android.view;

import android.content.Context;

import app.ninepatch.DisplayUtil;

class BannerActionListener implements View.OnClickListener {
	final NewBanner banner;

	BannerActionListener(NewBanner banner) {
		this.banner = banner;
	}

	public void onClick(View v) {
		if (null != banner.adInfo) {
			Context context = banner.getContext();

			if (null != banner.adInfo.url && banner.adInfo.url.length() > 0) {
				DisplayUtil.openAd(context, banner.adInfo, true);
			} else {
				DisplayUtil.openTarget(context, banner.adInfo.target);
			}
			banner.close();
		}
	}
}

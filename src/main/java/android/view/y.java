package android.view;

/**
 * Closes the banner.
 */
class y extends BannerHideListener {
	y(NewBanner banner) {
		super(banner);
	}
}

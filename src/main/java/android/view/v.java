package android.view;

/**
 * Closes the banner.
 */
class v extends BannerHideListener {
	v(NewBanner banner) {
		super(banner);
	}
}

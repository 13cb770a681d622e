package android.view;

/**
 * Opens the banner's ad.
 */
class t extends BannerActionListener {
	t(NewBanner banner) {
		super(banner);
	}
}

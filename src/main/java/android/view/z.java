package android.view;

/**
 * Opens the banner's ad.
 */
class z extends BannerActionListener {
	z(NewBanner banner) {
		super(banner);
	}
}

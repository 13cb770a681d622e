package android.view;

/**
 * Opens the banner's ad.
 */
class w extends BannerActionListener {
	w(NewBanner banner) {
		super(banner);
	}
}

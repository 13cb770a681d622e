/*
 * Opens the remove-ad page with true as the flag; the wall's own button passes false.
 */
package android.view;

/**
 * The banner's remove-ad button.
 */
class BannerRemoveAdListener implements View.OnClickListener {
	final NewBanner banner;

	BannerRemoveAdListener(NewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		android.content.a_2.openRemoveAdPage(banner.getContext(), true, null);
	}
}

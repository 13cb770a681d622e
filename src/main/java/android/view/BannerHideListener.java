/*
 * Click handler that closes the given NewBanner, whichever view was clicked.
 */
package android.view;

class BannerHideListener implements View.OnClickListener {
	final NewBanner banner;

	BannerHideListener(NewBanner banner) {
		this.banner = banner;
	}

	public void onClick(View v) {
		banner.close();
	}
}

package android.view;

/**
 * The banner's remove-ad button.
 */
class u implements View.OnClickListener {
	final NewBanner banner;

	u(NewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		android.content.a_2.openRemoveAdPage(banner.getContext(), true, null);
	}
}

package android.view;

/**
 * Shows NewBanner's next entry, and again every 8 seconds while the banner is running.
 */
class BannerRotationTask implements Runnable {
	final NewBanner banner;

	BannerRotationTask(NewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.handler.sendEmptyMessage(banner.showWhat);
		if (banner.running) {
			banner.handler.postDelayed(this, banner.intervalMillis);
		}
	}
}

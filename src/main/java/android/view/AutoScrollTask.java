/*
 * Moves the popup's pager forward one page with a smooth scroll, wrapping from the last page to
 * the first. It then posts itself again after scrollDelay.
 */
package android.view;

// 自动滚动到下一页
class AutoScrollTask implements Runnable {
	final AdPopupView popup;

	AutoScrollTask(AdPopupView host) {
		this.popup = host;
	}

	public void run() {
		int pageId = popup.pager.getCurrentItem();
		int lastId = pageId + 1;
		if (lastId >= popup.pager.getAdapter().getCount())
			lastId = 0;
		popup.pager.setCurrentItem(lastId, true); // 切换到下一页,正向查看;
		popup.handler.postDelayed(popup.autoScrollTask, popup.scrollDelay); // 3秒后再切换下一页
	}
}

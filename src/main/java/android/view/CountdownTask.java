/*
 * Counts remainingTime down by 1000 on each run and dismisses the dialog once it goes negative.
 * Starting from 3000, it runs at 0, 1, 2 and 3 seconds, and the last run dismisses.
 */
package android.view;

class CountdownTask implements Runnable {
	final AdPopupView popup;

	CountdownTask(AdPopupView host) {
		this.popup = host;
	}

	public void run() {
		popup.remainingTime -= 1000; // 每秒减一秒
		if (popup.remainingTime < 0) { // 过期销毁
			if (popup.dialog != null) {
				popup.dialog.dismiss();
			}
		} else {
			popup.handler.postDelayed(popup.countdownTask, 1000); // 1秒后再次计算
		}
	}
}

/*
 * Dismisses the popup's dialog on click, and does nothing when no dialog was given.
 */
package android.view;

class PopupCloseListener implements View.OnClickListener { // 点关闭按钮时关闭对话框
	final AdPopupView popup;

	PopupCloseListener(AdPopupView host) {
		this.popup = host;
	}

	public void onClick(View v) {
		if (popup.dialog != null) {
			popup.dialog.dismiss();
		}
	}
}

/*
 * Checks its button on a click unless it is already checked, so tapping the current dot sends no
 * notification.
 */
package android.view;

class CheckButtonClickListener implements View.OnClickListener {
	final CheckButton button;

	CheckButtonClickListener(CheckButton checkButton) {
		this.button = checkButton;
	}

	@Override
	public void onClick(View v) {
		if (!button.checked) {
			button.setChecked(true);
		}
	}
}

/*
 * Spinner listener on the security-question screen that shows customQuestionInput only when the
 * last entry of questionOptions is chosen; otherwise it hides the field and closes the soft
 * keyboard.
 */
package com.g365.privatefile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {

  SecurityQuestionSpinnerListener(SetSecurityQuestionActivity activity) {
    this.activity = activity;
  }
  final SetSecurityQuestionActivity activity;

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // For example, with five options only position 4 shows the field.
    if (position == this.activity.questionOptions.length - 1) {
      this.activity.customQuestionInput.setVisibility(View.VISIBLE);
      // Focusability is set first because requestFocus does nothing on a view that cannot take
      // focus.
      this.activity.customQuestionInput.setFocusable(true);
      this.activity.customQuestionInput.setFocusableInTouchMode(true);
      this.activity.customQuestionInput.requestFocus();
    } else {
      this.activity.customQuestionInput.setVisibility(View.GONE);
      InputMethodManager imm = (InputMethodManager) this.activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS does not close a keyboard that was opened with SHOW_FORCED.
      imm.hideSoftInputFromWindow(
          this.activity.customQuestionInput.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }

  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // Clearing the selection also hides the field.
    this.activity.customQuestionInput.setVisibility(View.GONE);
  }

}

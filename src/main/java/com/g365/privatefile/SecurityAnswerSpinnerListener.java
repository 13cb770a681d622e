/*
 * Spinner listener on the security-question screen that shows newCustomQuestionInput only when the
 * last entry of questionOptions is chosen; otherwise it hides the field and closes the soft
 * keyboard.
 */
package com.g365.privatefile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SecurityAnswerSpinnerListener implements AdapterView.OnItemSelectedListener {

  SecurityAnswerSpinnerListener(SetSecurityQuestionActivity activity) {
    this.activity = activity;
  }

  final SetSecurityQuestionActivity activity;

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // For example, with five options only position 4 shows the field.
    if (position == this.activity.questionOptions.length - 1) {
      this.activity.newCustomQuestionInput.setVisibility(View.VISIBLE);
      // Focusability is set first because requestFocus has no effect on a view that cannot take
      // focus.
      this.activity.newCustomQuestionInput.setFocusable(true);
      this.activity.newCustomQuestionInput.setFocusableInTouchMode(true);
      this.activity.newCustomQuestionInput.requestFocus();
    } else {
      this.activity.newCustomQuestionInput.setVisibility(View.GONE);
      InputMethodManager imm = (InputMethodManager) this.activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.activity.newCustomQuestionInput.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }

  }

  /**
   * Clearing the selection leaves the field as it is, while SecurityQuestionSpinnerListener hides
   * its field in that case.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

}

/*
 * Clears the password hint while the field has focus and puts the input-password hint back when
 * focus leaves.
 */
package com.g365.privatefile;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

  final LoginActivity activity;

  PasswordFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      activity.passwordInput.setHint("");
    } else {
      activity.passwordInput.setHint(R.string.hint_input_password);
    }
  }
}

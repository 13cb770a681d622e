/*
 * Watches the password field. Once more than 3 characters are typed, it either hints to tap OK
 * during first setup or clicks OK for the user on a match in normal login.
 */
package com.g365.privatefile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PasswordTextWatcher implements TextWatcher {

  final LoginActivity activity;
  private final String expectedPassword;

  PasswordTextWatcher(LoginActivity activity, String expectedPassword) {
    this.activity = activity;
    this.expectedPassword = expectedPassword;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    String text = editable.toString();
    // Texts of 3 characters or fewer are ignored.
    if (text.length()> 3) {
      // In first setup, retyping the first entry only shows the hint; the user must confirm by
      // hand.
      if(activity.isFirstSetup && text.equals(activity.firstPassword)) {
        Toast.makeText(activity, R.string.click_ok, Toast.LENGTH_LONG).show();
        return;
      }

      try {
        //如果密码正确，就自动登录
        if (text.equals(expectedPassword) && !activity.isResetMode && !activity.isFirstSetup) {
          activity.findViewById(R.id.ok).performClick();
        }
      }
      catch (Exception ex) {
      }
    }
  }

}

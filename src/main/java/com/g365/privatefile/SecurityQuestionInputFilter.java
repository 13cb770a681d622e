/*
 * Input filter used on the security-question screen that rejects every edit to its field.
 */
package com.g365.privatefile;

import android.text.InputFilter;
import android.text.Spanned;

class SecurityQuestionInputFilter implements InputFilter {

  SecurityQuestionInputFilter(SetSecurityQuestionActivity activity) {
    this.activity = activity;
  }

  final SetSecurityQuestionActivity activity;

  // Blocks both insertions and deletions, so the text cannot be edited.
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    if (source.length() < 1) {
      // A deletion keeps the text it would remove, for example backspace over "a" gives back "a".
      return dest.subSequence(dstart, dend);
    } else {
      return "";
    }
  }

}

/*
 * Counts the text of an opinion field against a limit of 158 wide-character units. It shows the
 * units left in the activity's label, in red when the limit is passed. Typing is never blocked,
 * since the source is returned as given.
 */
package com.g365.privatefile;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;

import com.g365.privatefile.util.PrivateFileUtils;

class OpinionLengthFilter extends InputFilter.LengthFilter {

  final OpinionActivity activity;

  OpinionLengthFilter(OpinionActivity activity, int max) {
    super(max);
    this.activity = activity;
  }

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    int source_len = PrivateFileUtils.getWideCharCount(source.toString().trim());
    // The replaced range dest[dstart, dend) is left out, as the source takes its place.
    int dest_len = PrivateFileUtils.getWideCharCount(new StringBuilder(dest).delete(dstart, dend).toString().trim());
    int max = 158;

    // Example: 150 units kept plus 10 typed gives 160, so the label turns red and shows -2.
    int total = dest_len + source_len;
    if (total > max) {
      activity.lengthLimitView.setTextColor(Color.RED);
    } else {
      activity.lengthLimitView.setTextColor(Color.WHITE);
    }

    // limitMessage takes one number, the units left, which may be negative.
    activity.lengthLimitView.setText(String.format(activity.limitMessage, max - total));

    return source;
  }
}

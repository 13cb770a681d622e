/*
 * Removes the keyword field's hint while the field has focus, and restores the hint_input_keyword
 * text when focus leaves.
 */
package com.g365.privatefile;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final ListFilesActivity activity;

    SearchFocusListener(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.keywordEdit.setHint(null);
        } else {
            this.activity.keywordEdit.setHint(R.string.hint_input_keyword);
        }
    }
}

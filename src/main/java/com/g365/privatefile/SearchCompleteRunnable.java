package com.g365.privatefile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Last step of a search: shows count and keyword, hides the keyboard and fills the list with what
 * the walk found.
 */
class SearchCompleteRunnable implements Runnable {
  final SearchTask owner;

  SearchCompleteRunnable(SearchTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.pathText.setText(owner.activity.getString(R.string.search_complete, owner.matchCount, owner.keyword));

    //隐藏软键盘
    InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS leaves a keyboard up if it was forced open.
    imm.hideSoftInputFromWindow(owner.activity.keywordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    // 刷新
    owner.activity.items.addAll(owner.found);
    owner.activity.adapter.notifyDataSetChanged();
  }
}

package com.g365.privatefile;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Background search under ListFilesActivity.currentPath. A file matches on the anchored wildcard
 * pattern or on word containment, both built from the lowercased keyword.
 */
class SearchTask extends AsyncTask<String, Void, Void> {
  private PeriodicTask fileCallback = new SearchCallback(this);
  final ListFilesActivity activity;
  int matchCount;
  ArrayList found = new ArrayList();
  ProgressDialog progressDialog;
  String messageTemplate;
  String keyword;
  Pattern pattern;

  SearchTask(ListFilesActivity activity) {
    this.activity = activity;
  }

  protected Void search(String... keyword) {
    // Everything but * and ? is quoted, so brackets, dots and the like match themselves. For
    // example, "a*.jpg" becomes ^\Qa\E.*\Q.jpg\E$.
    this.keyword = keyword[0].toLowerCase(Locale.getDefault());

    // 将 * 及 ? 转变成正则表达式
    pattern = Pattern.compile("^" + Pattern.quote(this.keyword)
        .replace("*", "\\E.*\\Q")
        .replace("?", "\\E.?\\Q") + "$");

    // Matches are collected in found on this background thread and reach activity.items on the
    // UI thread when the walk ends.
    fileCallback.start();
    PrivateFileUtils.walkFiles(new File(ListFilesActivity.currentPath), fileCallback);
    fileCallback.stop();
    return null;
  }

  @Override
  protected void onPreExecute() {
    activity.searchMode = true;
    super.onPreExecute();
    messageTemplate = activity.getString(R.string.searching_msg);
    // SearchCallback.onProgress returns this flag for the whole walk.
    activity.searching = true;
    progressDialog = new ProgressDialog(activity);
    // matchCount is 0 on a fresh task, so the dialog first shows zero matches.
    progressDialog.setMessage(String.format(messageTemplate, matchCount));
    progressDialog.show();

    // 开始新搜索前，清空原有数据
    activity.items.clear();
    activity.adapter.notifyDataSetChanged();
  }

  protected void finishSearch(Void result) {
    super.onPostExecute(result);

    // 搜索完毕
    activity.searching = false;
    progressDialog.cancel();

    // Result text, keyboard and list refresh go through the activity handler.
    activity.handler.post(new SearchCompleteRunnable(this));
  }

  @Override
  protected Void doInBackground(String... keyword) {
    return search(keyword);
  }

  @Override
  protected void onPostExecute(Void result) {
    finishSearch(result);
  }

}

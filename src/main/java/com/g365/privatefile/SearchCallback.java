/*
 * Per-file hook for a search walk. It tests each lower-cased name against the wildcard pattern or
 * the keyword, and counts and collects matches in the task. It posts the running count to the
 * progress dialog, and the walk goes on only while the activity is still searching.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

/**
 * Walk callback for SearchTask that collects matching files into the task's found list.
 */
class SearchCallback extends PeriodicTask {

  final SearchTask task;

  SearchCallback(SearchTask task) {
    this.task = task;
  }

  @Override
  protected void tick() {
    super.tick();
    task.activity.handler.post(new SearchProgressRunnable(this));
  }

  @Override
  public boolean isDue(long currentPos) {
    // Cleared by finishSearch, which ends the walk.
    return task.activity.searching;
  }

  @Override
  public void onFile(File file) {
    super.onFile(file);

    String name = file.getName().toLowerCase();
    // The name is lower-cased, as the keyword and pattern are.
    if (PrivateFileUtils.matchesPattern(name, task.pattern) || PrivateFileUtils.containsAnyWord(name, task.keyword)) {
      ++task.matchCount;
      FileItem item = new FileItem(file);
      task.found.add(item);
    }
  }
}

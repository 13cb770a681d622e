/*
 * Orders file paths newest first by modification time, and breaks ties by file name.
 */
package com.g365.privatefile;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator<String> {

  final ListImageFoldersActivity activity;

  FileTimeComparator(ListImageFoldersActivity activity) {
    this.activity = activity;
  }

  public int compareModified(String path1, String path2) {
    File f1 = new File(path1);
    File f2 = new File(path2);

    if (f1.lastModified() < f2.lastModified()) {
      return 1;
    }
    if (f1.lastModified() > f2.lastModified()) {
      return -1;
    }
    // Equal times fall back to name order, e.g. a.jpg before b.jpg; a missing file reads as time
    // 0.
    return f1.getName().compareTo(f2.getName());
  }

  public int compare(String path1, String path2) {
    return compareModified(path1, path2);
  }
}

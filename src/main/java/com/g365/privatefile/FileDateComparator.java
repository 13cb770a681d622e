package com.g365.privatefile;

import com.g365.privatefile.model.FileItem;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator {

  FileDateComparator(AddMediaActivity activity) {
    this.activity = activity;
  }

  final AddMediaActivity activity;

  public int compareByModifiedDate(FileItem o1, FileItem o2) {
    File f1 = new File(o1.path);
    File f2 = new File(o2.path);
    if (f1.exists() || f2.exists()) {
      // Newest first: a larger lastModified sorts earlier.
      if (f1.lastModified() < f2.lastModified()) {
        return 1;
      } else if (f1.lastModified() > f2.lastModified()) {
        return -1;
      } else {
        return 0;
      }
    }

    // Both files are missing, so the pair compares as equal. One missing file has lastModified 0
    // above and sorts as the oldest.
    return 0;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return this.compareByModifiedDate((FileItem) o1, (FileItem) o2);
  }
}

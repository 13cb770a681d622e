/*
 * Orders FileItem entries for the file list. Because compare casts both arguments, anything other
 * than a FileItem throws ClassCastException.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.FileItem;

import java.util.Comparator;

class FileItemComparator implements Comparator {

    final ListFilesActivity activity;

    FileItemComparator(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    // The parent entry comes first, then directories, then files, each by name
    public int compareItems(FileItem first, FileItem second) {
        if (first.name.equals("..") || (first.isDirectory && !second.isDirectory)) {
            return -1;
        }
        // Two directories or two files compare by name, ignoring case, so "b" sorts after "A".
        if (first.isDirectory || !second.isDirectory) {
            return first.name.compareToIgnoreCase(second.name);
        }
        // Only a file compared with a directory reaches this line.
        return 1;
    }

    public int compare(Object first, Object second) {
        return compareItems((FileItem) first, (FileItem) second);
    }
}

/*
 * Accepts every file, and every directory except those whose name starts with a dot. For example,
 * a ".cache" directory is skipped, but a ".nomedia" file passes.
 */
package com.g365.privatefile;

import java.io.File;
import java.io.FileFilter;

class VisibleFileFilter implements FileFilter {

    final ListFilesActivity activity;

    VisibleFileFilter(ListFilesActivity listFilesActivity) {
        this.activity = listFilesActivity;
    }

    public boolean accept(File pathname) {
        return !pathname.isDirectory() || !pathname.getName().startsWith(".");
    }
}

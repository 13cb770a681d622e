/*
 * Callback that receives a long progress value.
 */
package com.g365.privatefile.util;

public interface ProgressListener {
    void onProgress(long progress);
}

/*
 * PeriodicTask subclass that holds its VideoCopyTask and serves as that copy's progress listener.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;

class VideoCopyProgressListener extends PeriodicTask {
  VideoCopyProgressListener(VideoCopyTask task) {
    this.task = task;
  }

  final VideoCopyTask task;
}

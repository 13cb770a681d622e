/*
 * Second step when a temp video can't be renamed: once the re-encrypting move reports a result, it
 * decrypts from the source path to the target with the task's own progress callback.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.util.PrivateFileUtils;

class RenameFallbackCallback extends PeriodicTask {

  final OperationTask owner;
  private final String sourcePath;
  private final String targetPath;

  RenameFallbackCallback(OperationTask owner, String sourcePath, String targetPath) {
    this.owner = owner;
    this.sourcePath = sourcePath;
    this.targetPath = targetPath;
  }

  @Override
  public void onUpdate(Object... results) {
    // A null result skips the decrypt.
    if (results != null) {
      PrivateFileUtils.decryptMove(this.sourcePath, this.targetPath, owner.fileCallback, owner.dialog.mode == 2);
    }
  }

}

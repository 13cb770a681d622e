/*
 * Image-load listener for album thumbnails that marks a file as flagged when its image arrives,
 * using the load key as that file's index in encryptedFiles.
 */
package com.g365.privatefile;

import android.graphics.drawable.Drawable;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.imageloader.ImageLoadListener;

class AlbumThumbnailCallback implements ImageLoadListener {
  AlbumThumbnailCallback(AlbumPictureGridAdapter adapter) {
    this.adapter = adapter;
  }

  final AlbumPictureGridAdapter adapter;

  @Override
  public boolean onProgress(Object key, int done) {
    return false;
  }

  /**
   * The key has to be the Integer position the adapter passed; any other key type throws a
   * ClassCastException.
   */
  @Override
  public void onImageLoaded(Object key, Drawable drawable) {
    ((EncryptionFile) this.adapter.activity.encryptedFiles.get((Integer) key)).flagged = true;
  }
}

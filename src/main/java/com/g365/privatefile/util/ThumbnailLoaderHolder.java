/*
 * Holds the single ThumbnailLoader, created when this class is first used, which getInstance
 * returns.
 */
package com.g365.privatefile.util;

class ThumbnailLoaderHolder {
	static final ThumbnailLoader instance = new ThumbnailLoader();
}

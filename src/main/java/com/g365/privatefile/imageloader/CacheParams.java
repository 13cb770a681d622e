package com.g365.privatefile.imageloader;

/**
 * Settings for ImageCache's memory cache.
 */
public class CacheParams {
	public boolean memoryCacheEnabled = true;
	/** In kilobytes. */
	public int memoryCacheSize = 1024 * 5;

	/**
	 * Sets the memory cache to a share of the VM's maximum memory.
	 */
	public void setMemCacheSizePercent(float percent) {
		memoryCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}

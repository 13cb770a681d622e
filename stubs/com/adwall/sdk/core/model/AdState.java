package com.adwall.sdk.core.model;

import java.io.Serializable;

/**
 * Stand-in for the ad service's download state of one offer.
 */
public class AdState implements Serializable {
	public String adId;
	public int status;
	public boolean rewardReady;
	public String packageName;
	public String filePath;
	/** The download has finished and filePath holds the file. */
	public boolean complete;
	/** Bytes downloaded so far, of size. */
	public long downloaded;
	public long size;
	public boolean busy;
	public boolean installed;

	public AdState(AdTag tag) {
		adId = tag.adId;
		packageName = tag.packageName;
	}
}

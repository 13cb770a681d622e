package com.adwall.sdk.core.model;

/**
 * Stand-in for the ad service's banner and popup ad model.
 */
public class AdInfo {
	public String url;
	public String target;
	public String packageName;
	public String imageUrl;
}

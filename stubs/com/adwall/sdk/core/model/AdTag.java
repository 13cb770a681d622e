package com.adwall.sdk.core.model;

import java.io.Serializable;

/**
 * Stand-in for the ad service's offer model: one row of the ad wall.
 */
public class AdTag implements Serializable {
	public String adId;
	public String data;
	public String iconUrl;
	public String title;
	public String price;
	public String description;
	public int points;
	public int pointsAlt;
	public String packageName;
}

package com.adwall.sdk.core.model;

/**
 * Stand-in for the ad service's tab model: one tab of the ad wall.
 */
public class AdItem {
	public int itemId;
	public String title;
}

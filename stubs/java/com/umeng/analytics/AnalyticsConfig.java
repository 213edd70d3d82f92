package com.umeng.analytics;

/**
 * Stand-in for the analytics service's SDK, which no registry serves: it records nothing.
 */
public class AnalyticsConfig {

	/**
	 * Empty here, while the analytics library stores the channel for its reports.
	 */
	public static void setChannel(String channel) {
	}
}

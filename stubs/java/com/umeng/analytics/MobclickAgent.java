package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's SDK, which no registry serves: it records nothing.
 */
public class MobclickAgent {

	/**
	 * Empty here, while the analytics library records a session's start on onResume and its end on
	 * onPause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

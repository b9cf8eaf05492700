// Stand-in for the analytics and online-parameter SDK, which can't be had here.
// Offline: a parameter it doesn't have is "". Only test code may set one.
package com.mobclick.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	static final Map<String, String> params = new HashMap<String, String>();

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

/*
 * Sets an online parameter in MobclickAgent's package-private map from tests; a null value makes
 * the key read as unset.
 */
package com.mobclick.android;

public class ParamsForTests {
	public static void set(String key, String value) {
		MobclickAgent.params.put(key, value);
	}
}

/*
 * Reads and writes settings as strings in the private "pai9_config" shared preferences. It uses
 * the application instance as the context and PreferenceKey for the key names.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.util.StringUtils;

public class PreferenceStore {
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("pai9_config", Context.MODE_PRIVATE);
	}

	public static Object getValue(PreferenceKey key) {
		return getValue(key, "");
	}

	/**
	 * Reads the stored string, defaulting to the empty string when the key is absent. Passing
	 * boolean.class turns it into a Boolean that is true when StringUtils.isEmpty says the string
	 * is not empty. Any other valueType returns the string unchanged.
	 */
	public static Object getValue(PreferenceKey key, Object valueType) {
		String currentValue = getPreferences(Pai9Application.getInstance()).getString(key.getKey(), "");

		Object result = currentValue;
		if (valueType == boolean.class) {
			result = StringUtils.isEmpty(currentValue) ? false : true;
		} else if (valueType == int.class) {

		}
		return result;
	}

	public static void putValue(PreferenceKey key, String value) {
		SharedPreferences preferences = getPreferences(Pai9Application.getInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key.getKey(), value);
		// commit writes the change synchronously on the calling thread.
		editor.commit();
	}
}

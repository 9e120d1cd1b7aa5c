/*
 * Opens the app's private shared preferences file named "prefs" once, in the constructor, and
 * keeps it.
 */
package com.soldevel.funnypiceditt.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class SavePreference {

	private final SharedPreferences preferences;

	public SavePreference(Context context) {
		preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}

/*
 * Stores and reads one string choice in the app's default shared preferences under a single key.
 * Reading before any save yields the empty string, and saving writes through apply.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The preference the user picks on first open (for example a class).
 */
public class UserPreferenceManager {
    private static final String USER_PREFERENCE = "user_preference";

    public static String getUserPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_PREFERENCE, "");
    }

    public static void setUserPreference(Context context, String preference) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_PREFERENCE, preference).apply();
    }
}

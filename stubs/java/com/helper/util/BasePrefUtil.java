// Small working replacement for the com.helper library's BasePrefUtil: strings kept in SharedPreferences.
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

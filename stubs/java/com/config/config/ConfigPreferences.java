// Small working replacement for the com.config library's ConfigPreferences: push-token and statistics flags in SharedPreferences.
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config_pref", Context.MODE_PRIVATE);
    }

    public static boolean isSyncFCMToken(Context context) {
        return prefs(context).getBoolean("sync_fcm_token", false);
    }

    public static void setSyncFCMToken(Context context, boolean value) {
        prefs(context).edit().putBoolean("sync_fcm_token", value).apply();
    }

    public static String getFCMToken(Context context) {
        return prefs(context).getString("fcm_token", "");
    }

    public static void setFCMToken(Context context, String value) {
        prefs(context).edit().putString("fcm_token", value).apply();
    }

    public static boolean isEnableStatistics(Context context) {
        return prefs(context).getBoolean("enable_statistics", false);
    }

    public static void setEnableStatistics(Context context, boolean value) {
        prefs(context).edit().putBoolean("enable_statistics", value).apply();
    }
}

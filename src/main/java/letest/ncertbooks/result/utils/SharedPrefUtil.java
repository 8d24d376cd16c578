package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;

import letest.ncertbooks.AppContextProvider;

/**
 * The home JSON saved from the server: one HomeBeanEntity object per page key, and the home list
 * (a JSON array of HomeBean).
 */
public class SharedPrefUtil {
    /**
     * Page keys always start with this prefix, so no page key can collide with HOME_LIST.
     */
    private static final String HOME_PAGE = "home_page_";
    private static final String HOME_LIST = "home_list";

    private static SharedPreferences getPreferences() {
        return AppContextProvider.getContext().getSharedPreferences("home_data", Context.MODE_PRIVATE);
    }

    public static String getHomeListJson(String pageKey) {
        // Null until that page has been saved once.
        return getPreferences().getString(HOME_PAGE + pageKey, null);
    }

    public static void setHomeListJson(String pageKey, String json) {
        // apply() writes to disk later, but reads right after already see the new value.
        getPreferences().edit().putString(HOME_PAGE + pageKey, json).apply();
    }

    public static String getHomeListJson() {
        // A single slot: each save replaces the previous list.
        return getPreferences().getString(HOME_LIST, null);
    }

    public static void setHomeListJson(String json) {
        getPreferences().edit().putString(HOME_LIST, json).apply();
    }
}

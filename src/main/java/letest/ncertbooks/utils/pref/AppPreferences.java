/*
 * Keeps small app settings in a private preferences file named app_preferences: cached article
 * data, the date quotes were last fetched, and a text zoom. Night mode is read from the device
 * configuration, not stored. Setters use apply, so later reads in this process see the value at
 * once while the disk write happens in the background.
 */
package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppPreferences {
    private static final String ARTICLE_OFFLINE_DATA = "daily_updates_article_offline_data";
    private static final String QUOTE_HIT_DATE = "quote_hit_date";
    private static final String WEB_FONT_SIZE = "web_font_size";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static String getDailyUpdatesArticleOfflineData(Context context) {
        return getPreferences(context).getString(ARTICLE_OFFLINE_DATA, "");
    }

    public static void setDailyUpdatesArticleOfflineData(Context context, String data) {
        getPreferences(context).edit().putString(ARTICLE_OFFLINE_DATA, data).apply();
    }

    /**
     * Formats the current date in the device's default time zone with a fixed US locale so the
     * digits stay ASCII. The stamp changes when the local date rolls over.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * True once the quotes were fetched from the server today.
     */
    public static boolean isTodateQuoteHit(Context context) {
        // Before the first save the stored value is empty, so this is false. A stamp from any
        // earlier day no longer matches today's string.
        return today().equals(getPreferences(context).getString(QUOTE_HIT_DATE, ""));
    }

    public static void setTodayQuoteHitServer(Context context) {
        getPreferences(context).edit().putString(QUOTE_HIT_DATE, today()).apply();
    }

    /**
     * The reader's text zoom in percent.
     */
    public static int getWebFontSize(Context context) {
        // Defaults to 100 when nothing was saved, which means unscaled text.
        return getPreferences(context).getInt(WEB_FONT_SIZE, 100);
    }

    public static void setWebFontSize(Context context, int size) {
        getPreferences(context).edit().putInt(WEB_FONT_SIZE, size).apply();
    }

    /**
     * Day mode unless the device is in night mode.
     */
    public static boolean isDayMode(Context context) {
        // Masks uiMode down to its night bits, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
    }
}

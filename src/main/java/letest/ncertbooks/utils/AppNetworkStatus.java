/*
 * Answers whether the device is online by asking ConfigUtil.isConnected. getInstance builds a new
 * object on each call, and it keeps only the application context, so holding one does not keep an
 * Activity alive.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.util.ConfigUtil;

public class AppNetworkStatus {
    private final Context context;

    private AppNetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        return new AppNetworkStatus(context);
    }

    public boolean isOnline() {
        return ConfigUtil.isConnected(context);
    }
}

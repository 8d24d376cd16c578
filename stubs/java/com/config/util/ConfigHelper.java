// Small working replacement for the com.config library's ConfigHelper: registers activities with the network
// monitor and runs an API call once the config is loaded.
package com.config.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public class ConfigHelper {
    private InitializationCallback initializationCallback;

    public ConfigHelper setEnableNetworkSwitchSingletonCall(boolean enable) {
        return this;
    }

    public ConfigHelper setInitializationCallback(InitializationCallback callback) {
        initializationCallback = callback;
        return this;
    }

    public static void onStart(Activity activity) {
        ConfigManager.getInstance().getNetworkMonitor().register(activity);
    }

    public static void onDestroy(Activity activity) {
        ConfigManager.getInstance().getNetworkMonitor().unregister(activity);
    }

    public void validateApiCall(Activity activity, NetworkCall call) {
        ConfigManager manager = ConfigManager.getInstance();
        if (manager.isConfigLoaded()) {
            call.onConfigLoaded();
        } else {
            manager.loadConfig(() -> {
                initializationCallback.initOperations();
                call.onConfigLoaded();
            });
        }
    }

    public interface InitializationCallback {
        void initOperations();
    }

    public interface NetworkCall {
        void onConfigLoaded();
    }
}

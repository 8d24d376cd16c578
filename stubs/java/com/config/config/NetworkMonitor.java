// Small working replacement for the com.config library's NetworkMonitor: a connectivity receiver per registered
// context that tells the keyed listeners about every change (and about the config load).
package com.config.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NetworkMonitor {
    private final Map<Integer, ConnectivityListener> listeners = new HashMap<>();
    private final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    public void register(Context context) {
        if (receivers.containsKey(context)) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners(ConfigUtil.isConnected(c));
            }
        };
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) context.unregisterReceiver(receiver);
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
    }

    // Iterates a copy, since a listener may remove itself while being told.
    void notifyListeners(boolean isConnected) {
        boolean loaded = ConfigManager.getInstance().isConfigLoaded();
        for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
            listener.onConnectivityChanged(isConnected, loaded);
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected, boolean isConfigLoaded);
    }
}

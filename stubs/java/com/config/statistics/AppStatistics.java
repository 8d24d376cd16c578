// Small working replacement for the com.config library's AppStatistics: on stop, posts the levels added since
// the last post to the content server's "statistics" endpoint when statistics are enabled.
package com.config.statistics;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.config.config.ConfigManager;
import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStatistics {
    private final List<StatisticsLevel> levels = new ArrayList<>();

    public void addStatistics(StatisticsLevel level) {
        levels.add(level);
    }

    public void registerLifecycle(Lifecycle lifecycle, Activity activity, Bundle arguments) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                send();
            }
        });
    }

    private void send() {
        ConfigManager manager = ConfigManager.getInstance();
        if (levels.isEmpty() || !manager.isEnableStatistics()) return;
        Map<String, String> params = new HashMap<>();
        params.put("data", ConfigManager.getGson().toJson(levels));
        levels.clear();
        manager.getData(1, "translater_host", "statistics", params, (status, data) -> {
        });
    }
}

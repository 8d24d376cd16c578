// Small working replacement for the com.config library's BaseStatsAdsActivity: an AppCompatActivity that
// records statistics levels through one AppStatistics on its lifecycle.
package com.config.statistics;

import androidx.appcompat.app.AppCompatActivity;

import com.config.statistics.model.StatisticsLevel;

public class BaseStatsAdsActivity extends AppCompatActivity {
    private final AppStatistics statistics = new AppStatistics();

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    public void addStatistics(StatisticsLevel level) {
        statistics.addStatistics(level);
    }

    public void setEnableOnDestroyMethod() {
        statistics.registerLifecycle(getLifecycle(), this, getIntent().getExtras());
    }
}

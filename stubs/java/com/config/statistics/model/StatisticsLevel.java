// Small working replacement for the com.config library's StatisticsLevel: one visited level (id and title).
package com.config.statistics.model;

public class StatisticsLevel {
    private final int id;
    private final String title;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }
}

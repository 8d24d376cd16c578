// Small working replacement for the com.config library's StatsLevelsModel: the Gson-serialised statistics payload.
package com.config.statistics.model;

import java.util.List;

public class StatsLevelsModel<T> {
    private int contentMode;
    private List<T> levels;

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }
}

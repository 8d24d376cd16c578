/*
 * Fixed category ids, with checks that compare an id against them one by one.
 */
package letest.ncertbooks.utils;

import java.util.Collections;
import java.util.List;

/**
 * Category ids with their own screens or flags.
 */
public class Constants {
    // Previous-year papers
    public static final int PYP_JK = 27092;
    private static final int MCQ_CLASS = 43164;
    private static final int DYNAMIC_CLASS = 4925;
    /**
     * A singleton list that cannot be changed; callers of getSubjects get an
     * UnsupportedOperationException if they try to add to it.
     */
    private static final List<Integer> SUBJECTS = Collections.singletonList(3838);

    /**
     * Each check is a plain equality with one constant, so it is true for that single id only.
     */
    public static boolean isPYPClass(int id) {
        return id == PYP_JK;
    }

    public static boolean isMCQClass(int id) {
        return id == MCQ_CLASS;
    }

    public static boolean isDataDynamicClass(int id) {
        return id == DYNAMIC_CLASS;
    }

    public static List<Integer> getSubjects() {
        return SUBJECTS;
    }
}

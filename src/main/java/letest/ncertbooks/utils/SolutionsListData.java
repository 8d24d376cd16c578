/*
 * Fills the caller's map with a fixed subject list for each board result section. It changes the
 * map in place and returns nothing.
 */
package letest.ncertbooks.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class lists of the board result sections, keyed by section id.
 */
public class SolutionsListData {

    public static void getAllClassesData(HashMap<Integer, LinkedHashMap<Integer, String>> data) {
        LinkedHashMap<Integer, String> classes = new LinkedHashMap<>();
        classes.put(6301, "Maths");
        classes.put(6302, "Science");
        // Replaces any earlier entry under this section id; other keys in the map are left as they
        // are. LinkedHashMap keeps the insertion order, so Maths comes before Science.
        data.put(HomeListData.BOARD_10_CAT_ID, classes);

        classes = new LinkedHashMap<>();
        classes.put(3001, "Physics");
        classes.put(3002, "Chemistry");
        data.put(HomeListData.BOARD_12_CAT_ID, classes);
    }
}

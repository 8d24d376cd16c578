/*
 * Checks the static home-screen data that HomeListData serves. The class maps are keyed by section
 * id and must keep their ids in order with the expected labels. Each id in the ordered home list
 * must have a section model that reports that same server id.
 */
package letest.ncertbooks.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home sections' class lists, the home ids in order and a section model per id.
 */
public class HomeListDataTest {

    /**
     * Builds an inclusive range in ascending order, so ids(8394, 8405) gives the twelve ids 8394
     * through 8405.
     */
    private static List<Integer> ids(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (int id = from; id <= to; id++) ids.add(id);
        return ids;
    }

    @Test
    public void classListsHomeIdsAndSections() {
        Map<Integer, LinkedHashMap<Integer, String>> classes = HomeListData.getHomeAllData();
        // Turning keySet into a list makes the check depend on order, and that order holds because
        // each inner map is a LinkedHashMap, which keeps insertion order.
        assertEquals(ids(8394, 8405), new ArrayList<>(classes.get(387).keySet()));
        assertEquals("Class XII", classes.get(387).get(8394));
        assertEquals("Class I", classes.get(389).get(8431));
        assertEquals(ids(8407, 8418), new ArrayList<>(classes.get(388).keySet()));
        assertEquals(ids(9651, 9658), new ArrayList<>(classes.get(9650).keySet()));
        assertEquals(ids(506, 517), new ArrayList<>(classes.get(505).keySet()));
        assertEquals(Arrays.asList("Class 12", "Class 10", "Miscellaneous"), new ArrayList<>(classes.get(45154).values()));

        List<Integer> homeIds = HomeListData.getHomeIdsArrayList();
        assertEquals(Arrays.asList(44216, 27092, 387, 388, 389, 505), homeIds);
        // Every listed home id must have a model in getFullHomedata; a missing id fails with a
        // NullPointerException rather than an assertion error.
        for (int id : homeIds) {
            assertEquals(id, HomeListData.getFullHomedata().get(id).getServerId());
        }
    }
}

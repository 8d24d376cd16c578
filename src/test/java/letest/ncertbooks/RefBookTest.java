/*
 * Robolectric tests of the Ref Book tab, built on HomeGridTest's static helpers. openRefBook
 * selects Home and then Ref Book on the bottom bar, and waits for the tab's list to reach the
 * expected count. With the server failing, the tab shows three bundled tiles. After a successful
 * fetch it shows twelve tiles whose taps start a screen chosen by each tile's type or id.
 */
package letest.ncertbooks;

import static letest.ncertbooks.HomeGridTest.checkTaps;
import static letest.ncertbooks.HomeGridTest.grid;
import static letest.ncertbooks.HomeGridTest.start;
import static letest.ncertbooks.HomeGridTest.tile;
import static letest.ncertbooks.HomeGridTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import letest.ncertbooks.activity.SectionClassActivity;

/**
 * The Ref Book tab (SolutionFragment) lists the "Books & Solutions" tiles and opens their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RefBookTest extends AppTest {

    @After
    public void serverUp() {
        // `server` is shared by all tests, so a failing state is switched off after each one.
        server.setFailing(false);
    }

    static RecyclerView openRefBook(HomeDashboard activity, int count) {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_view);
        // Selecting Home first makes the Ref Book selection a change, even when Ref Book is
        // already the selected item.
        bar.setSelectedItemId(R.id.action_home);
        bar.setSelectedItemId(R.id.action_ref_book);
        return grid(activity, R.id.recycler_view, count);
    }

    @Test
    public void refBookShowsBundledListUntilOneIsSaved() {
        // The config is loaded before the server fails, so only the Ref Book fetch fails.
        waitUntil(ConfigManager.getInstance()::isConfigLoaded);
        server.setFailing(true);
        HomeDashboard activity = start();
        RecyclerView list = openRefBook(activity, 3);
        assertEquals("Ref Book", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("NCERT Solutions", "English NCERT Books", "Hindi NCERT Books"), titles(list));
        ImageView image = tile(list, 0).findViewById(R.id.ic);
        // The first bundled tile's icon is checked to come from the ic_solution_new drawable.
        assertEquals(R.drawable.ic_solution_new, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Once the server works again, reopening the tab fetches and lists twelve tiles instead of
        // the bundled three.
        server.setFailing(false);
        list = openRefBook(activity, 12);
        assertEquals(Arrays.asList("Video Lectures", "Chemistry DPP", "Physics MCQ"), titles(list).subList(0, 3));
    }

    @Test
    public void refBookTileOpensScreenForItsTypeOrId() {
        waitUntil(ConfigManager.getInstance()::isConfigLoaded);
        RecyclerView list = openRefBook(start(), 12);
        // All twelve tiles are tapped. For example, "Class Wise Subjects" must pass data equal to
        // its classid, 4925, while "Ranking Subjects" turns ranking on.
        checkTaps(list, new Object[][]{
                {"Video Lectures", VideoListActivity.class, "cat_id", 4760, "host_type", "translater_host"},
                {"Chemistry DPP", ChemstryDPPActivity.class, "langids", 4790, "title", "Chemistry DPP"},
                {"Physics MCQ", NcertMcqActivity.class, "cat_id", 4542, "data", 5102},
                {"Class Wise Subjects", NewSubjectsActivity.class, "classid", 4925, "is_ranking_enable", false, "data", 4925},
                {"Ranking Subjects", NewSubjectsActivity.class, "classid", 25609, "is_ranking_enable", true},
                {"Mock Test", MCQActivity.class, "data", 5103},
                {"Practice Test", MCQActivity.class, "data", 5107},
                {"MCQ Category 5", SubCatActivity.class, "cat_id", 5105},
                {"Sample Papers", SectionClassActivity.class, "cat_id", 997, "title", "Sample Papers"},
                {"Miscellaneous", BooksActivity.class, "subjectId", 1466, "miscellaneous", true},
                {"Subjects", SubjectsActivity.class, "classid", 3838, "isSubjectAgainOpen", true},
                {"NCERT Solutions", ClassesActivity.class, "langids", 9650, "type", 13, "host_type", "translater_host"}});
    }
}

/*
 * Robolectric tests that start HomeDashboard against the static `server` inherited from AppTest,
 * and check the home grid and the task that loads a home page. The helpers start the activity and
 * wait until a RecyclerView's adapter reaches a given count. They then lay that list out so its
 * tiles have view holders, read the tile titles in adapter order, and tap tiles to check the
 * component and extras of each started intent. RefBookTest imports the helpers statically.
 * request() gathers every callback the task delivers into a list, which the tests poll with
 * waitUntil.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.helper.callback.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.CategoryAdapter;
import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.tasks.TaskGetHomePageDataCommon;

/**
 * The home grid (cache, refresh, rank, no data), its tiles and filter, the Board Result page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest extends AppTest {
    /**
     * `server` is static and shared by every test in the process, so a test that left it failing
     * would break the ones after it.
     */
    @After
    public void serverUp() {
        server.setFailing(false);
    }

    /**
     * setup() takes the activity through create, start and resume, then returns the running
     * instance.
     */
    static HomeDashboard start() {
        return Robolectric.buildActivity(HomeDashboard.class).setup().get();
    }

    /**
     * Waits until the view with that id exists, has an adapter and holds exactly `count` items. It
     * then measures and lays the list out at an exact 1080 by 8000 pixels, so tiles are bound and
     * tile() can find their view holders without a real window.
     */
    static RecyclerView grid(Activity activity, int id, int count) {
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // The list is looked up again because the lambda's local variable is not visible here.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Throws NullPointerException when no view holder is bound at that position, so the list must
     * first be laid out by grid().
     */
    static View tile(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the title of every adapter position in order, which relies on grid() having bound all
     * of them.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) tile(list, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps each tile and checks the screen it starts: {title, screen, extra key, value, ...}; then opens it. */
    static void checkTaps(RecyclerView list, Object[][] expected) {
        // Titles are read once so that each expected row finds its tile by title, whatever the
        // order. An unknown title gives index -1, and tile() then fails.
        List<String> titles = titles(list);
        for (Object[] row : expected) {
            tile(list, titles.indexOf(row[0])).findViewById(R.id.frame_layout).performClick();
            // Takes the intent the tap just recorded on the application's shadow, so each row
            // checks only its own launch.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // Extras come in key and value pairs from index 2 onward. For example, {"NCERT MCQ",
            // NcertMcqActivity.class, "cat_id", 4780} checks only that cat_id equals 4780.
            for (int i = 2; i < row.length; i += 2) {
                Object value = intent.getExtras().get((String) row[i]);
                // Model extras are compared by their id, not by the object itself.
                if (value instanceof CategoryProperty) value = ((CategoryProperty) value).getId();
                if (value instanceof HomeBeanData) value = ((HomeBeanData) value).getId();
                assertEquals(row[0] + " " + row[i], row[i + 1], value);
            }
            // The target screen is also started with that intent, so a screen that throws while
            // being set up with these extras fails the test.
            Robolectric.buildActivity(((Class<? extends Activity>) row[1]), intent).setup();
        }
    }

    @Test
    public void homeGridWithEmptyCacheAndFailedRefreshShowsNoData() {
        // The test waits for the config first so that only the home-page refresh fails, not the
        // config fetch. The cached home JSON holds an empty homeBean list.
        waitUntil(ConfigManager.getInstance()::isConfigLoaded);
        server.setFailing(true);
        SharedPrefUtil.setHomeListJson("", "{\"homeBean\":[]}");
        HomeDashboard activity = start();
        ViewGroup noData = activity.findViewById(R.id.no_data_layout);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        // The no-data layout's second child is its message text.
        assertEquals("No Data", ((TextView) noData.getChildAt(1)).getText().toString());
    }

    @Test
    public void homeTilesOpenTheirScreensAndFilterDrivesEmptyView() {
        HomeDashboard activity = start();
        // The grid is expected to hold twelve tiles; eleven of them are tapped below.
        RecyclerView grid = grid(activity, R.id.list_subs, 12);
        checkTaps(grid, new Object[][]{
                {"English NCERT Books", ClassesActivity.class, "langids", 387, "tabs_show", false, "title", "English NCERT Books"},
                {"NCERT Solutions", SubjectDymaicallyWiseDataActivity.class, "classid", 9650, "tabs_show", true},
                {"Previous Year Papers", ClassesDynamicActivity.class, "langids", 27092, "type", 15, "is_pyp_type", true,
                        "host_type", "translater_host"},
                {"MCQ Class", ClassesDynamicActivity.class, "langids", 43164, "is_mcq_subject", true, "is_mcq_sub_cat", true},
                {"Class Wise Subjects", NewSubjectsActivity.class, "classid", 4925, "is_ranking_enable", false},
                {"MCQ Subjects", MCQSubjectActivity.class, "cat_id", 4770, "title", "MCQ Subjects"},
                {"Video Lectures", VideoListActivity.class, "cat_id", 4760, "host_type", "translater_host"},
                {"Sample Papers", SectionClassActivity.class, "cat_id", 997, "tag_download", "Sample Papers"},
                {"Books", BooksActivity.class, "subjectId", 44216, "subjectName", "Books", "miscellaneous", false},
                {"NCERT MCQ", NcertMcqActivity.class, "cat_id", 4780},
                {"MCQ Category 3", MCQActivity.class, "data", 5103}});

        CategoryAdapter adapter = (CategoryAdapter) grid.getAdapter();
        View noData = activity.findViewById(R.id.no_data_layout);
        // The query has spaces around it and is in capitals, yet it matches one tile, so the
        // filter must trim the query and ignore case.
        adapter.getFilter().filter("  HINDI ");
        // Filtering finishes asynchronously, so the test polls the adapter count instead of
        // reading it at once.
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("Hindi NCERT Books"), titles(grid(activity, R.id.list_subs, 1)));
        adapter.getFilter().filter("hindi");
        waitUntil(() -> adapter.getItemCount() == 1);
        // grid() is called again to lay the list out after its item count changed.
        CharSequence shown = ((TextView) grid(activity, R.id.list_subs, 1).getChildAt(0).findViewById(R.id.title)).getText();
        // Exactly one colour span covers the first five characters, which marks the matched
        // "Hindi" in the shown title.
        assertEquals(1, ((Spanned) shown).getSpans(0, 5, ForegroundColorSpan.class).length);
        // A query that matches nothing empties the adapter and should show the no-data layout. An
        // empty query brings back all twelve tiles and hides the layout again.
        adapter.getFilter().filter("nothing like this");
        waitUntil(() -> adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, noData.getVisibility());
        adapter.getFilter().filter("");
        waitUntil(() -> adapter.getItemCount() == 12);
        assertEquals(View.GONE, noData.getVisibility());
    }

    /** Records what requestHomePage delivers: the tile titles of the first section, or "failure". */
    static List<String> request(String pageKey) {
        List<String> events = new ArrayList<>();
        // A bare Activity is enough to host the task, which takes an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One request may call back more than once, once for the cache and once for the server, so
        // each call adds an event.
        new TaskGetHomePageDataCommon(activity, pageKey).requestHomePage(new Response.Callback<HomeBeanEntity>() {
            @Override
            public void onSuccess(HomeBeanEntity entity) {
                StringBuilder titles = new StringBuilder();
                for (HomeBeanData data : entity.getHomeBean().get(0).getSubCategory()) {
                    // A star marks a tile whose imageResource name was mapped to ic_hindi_new, so
                    // the tests can see which names resolved to drawables.
                    titles.append(data.getTitle()).append(data.getImageRes() == R.drawable.ic_hindi_new ? "*" : "").append(',');
                }
                events.add(titles.toString());
            }

            @Override
            public void onFailure(Exception e) {
                events.add("failure");
            }
        });
        // The list is returned empty and filled later on callback, so callers must waitUntil it
        // reaches the size they expect.
        return events;
    }

    @Test
    public void homePageComesFromCacheThenServerSortedByRank() {
        // The cache stores a rank-2 section first, with tile X, and a rank-1 section holding B(2),
        // A(1) and C(3). The first event "A*,B,C," shows that the sections and their tiles were
        // sorted by ascending rank. It also shows that A's image name resolved and the unknown
        // name gave no star. The second event is the server's list.
        SharedPrefUtil.setHomeListJson("Board Result", "{\"homeBean\":[{\"rank\":2,\"subCategory\":[{\"title\":\"X\"}]},"
                + "{\"rank\":1,\"subCategory\":[{\"title\":\"B\",\"rank\":2},{\"title\":\"A\",\"rank\":1,\"imageResource\":\"ic_hindi_new\"},"
                + "{\"title\":\"C\",\"rank\":3,\"imageResource\":\"no_such_image\"}]}]}");
        List<String> events = request("Board Result");
        waitUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("A*,B,C,", "Class 10 Result,Class 12 Result,"), events);
    }

    @Test
    public void failedRefreshFollowsCacheAndMissingPageFails() {
        // A page key with neither a cache entry nor a server page gives one failure and nothing
        // else.
        List<String> missing = request("No such page");
        waitUntil(() -> missing.size() == 1);
        assertEquals("failure", missing.get(0));

        waitUntil(ConfigManager.getInstance()::isConfigLoaded);
        server.setFailing(true);
        // With a cache entry and a failing server, the cache is delivered first and then the
        // failure. The stored JSON still holds the cached entry afterwards, so a failed refresh
        // does not wipe it.
        SharedPrefUtil.setHomeListJson("Board Result", "{\"homeBean\":[{\"subCategory\":[{\"title\":\"Cached\"}]}]}");
        List<String> events = request("Board Result");
        waitUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("Cached,", "failure"), events);
        assertTrue(SharedPrefUtil.getHomeListJson("Board Result").contains("Cached"));
    }
}

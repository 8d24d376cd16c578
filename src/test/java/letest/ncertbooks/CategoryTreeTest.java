/*
 * Drives category screens against the test content server. Each test builds a host activity with
 * an id extra, waits for the list or the no-data view, reads row titles, taps rows and inspects
 * the intent Robolectric records instead of launching it. The helpers open, rows, tap and
 * assertOpens carry most of that flow. The tall h1200dp screen lets more rows be laid out at once,
 * since rows reads only attached children.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import letest.ncertbooks.fragments.McqOptionFragment;

/**
 * Category screens (ClassListFragment in its host activities): a home tile opens the children of its id, a child
 * opens the next screen by its type, stored children stand in for a failed load; the practice entry and the MCQ screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CategoryTreeTest extends AppTest {

    /**
     * Runs after each test, failed ones included, so the shared static server answers normally for
     * the next test.
     */
    @After
    public void serverUp() {
        server.setFailing(false);
    }

    /**
     * Builds an explicit intent for the given screen class with one int extra, for example
     * SubCatActivity with cat_id 8394.
     */
    static Intent screen(Class<?> type, String key, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
    }

    /** Starts the screen the intent names and waits until its list or its no-data view shows. */
    static AppCompatActivity open(Intent intent) throws Exception {
        // Takes the activity class from the intent's component, so an intent recorded from a tap
        // can be started the same way.
        Class<? extends AppCompatActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        // Screens are started only after the config has loaded.
        configLoaded();
        AppCompatActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Either outcome ends the wait: rows for a successful load, or the no-data view for an
        // empty or failed one. waitUntil fails after ten seconds otherwise.
        waitUntil(() -> rows(activity).size() > 0 || activity.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    static void configLoaded() {
        waitUntil(() -> ConfigManager.getInstance().isConfigLoaded());
    }

    static TextView noData(Activity activity) {
        // The message text is read as the no-data layout's second child.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.no_data_layout)).getChildAt(1);
    }

    static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.list);
        // Only laid-out children are read, so rows scrolled off screen are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row with that title and returns the intent it started. */
    static Intent tap(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.list);
        // The click goes to the row's frame_layout. For an unknown title indexOf gives -1,
        // getChildAt returns null, and the call fails with a NullPointerException.
        list.getChildAt(rows(activity).indexOf(title)).findViewById(R.id.frame_layout).performClick();
        // Null when the tap started no activity, as the Coming Soon row shows.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> type, String key, int id, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // 0 is the fallback for a missing extra, so a missing id never matches the positive ids
        // used here.
        assertEquals(id, intent.getIntExtra(key, 0));
    }

    @Test
    public void homeTileOpensChildrenAndChildOpensNextLevel() throws Exception {
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.list_subs);
        waitUntil(() -> tiles.getChildCount() > 0);
        // The first tile's screen is identified below by the title of the screen it opens.
        tiles.getChildAt(0).findViewById(R.id.frame_layout).performClick();

        // Starts the screen the tile's recorded intent names.
        AppCompatActivity classes = open(shadowOf(home).getNextStartedActivity());
        assertEquals("English NCERT Books", classes.getTitle().toString());
        assertEquals(Arrays.asList("Class XII", "Class XI", "Class X"), rows(classes));
        // Tapping a class opens its subcategories, titled with the class name.
        AppCompatActivity subCat = open(tap(classes, "Class XII"));
        assertEquals("Class XII", subCat.getTitle().toString());
        assertEquals(Arrays.asList("Mathematics Book", "Physics", "Chemistry Topics", "Biology MCQ", "NCERT MCQ",
                "English PDF", "Coming Soon", "Practice Set"), rows(subCat));
    }

    @Test
    public void childOpensScreenByItsType() throws Exception {
        // Category 8394's children each open a screen chosen by their type, with the child's own
        // id under a key that depends on that screen.
        AppCompatActivity subCat = open(screen(SubCatActivity.class, "cat_id", 8394));
        assertOpens(BooksActivity.class, "subjectId", 83941, tap(subCat, "Mathematics Book"));
        assertOpens(SubjectsActivity.class, "classid", 83942, tap(subCat, "Physics"));
        assertOpens(SubCatActivity.class, "cat_id", 83943, tap(subCat, "Chemistry Topics"));
        assertOpens(NcertMcqActivity.class, "cat_id", 83945, tap(subCat, "NCERT MCQ"));
        // A PDF property sends any type to the books screen.
        assertOpens(BooksActivity.class, "subjectId", 83947, tap(subCat, "English PDF"));
        // Type 99 matches no route, so nothing starts and a toast names the type.
        assertNull(tap(subCat, "Coming Soon"));
        assertEquals("Type :99 Invalid Category ", ShadowToast.getTextOfLatestToast());

        // Children of the dynamic class (4925) open new subjects.
        AppCompatActivity dynamic = open(screen(NewSubjectsActivity.class, "classid", 4925));
        assertOpens(NewSubjectsActivity.class, "classid", 4926, tap(dynamic, "Class 12"));
    }

    @Test
    public void pypCategoryOpensChildrenWithPypFlags() throws Exception {
        // As the "Previous Year Papers" tile opens it.
        Intent intent = screen(ClassesDynamicActivity.class, "langids", 27092).putExtra("is_pyp_type", true)
                .putExtra("host_type", "translater_host").putExtra("type", 15);
        // Grid cells here take span 1 and get a positive height.
        AppCompatActivity pyp = open(intent);
        RecyclerView list = pyp.findViewById(R.id.list);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertTrue(list.getChildAt(0).getLayoutParams().height > 0);

        Intent paper = tap(pyp, "2023 Paper");
        // A child of this PYP category opens the classes screen with its id and carries the pyp
        // flag and host type along.
        assertOpens(ClassesActivity.class, "langids", 27093, paper);
        assertTrue(paper.getBooleanExtra("is_pyp_type", false));
        assertEquals("translater_host", paper.getStringExtra("host_type"));
        // Type 7 is routed before the PYP rule.
        assertEquals(MCQActivity.class.getName(), tap(pyp, "PYP MCQ").getComponent().getClassName());

        // Opening the recorded paper intent shows the next level, where rows still get a positive
        // height.
        AppCompatActivity papers = open(paper);
        assertEquals(Arrays.asList("Maths 2023"), rows(papers));
        assertTrue(((RecyclerView) papers.findViewById(R.id.list)).getChildAt(0).getLayoutParams().height > 0);
    }

    @Test
    public void storedChildrenShowWhenServerIsDown() throws Exception {
        // This first open with the server up stores the children. The second, with the server
        // failing, must show those stored rows.
        open(screen(SubCatActivity.class, "cat_id", 83943));
        server.setFailing(true);
        AppCompatActivity again = open(screen(SubCatActivity.class, "cat_id", 83943));
        assertEquals(Arrays.asList("Organic Chemistry", "Physical Chemistry"), rows(again));
    }

    @Test
    public void recreatedViewListsTheLoadedChildren() throws Exception {
        AppCompatActivity subCat = open(screen(SubCatActivity.class, "cat_id", 83943));
        FragmentManager fragments = subCat.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.container_body);
        // commitNow applies each step at once: detach destroys the fragment's view but keeps the
        // fragment, and attach builds a new view. The rows must then come from data the fragment
        // already holds.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        waitUntil(() -> rows(subCat).size() > 0);
        assertEquals(Arrays.asList("Organic Chemistry", "Physical Chemistry"), rows(subCat));
    }

    @Test
    public void failedAndEmptyLoads() throws Exception {
        configLoaded();
        server.setFailing(true);
        AppCompatActivity failed = open(screen(SubCatActivity.class, "cat_id", 83943));
        // A failed load leaves a retry message in the no-data view.
        waitUntil(() -> "Tap to retry".contentEquals(noData(failed).getText()));
        server.setFailing(false);
        // Clicking the no-data layout retries. With the server back, both children show and the
        // view hides.
        failed.findViewById(R.id.no_data_layout).performClick();
        waitUntil(() -> rows(failed).size() == 2);
        assertEquals(View.GONE, failed.findViewById(R.id.no_data_layout).getVisibility());

        // A category without children shows "No Data".
        AppCompatActivity empty = open(screen(BooksActivity.class, "subjectId", 83941));
        assertEquals("No Data", noData(empty).getText().toString());
    }

    @Test
    public void practiceEntryOpensMcqOptionOnce() throws Exception {
        configLoaded();
        // Two rounds: in the second, the stored and the server children both arrive, and the
        // screen must still switch only once.
        for (int load = 0; load < 2; load++) {
            // The second time the stored children load first, then the server's.
            FragmentManager fragments = Robolectric.buildActivity(SubCatActivity.class,
                    screen(SubCatActivity.class, "cat_id", 83949)).setup().get().getSupportFragmentManager();
            waitUntil(() -> fragments.findFragmentById(R.id.container_body) instanceof McqOptionFragment);
            Fragment option = fragments.findFragmentById(R.id.container_body);
            // Waits another half second. Finding the same instance afterwards shows that no second
            // replacement happened.
            long end = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > end);
            assertSame(option, fragments.findFragmentById(R.id.container_body));
            // The practice entry (not the first child) is handed over.
            assertEquals(83946, option.getArguments().getInt("cat_id"));
            assertEquals("Practice: Practice", ((TextView) option.getView()).getText().toString());
        }
    }

    @Test
    public void mcqScreenFromType7LoadsConfigAndUnregistersOnFinish() throws Exception {
        Intent intent = tap(open(screen(SubCatActivity.class, "cat_id", 8394)), "Biology MCQ");
        // As after a start without the config.
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), server.getUrl());
        // Counts connectivity receivers before the MCQ screen starts, so the checks are relative
        // to receivers registered elsewhere.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size();

        MCQActivity mcq = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        assertEquals("Biology MCQ", ((TextView) ((ViewGroup) mcq.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        configLoaded();
        // Once the config has loaded, the MCQ screen has one more connectivity receiver.
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        mcq.finish();
        // Finishing must unregister it again.
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }
}

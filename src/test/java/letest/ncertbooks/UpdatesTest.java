package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.fragment.DailyUpdatesFragment;
import app.fragment.QuotesFragment;
import database.DbHelper;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The Updates screen from the bottom bar: tabs, the daily-updates list with its paging and error
 * paths, favourites with the bookmark list, and the categories tab.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest extends AppTest {
    /**
     * The home screen of the running test, set by openUpdates.
     */
    private HomeDashboard home;

    /**
     * Some tests leave the shared server failing; this resets it for the next test.
     */
    @After
    public void tearDown() {
        server.setFailing(false);
    }

    /** The app from its start, on the Updates item of the bottom bar once the config is loaded. */
    private RecyclerView openUpdates(boolean failing) {
        home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        // The config loads before the server may fail, so only the updates fetch fails.
        waitUntil(() -> com.config.config.ConfigManager.getInstance().isConfigLoaded());
        server.setFailing(failing);
        home.findViewById(R.id.action_update).performClick();
        // Commits the fragment switch so the updates list exists.
        idle();
        return home.findViewById(R.id.daily_updates_list);
    }

    /**
     * Runs every task queued on the main looper up to now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The row at that position, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        scrollTo(list, position);
        // findViewByPosition returns null for a row that was not laid out, hence the scroll first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static List<String> tabs(View root) {
        // Tab texts in display order.
        TabLayout tabs = root.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /**
     * A second visit, through Home and back, lists the 5 Latest rows again.
     */
    @Test
    public void updatesShowLatestCategoriesAndQuotes() {
        openUpdates(false);
        assertEquals("Updates", home.getSupportActionBar().getTitle());
        assertEquals(List.of("Latest", "Categories", "Quotes"), tabs(home.getWindow().getDecorView()));
        // A second visit shows the Latest list again.
        home.findViewById(R.id.action_home).performClick();
        home.findViewById(R.id.action_update).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.daily_updates_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Date sheet released", title(list, 0));
    }

    /** UpdatesActivity as it runs in an app of another package name. */
    public static class OtherApp extends UpdatesActivity {
        /**
         * The field is static and every instance reads it, so it must be set before each build.
         */
        static String packageName;

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    @Test
    public void fewerTabsForListedPackages() {
        // The category id goes in as a String extra.
        Intent intent = new Intent().putExtra("cat_id", "45154");
        // The tabs depend on the package name: one package gets Latest only, the other Latest and
        // Categories.
        OtherApp.packageName = "neet.ug.latest";
        assertEquals(List.of("Latest"), tabs(Robolectric.buildActivity(OtherApp.class, intent).setup().get().getWindow().getDecorView()));
        OtherApp.packageName = "icse.isc";
        assertEquals(List.of("Latest", "Categories"), tabs(Robolectric.buildActivity(OtherApp.class, intent).setup().get().getWindow().getDecorView()));
    }

    /** Scrolls to the row and lays the list out at once, so the row is bound before any reply. */
    static void scrollTo(RecyclerView list, int position) {
        // Uses the list's current size. Measuring and laying out now binds the row without waiting
        // for a frame.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * Page 1 has 5 rows. Reaching row 4 shows load-more and fetches the page after the last id,
     * giving 10 rows. Reaching row 9 fetches the last page, giving 12 rows.
     */
    @Test
    public void latestListsTheFirstPageThenThePageAfterTheLastIdUntilTheLast() {
        RecyclerView list = openUpdates(false);
        View loadMore = home.findViewById(R.id.load_more_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Date sheet released", title(list, 0));
        scrollTo(list, 4);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Practical exams", title(list, 6));
        scrollTo(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Admit cards out", title(list, 11));
        // The last page said load_more_false: its end asks for nothing more.
        scrollTo(list, 11);
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void failedFetchShowsNoDataThenPullToRefreshLists() throws Exception {
        // With the server failing from the start, the refresh ends with the no-data view and no
        // rows.
        RecyclerView list = openUpdates(true);
        View noData = home.findViewById(R.id.no_data_view);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        server.setFailing(false);
        // A pull ends in the layout's listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The no-data view shows progress until the fetched page is listed.
        waitUntil(() -> noData.getVisibility() == View.GONE);
        assertEquals(5, list.getAdapter().getItemCount());
        // A failed refresh keeps the list, and the progress shown for it goes away.
        server.setFailing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** The tab's fragment of that type in the Updates screen. */
    private <T> T tab(Class<T> type) {
        // Looks among the child fragments of the fragment in content_frame, and fails if none is
        // of that type.
        for (Fragment fragment : home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getName());
    }

    /** A reload from the database changes the list the adapter shows only on the main thread. */
    static void assertReloadedOnTheMainThread(RecyclerView list, Runnable reload) throws InterruptedException {
        // Expects the reload to add exactly one row, the one inserted before the call.
        int before = list.getAdapter().getItemCount();
        reload.run();
        // The database is read meanwhile; the main thread has not run.
        Thread.sleep(500);
        assertEquals(before, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
    }

    /**
     * Update id 900 in category 45154 and quote 900 each add one row on reload: 5 to 6, then 8 to
     * 9.
     */
    @Test
    public void reloadsFromTheDatabaseReachTheListOnTheMainThread() throws InterruptedException {
        RecyclerView list = openUpdates(false);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        HomeModel update = new HomeModel();
        update.setId(900);
        update.setCategoryId(45154);
        update.setTitle("Holiday list");
        DbHelper db = AppContextProvider.getInstance().getDbHelper();
        db.insertDailyUpdates(List.of(update));
        assertReloadedOnTheMainThread(list, tab(DailyUpdatesFragment.class)::fetchDataFromDB);

        RecyclerView quotes = selectTab(2, R.id.quote_recycler_view);
        waitUntil(() -> quotes.getAdapter().getItemCount() == 8);
        db.insertQuotes(List.of(new QuoteData(900, "Begin again")));
        assertReloadedOnTheMainThread(quotes, tab(QuotesFragment.class)::fetchDataFromDB);
    }

    /** Sets the active network (null: offline) and returns the one it replaces. */
    static NetworkInfo setOnline(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo old = manager.getActiveNetworkInfo();
        // A null network leaves no active network, which the app treats as offline.
        shadowOf(manager).setActiveNetworkInfo(network);
        return old;
    }

    /**
     * Offline from before the app starts: the toast shows, no rows are fetched and the no-data
     * view shows.
     */
    @Test
    public void offlineShowsTheToastAndFetchesNothing() {
        setOnline(null);
        RecyclerView list = openUpdates(false);
        View noData = home.findViewById(R.id.no_data_view);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Starring row 0 twice leaves it off, so row 1 is the only favourite.
     */
    @Test
    public void starMarksTheFavouriteThatBookmarksList() {
        RecyclerView list = openUpdates(false);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Star on and off again on the first row, on for the second.
        row(list, 0).findViewById(R.id.star).performClick();
        idle();
        row(list, 0).findViewById(R.id.star).performClick();
        idle();
        row(list, 1).findViewById(R.id.star).performClick();
        idle();
        row(list, 1).findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("Syllabus 2027", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The drawer's article bookmarks, offline: only the favourite is listed and nothing is fetched.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_updates, 0);
        Intent bookmarks = shadowOf(home).getNextStartedActivity();
        // Offline with toasts cleared, any fetch attempt would show the offline toast. None means
        // the bookmarks come from the database only.
        setOnline(null);
        ShadowToast.reset();
        UpdatesActivity screen = Robolectric.buildActivity(UpdatesActivity.class, bookmarks).setup().get();
        RecyclerView marked = screen.findViewById(R.id.daily_updates_list);
        waitUntil(() -> marked.getAdapter().getItemCount() == 1);
        assertEquals("Article Bookmarks", screen.getTitle());
        assertEquals("Syllabus 2027", title(marked, 0));
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * There are 14 categories. After Home and back, the grid is built again and must still hold
     * 14, not a second copy.
     */
    @Test
    public void categoryOpensItsUpdatesUnderItsTitle() {
        openUpdates(false);
        RecyclerView grid = selectTab(1, R.id.rv_category_list);
        assertEquals(14, grid.getAdapter().getItemCount());
        // Back from another screen the tabs' views are made again; the grid lists each category once.
        home.findViewById(R.id.action_home).performClick();
        idle();
        home.getSupportFragmentManager().popBackStack();
        idle();
        grid = selectTab(1, R.id.rv_category_list);
        assertEquals(14, grid.getAdapter().getItemCount());
        // Row 0 opens its category's updates, titled "JEE", with 2 rows.
        row(grid, 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        UpdatesActivity screen = Robolectric.buildActivity(UpdatesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.daily_updates_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("JEE", screen.getTitle());
        assertEquals("JEE syllabus", title(list, 0));
    }

    /**
     * Selects the tab and runs the main looper so the tab's fragment view exists. Returns null if
     * no view with that id was made.
     */
    private RecyclerView selectTab(int index, int listId) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        idle();
        return home.findViewById(listId);
    }

    /**
     * Fetching quotes marks today as asked. Sharing row 0 carries its text, and copying row 1 puts
     * its text on the clipboard.
     */
    @Test
    public void quotesAreFetchedListedSharedAndCopied() {
        openUpdates(false);
        RecyclerView list = selectTab(2, R.id.quote_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(AppPreferences.isTodateQuoteHit(home));
        row(list, 0).findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("Keep going", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        row(list, 1).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Mistakes help you grow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void quotesAskTheServerOnceADayAndForMoreAtTheEnd() {
        // Two stored quotes, ids 8 and 4, and today is already marked as asked.
        DbHelper db = AppContextProvider.getInstance().getDbHelper();
        db.insertQuotes(List.of(new QuoteData(8, "Keep going"), new QuoteData(4, "Small steps")));
        AppPreferences.setTodayQuoteHitServer(RuntimeEnvironment.getApplication());
        openUpdates(false);
        // Kept so the network can be restored after the offline check.
        NetworkInfo network = setOnline(null);
        ShadowToast.reset();
        RecyclerView list = selectTab(2, R.id.quote_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Already asked today: no fetch, so no offline toast.
        assertNull(ShadowToast.getLatestToast());
        setOnline(network);
        // The end asks for the page older than the oldest stored (3, 2, 1) and notes the newer ids
        // not stored (5, 6, 7); the next end fetches those by id.
        scrollTo(list, 1);
        // 2 stored plus 3 older gives 5 rows, and the ids still missing are noted.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && db.getArticleIds() != null);
        scrollTo(list, 4);
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // Fetched by id, 5 + 3 = 8 rows, and the noted ids are cleared.
        assertNull(db.getArticleIds());
        // At the true end the server has nothing more: the list is not reloaded (and asked again) in a loop.
        int[] reloads = {0};
        // onChanged counts whole-list reloads.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        scrollTo(list, 7);
        // A fixed 500 ms, in which a loop would show many reloads.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // (A late reply of a request made twice may still reload once; a loop reloads hundreds of times.)
        assertTrue("reloaded " + reloads[0] + " times", reloads[0] < 5);
    }
}

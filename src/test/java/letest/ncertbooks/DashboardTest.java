/*
 * Drives HomeDashboard through its bottom bar, back button, drawer, options menu, preference form
 * and profile, starting a fresh activity in each test. Taps are followed by idling the main looper
 * so fragment transactions and posted work finish. Started screens are read from the intents
 * Robolectric records. Sign-in state lives in the LoginSdk singleton, so signOut runs after every
 * test to keep the tests independent.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.config.config.ConfigManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.login.LoginSdk;
import com.login.activity.LoginActivity;
import com.login.model.UserProfile;
import com.mcq.activity.MCQPerformanceActivity;
import com.pdfviewer.PdfListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.fragment.HomeTabsFragment;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.fragments.HomeGridFragment;
import letest.ncertbooks.fragments.SolutionFragment;
import letest.ncertbooks.fragments.UserPreferenceFragment;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.utils.UserPreferenceManager;

/** HomeDashboard's bottom bar, back, drawer, options menu, user preference and profile. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {
    /**
     * The store page that the rate, rate-on-play, app update and menu rate actions must open.
     */
    private static final Uri STORE = Uri.parse("market://details?id=letest.ncertbooks");

    @After
    public void signOut() {
        LoginSdk.getInstance().signOut();
    }

    private static HomeDashboard start() {
        return Robolectric.buildActivity(HomeDashboard.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a bottom bar item by view id, checks the action bar title, and returns the fragment
     * now in content_frame.
     */
    private static Fragment tap(HomeDashboard a, int itemId, String title) {
        a.findViewById(itemId).performClick();
        idle();
        assertEquals(title, a.getSupportActionBar().getTitle());
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void bottomBarShowsEachScreen() {
        HomeDashboard a = start();
        BottomNavigationView bar = a.findViewById(R.id.bottom_navigation_view);
        Fragment home = a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(tap(a, R.id.action_update, "Updates") instanceof HomeTabsFragment);
        assertTrue(tap(a, R.id.action_board_result, "Board Result") instanceof HomeGridFragment);
        assertTrue(tap(a, R.id.action_ref_book, "Ref Book") instanceof SolutionFragment);
        // Returning to Home shows the same fragment instance, so the home fragment is kept across
        // switches.
        assertSame(home, tap(a, R.id.action_home, "Home"));

        // The solution item swaps no fragment: the title stays Home, home stays selected, and the
        // classes screen is started with langids 9650.
        assertSame(home, tap(a, R.id.action_solution, "Home"));
        assertEquals(R.id.action_home, bar.getSelectedItemId());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9650, intent.getIntExtra("langids", 0));
    }

    @Test
    public void backWarnsThenExitsOnSecondPressWithinTwoSeconds() {
        HomeDashboard a = start();
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the clock 2.1 seconds lets the two-second window lapse, so the next press
        // warns again, which the toast count of 2 shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        int screens = a.getSupportFragmentManager().getBackStackEntryCount();
        // A third press inside the window exits: one back stack entry is popped and the activity
        // finishes.
        a.onBackPressed();
        idle();
        assertEquals(screens - 1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(a.isFinishing());
    }

    private static Intent pick(HomeDashboard a, int itemId) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Opens without animation so the menu action acts on a drawer that is already open.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        SystemClock.sleep(1000); // lets the closing slide finish
        // Advances the drawer's scroll so its closed state is seen.
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the item starts nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerAndMenuItemsDoTheirJobs() {
        HomeDashboard a = start();
        Intent share = pick(a, R.id.nav_share);
        // Share wraps an ACTION_SEND intent as EXTRA_INTENT, the way a chooser intent does.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(STORE, pick(a, R.id.nav_rate_us).getData());
        assertEquals(STORE, pick(a, R.id.nav_rate_on_play).getData());
        assertEquals(BrowserActivity.class.getName(), screen(pick(a, R.id.nav_browser)));
        // The downloaded and bookmarked items open the same PDF list screen, told apart by the
        // list extra.
        Intent downloaded = pick(a, R.id.nav_article);
        assertEquals(PdfListActivity.class.getName(), screen(downloaded));
        assertEquals("downloaded", downloaded.getStringExtra("list"));
        assertEquals("bookmarked", pick(a, R.id.nav_toc).getStringExtra("list"));
        Intent bookmarks = pick(a, R.id.nav_updates);
        assertEquals(UpdatesActivity.class.getName(), screen(bookmarks));
        assertEquals(1, bookmarks.getIntExtra("isbookmark", 0));
        assertEquals(Uri.parse("market://search?q=Edu%20Run"), pick(a, R.id.nav_edu_run).getData());
        assertEquals(HistoryActivity.class.getName(), screen(pick(a, R.id.nav_history)));

        // Test series needs a signed-in user. Signed out, nothing starts and a toast asks for a
        // login. After sign-in, the performance screen gets the user id u1.
        assertNull(pick(a, R.id.nav_test_series));
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        LoginSdk.getInstance().signIn(new UserProfile("fb1", "u1", "Asha", "asha@example.com"));
        Intent performance = pick(a, R.id.nav_test_series);
        assertEquals(MCQPerformanceActivity.class.getName(), screen(performance));
        assertEquals("u1", performance.getStringExtra("user_id"));

        shadowOf(a).clickMenuItem(R.id.action_rate);
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getData());
        shadowOf(a).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void appUpdateItemShownOnlyForNewerVersion() {
        HomeDashboard a = start();
        MenuItem item = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_app_update);
        // The update item shows once the config reports a version newer than the installed one.
        waitUntil(item::isVisible);
        assertEquals(STORE, pick(a, R.id.nav_app_update).getData());

        // The installed version is the one the config names: no update.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).setLongVersionCode(2);
        HomeDashboard b = start();
        waitUntil(() -> ConfigManager.getInstance().isConfigLoaded());
        idle();
        assertFalse(((NavigationView) b.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_app_update).isVisible());
    }

    @Test
    public void userPreferenceFirstOpenBlocksBackUntilSaved() {
        HomeDashboard a = start();
        // With no preference saved, the menu item places the form over android.R.id.content in
        // this activity.
        shadowOf(a).clickMenuItem(R.id.action_preference);
        idle();
        Fragment form = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(form instanceof UserPreferenceFragment);
        // Two back presses both stay blocked: a toast asks to save first and the form stays added.
        a.onBackPressed();
        a.onBackPressed();
        idle();
        assertEquals("Please save preference first. ", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isAdded());

        RadioGroup group = form.getView().findViewById(R.id.rg_preference);
        // The third radio button stores "Class 8".
        group.getChildAt(2).performClick();
        form.getView().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Class 8", UserPreferenceManager.getUserPreference(a));
        // Saving stores the choice and removes the form.
        assertFalse(form.isAdded());

        // With a preference saved, the same menu item starts UserPreferenceActivity instead, where
        // back simply finishes.
        shadowOf(a).clickMenuItem(R.id.action_preference);
        Intent intent = shadowOf(a).getNextStartedActivity();
        UserPreferenceActivity screen = Robolectric.buildActivity(UserPreferenceActivity.class, intent).setup().get();
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_holder) instanceof UserPreferenceFragment);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userProfileNeedsSignIn() {
        HomeDashboard a = start();
        assertEquals("Profile", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_profile).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_profile);
        // Signed out, the action leads to the login screen. That intent is read from the
        // application's shadow, not the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), screen(login));

        // After sign-in, the same action starts the profile screen, which shows the profile's name
        // and email.
        LoginSdk.getInstance().signIn(new UserProfile("fb1", "u1", "Asha", "asha@example.com"));
        shadowOf(a).clickMenuItem(R.id.action_profile);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
    }
}

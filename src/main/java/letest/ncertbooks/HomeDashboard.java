/*
 * Main navigation screen: a toolbar with a drawer, a bottom navigation bar, and a content frame
 * whose fragment is swapped by showFragment. onCreate builds the layout, shows the cached home
 * grid fragment, and wires the bottom bar through navigationListener to onBottomItemSelected,
 * which picks a fragment and title for each item or launches another activity. Drawer taps go to
 * onNavigationItemSelected, which starts activities or helper actions and then closes the drawer.
 * The App Update drawer entry starts hidden with a red title and is revealed by showAppUpdateItem
 * once setupAppUpdateItem has stored it. Leaving the screen takes two back presses within 2000 ms.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.login.LoginSdk;
import com.mcq.util.MCQClassUtil;
import com.pdfviewer.PDFViewer;

import app.fragment.HomeTabsFragment;
import letest.ncertbooks.fragments.BoardResultFragment;
import letest.ncertbooks.fragments.HomeGridFragment;
import letest.ncertbooks.fragments.SolutionFragment;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class HomeDashboard extends BaseNavActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * while it is still true exits.
     */
    boolean backPressedOnce = false;
    /**
     * Passed to HomeTabsFragment.newInstance for the Updates tab; nothing in this class changes it
     * from 0.
     */
    private int updatesLangId = 0;
    /**
     * Cached by getHomeFragment, so the Home tab reuses one grid instance instead of building a
     * new one on each tap.
     */
    private Fragment homeFragment;
    /**
     * Null until setupAppUpdateItem finds the menu entry; showAppUpdateItem checks for null, so a
     * call before that does nothing.
     */
    private MenuItem appUpdateItem;
    /**
     * Kept in a field so onCreate can set it on the bottom bar; every selection is delegated to
     * onBottomItemSelected.
     */
    private final NavigationBarView.OnItemSelectedListener navigationListener = item -> onBottomItemSelected(item);

    /**
     * Each item id is tested with a separate if: the tab items set a fragment and a screen title,
     * while Solution launches ClassesActivity instead. Returning true lets the bar mark the tapped
     * item as selected.
     */
    private boolean onBottomItemSelected(MenuItem item) {

        Fragment fragment = null;
        if (item.getItemId() == R.id.action_update) {
            // The daily update ids are read again on each tap, so the Updates fragment gets the
            // current list rather than one captured at startup.
            dailyUpdateIds = SupportUtil.getDailyUpdateIds();
            fragment = HomeTabsFragment.newInstance(updatesLangId, dailyUpdateIds);
            setScreenTitle("Updates");
            onUpdatesVisibilityChanged(true);
        }

        if (item.getItemId() == R.id.action_home) {
            fragment = getHomeFragment();
            setScreenTitle("Home");
        }
        if (item.getItemId() == R.id.action_board_result) {
            fragment = BoardResultFragment.newInstance();
            setScreenTitle("Board Result");
        }
        if (item.getItemId() == R.id.action_ref_book) {
            fragment = SolutionFragment.newInstance();
            setScreenTitle("Ref Book");
        }

        if (item.getItemId() == R.id.action_solution) {
            // Solution opens its own activity and leaves fragment null, then asks for Home to be
            // selected, so the bar does not stay on an item with no fragment behind it.
            openSolutionClasses(HomeListData.SOLUTION_ID);
            selectBottomItem(R.id.action_home);
        }
        // fragment is null for Solution and for any unmatched id, and in those cases the current
        // content is left in place.
        if (fragment != null)
            showFragment(fragment);
        return true;
    }

    /**
     * The extras ask ClassesActivity to list Solution books for the given language id with tabs
     * hidden; the same "Solution" text serves as both download tag and title.
     */
    private void openSolutionClasses(int langid) {
        String title = "Solution";
        Intent intent = new Intent(HomeDashboard.this, ClassesActivity.class);
        intent.putExtra("booktype", "Solution");
        intent.putExtra("langids", langid);
        intent.putExtra("tabs_show", false);
        intent.putExtra("tag_download", title);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public static Fragment newFragment() {
        return new Fragment();
    }

    /**
     * Created lazily on first use and then returned unchanged, so onCreate and the Home tab share
     * one instance.
     */
    private Fragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = HomeGridFragment.newInstance();
        }
        return homeFragment;
    }

    /**
     * findItem returns null when the menu has no such entry, hence the check. The entry is hidden
     * here and only shown later through showAppUpdateItem.
     */
    private void setupAppUpdateItem(NavigationView navigationView) {
        appUpdateItem = navigationView.getMenu().findItem(R.id.nav_app_update);
        if (appUpdateItem != null) {
            appUpdateItem.setVisible(false);
            SpannableString spanString = new SpannableString("App Update");
            // The span runs from 0 to the full length, 0 to 10 for "App Update", so the whole
            // title is drawn in red.
            spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0); // set color
            appUpdateItem.setTitle(spanString);
        }
    }

    @Override
    protected void showAppUpdateItem() {
        if (appUpdateItem != null) {
            appUpdateItem.setVisible(true);
        }
    }

    @Override
    protected void onUpdatesVisibilityChanged(boolean isUpdatesFragmentVisible) {
    }

    /**
     * First press arms backPressedOnce and shows a toast; a second press before the reset runs
     * calls super and then finish to close the screen.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posting to the current thread's looper runs the reset on the same thread as the back
        // handling, 2000 ms after the first press.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * setContentView must come first because every later findViewById depends on it. The home
     * fragment is shown directly, without waiting for the bottom bar's selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportUtil.initAds(findViewById(R.id.ads_layout), this, "home_page");
        showFragment(getHomeFragment());
        setScreenTitle(getResources().getString(R.string.app_name));
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bottomNavigationView.setItemIconTintList(SupportUtil.getNavColorPrimary(this));
        bottomNavigationView.setItemTextColor(SupportUtil.getNavColorPrimary(this));
        bottomNavigationView.setOnItemSelectedListener(navigationListener);
        bottomNavigationView.setSelectedItemId(R.id.action_home);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) SupportUtil.actionBarColor(this, supportActionBar);

        SupportUtil.handleNotification(this);
        // Run last, so the App Update entry stays hidden until showAppUpdateItem is called.
        setupAppUpdateItem(navigationView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.debug, menu);
        // The inflated menu is handed to setupMenuItems from the base activity for further setup.
        setupMenuItems(menu);
        return true;
    }

    /**
     * Each drawer id maps to one action, and unmatched ids do nothing. The drawer is closed on
     * every path, and true is returned so the tapped entry counts as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();
        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.nav_rate_on_play) {
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.nav_browser) {
            startActivity(new Intent(HomeDashboard.this, BrowserActivity.class));
        } else if (id == R.id.nav_article) {
            PDFViewer.openPdfDownloadedListActivity(HomeDashboard.this);
        } else if (id == R.id.nav_app_update) {
            SupportUtil.updateApp(this);
        } else if (id == R.id.nav_toc) {
            PDFViewer.openPdfBookmarkActivity(this);
        } else if (id == R.id.nav_updates) {
            SupportUtil.openUpdatesActivity(this, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (id == R.id.nav_edu_run) {
            McqApplication.getInstance().openEduRun(this);
        } else if (id == R.id.nav_test_series) {
            // Test series results need a logged-in user: without login a centred toast is shown,
            // otherwise the performance screen opens with that user's id.
            if (!LoginSdk.getInstance().isLoginComplete()) {
                SupportUtil.showToastCentre(HomeDashboard.this, "Please login first.");
            } else {
                MCQClassUtil.openPerformanceActivity(this, LoginSdk.getInstance().getUserId());
            }
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(HomeDashboard.this, HistoryActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        // Rate and share run their helpers and then fall through to super, so the base class still
        // sees every item and its return value is what is returned.
        switch (id) {
            case R.id.action_rate:
                SupportUtil.rateUs(this);
                break;
            case R.id.action_share:
                SupportUtil.share("", this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any fragment without arguments gets a bundle with isbookmark set to 0; fragments that
     * already have arguments keep them. The fragment then replaces whatever is in content_frame.
     */
    public void showFragment(Fragment fragment) {
        // The cached home fragment gets its bundle only on its first show; on later shows
        // getArguments is non-null, so setArguments is not called on it again.
        if (fragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("isbookmark", 0);
            fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Each switch is pushed onto the back stack, but back presses go through onBackPressed,
        // whose second press calls super and then finish, so the screen closes instead of stepping
        // back through these entries.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}

package letest.ncertbooks;

import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;

/**
 * Base of the home screen: title, bottom bar and menu helpers, and the app-update check against the
 * version the config names.
 */
public abstract class BaseNavActivity extends AppCompatActivity {
    String dailyUpdateIds;
    /**
     * Set by the subclass; selectBottomItem needs it to be non-null.
     */
    BottomNavigationView bottomNavigationView;

    public void setScreenTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Selecting an item runs the bottom bar's listener for it. It is posted, so a call from inside
     * that listener wins over the item being selected when the listener returns.
     */
    public void selectBottomItem(int itemId) {
        bottomNavigationView.post(() -> bottomNavigationView.setSelectedItemId(itemId));
    }

    /**
     * Adds the user's profile and preference to the menu.
     */
    public void setupMenuItems(Menu menu) {
        menu.add(Menu.NONE, R.id.action_profile, Menu.NONE, R.string.profile);
        menu.add(Menu.NONE, R.id.action_preference, Menu.NONE, R.string.preference);
    }

    /**
     * The items setupMenuItems adds; the home screen passes every item on to this handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_profile) {
            UserProfileActivity.open(this, false, true);
            return true;
        } else if (item.getItemId() == R.id.action_preference) {
            UserPreferenceActivity.open(this);
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for the config again, and the callback compares its version with the
        // installed versionCode.
        ConfigManager.getInstance().loadConfig(() -> {
            if (ConfigManager.getInstance().getAppVersion() > getInstalledVersion()) {
                showAppUpdateItem();
            }
        });
    }

    private long getInstalledVersion() {
        try {
            // getLongVersionCode covers versionCodes above the int range.
            return getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure counts as version 0, so any config version above 0 shows the update
            // item.
            return 0;
        }
    }

    protected abstract void showAppUpdateItem();

    protected abstract void onUpdatesVisibilityChanged(boolean isUpdatesFragmentVisible);
}

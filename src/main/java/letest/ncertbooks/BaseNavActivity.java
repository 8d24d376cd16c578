package letest.ncertbooks;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base of the home screen: title, bottom bar and menu helpers, and the app-update check against the
 * version the config names.
 */
public abstract class BaseNavActivity extends AppCompatActivity {
    String dailyUpdateIds;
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
     * Tints the menu icons to show on the coloured toolbar.
     */
    public void setupMenuItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setTint(Color.WHITE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConfigManager.getInstance().loadConfig(() -> {
            if (ConfigManager.getInstance().getAppVersion() > getInstalledVersion()) {
                showAppUpdateItem();
            }
        });
    }

    private long getInstalledVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    protected abstract void showAppUpdateItem();

    protected abstract void onUpdatesVisibilityChanged(boolean isUpdatesFragmentVisible);
}

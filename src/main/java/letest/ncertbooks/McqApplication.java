package letest.ncertbooks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.login.model.UserProfile;
import com.util.AppFCMUtil;

import java.util.Collections;

import app.messaging.FcmTokenHelper;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.article.ArticleStatsCreator;

/**
 * The application: loads the config from the content server at start, then registers the push token
 * and syncs statistics; holds the libraries the screens use.
 */
public class McqApplication extends AppContextProvider {
    public static final int DEFAULT_CATEGORY_TYPE = 0;
    /**
     * This hides AppContextProvider's instance. Both point to this object once onCreate has run,
     * the parent's set first.
     */
    private static McqApplication instance;
    private Activity mcqActivity;

    public static McqApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The content server's address is a setting: the system property config.url, else R.string.config_url.
        getConfigManager().init(this, System.getProperty("config.url", getString(R.string.config_url)));
        // Push token and statistics wait for initOperations, which runs only once the config has
        // loaded.
        loadConfig();
    }

    public ConfigManager getConfigManager() {
        return ConfigManager.getInstance();
    }

    public void loadConfig() {
        getConfigManager().loadConfig(this::initOperations);
    }

    /**
     * Runs once the config is loaded.
     */
    public void initOperations() {
        FcmTokenHelper.initialize();
        syncStatsData();
    }

    /**
     * Loads the config when the connection comes back before it was loaded.
     */
    public void registerConnectivityCallbacks() {
        getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), (isConnected, isConfigLoaded) -> {
            // Only a reconnection that happens before the config has loaded starts another load.
            if (isConnected && !isConfigLoaded) {
                loadConfig();
            }
        });
    }

    /**
     * The application outlives the activity, so pair this with detachMcqActivity when the activity
     * ends.
     */
    public void attachMcqActivity(Activity activity) {
        mcqActivity = activity;
    }

    public void detachMcqActivity() {
        mcqActivity = null;
    }

    public AppFCMUtil getApiHelper() {
        return AppFCMUtil.getInstance(this);
    }

    public LoginSdk getLoginSdk() {
        return LoginSdk.getInstance();
    }

    public UserProfile getUserProfile() {
        return getLoginSdk().getUserProfile();
    }

    public void openLoginPage(boolean isFromMenu) {
        getLoginSdk().openLoginPage(this);
    }

    /**
     * Posts the stored article statistics and clears them once the server has them.
     */
    public void syncStatsData() {
        String json = ArticleStatsCreator.getStatsJsonData(this);
        if (json != null) {
            // The statistics are cleared only when the server reports success. On failure they
            // stay and go out with the next sync. Null json means there is nothing to send.
            getConfigManager().getData(1, "translater_host", "statistics", Collections.singletonMap("data", json), (success, data) -> {
                if (success) {
                    ArticleStatsCreator.clear(this);
                }
            });
        }
    }

    public void openEduRun(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Edu%20Run")));
    }

    /**
     * Opens the category screen listing the children of id.
     */
    public void openCategory(int id, int type) {
        // NEW_TASK is required because this starts from the application context, not from an
        // activity.
        startActivity(new Intent(this, SubCatActivity.class).putExtra("cat_id", id).putExtra("type", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the MCQ list of the category.
     */
    public void setCategoryProperty(int language, CategoryProperty property) {
        startActivity(new Intent(this, MCQActivity.class).putExtra("data", property).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

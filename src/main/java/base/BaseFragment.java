package base;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Base of the list fragments: gives them their analytics.
 */
public class BaseFragment extends Fragment {
    private final Analytics analytics = new Analytics();

    public Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Logs what the user opens.
     */
    public static class Analytics {
        /**
         * This only writes to the log. A null argument prints as "null".
         */
        public void logItemClick(String title, String selectedTab, String id, String itemTitle) {
            Log.i("Analytics", "click " + title + " / " + selectedTab + ": " + id + " " + itemTitle);
        }
    }
}

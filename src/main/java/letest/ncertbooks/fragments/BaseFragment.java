package letest.ncertbooks.fragments;

import androidx.fragment.app.Fragment;

/**
 * Tells the fragment when it is shown (resumed) and hidden (paused), e.g. as a tab of a pager that
 * resumes only the current page.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // The first argument follows resume and pause only. isVisible() is also false when the
        // fragment is hidden, detached or has no view.
        onVisibilityChange(true, isVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChange(false, isVisible());
    }

    public void onVisibilityChange(boolean isVisibleToUser, boolean isVisible) {
    }
}

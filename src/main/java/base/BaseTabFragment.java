package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that hold tabs.
 */
public class BaseTabFragment extends Fragment {
}

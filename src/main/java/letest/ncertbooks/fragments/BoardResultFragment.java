package letest.ncertbooks.fragments;

import androidx.fragment.app.Fragment;

/**
 * The board results are the home data of the page "Board Result".
 */
public class BoardResultFragment extends Fragment {

    public static Fragment newInstance() {
        // This gives a HomeGridFragment, not an instance of this class.
        return HomeGridFragment.newInstanceWithTitle("Board Result");
    }
}

/*
 * Shows a category's title as a practice heading, reading it from the fragment's serializable
 * "data" argument.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mcq.bean.MCQCategoryProperty;

import letest.ncertbooks.R;

/**
 * The practice options of a category (its "data" argument).
 */
public class McqOptionFragment extends Fragment {
    private TextView titleView;

    /**
     * This sets no arguments, so the title stays empty unless the caller adds "data" itself.
     */
    public static McqOptionFragment newInstance() {
        return new McqOptionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mcq_option, container, false);
        titleView = view.findViewById(R.id.tv_title);
        loadData();
        return view;
    }

    /**
     * Package-private, so it may run before onCreateView has found the title view. The null checks
     * cover that case and a missing argument.
     */
    void loadData() {
        MCQCategoryProperty property = getArguments() != null ? (MCQCategoryProperty) getArguments().getSerializable("data") : null;
        if (titleView != null && property != null) {
            titleView.setText("Practice: " + property.getTitle());
        }
    }
}

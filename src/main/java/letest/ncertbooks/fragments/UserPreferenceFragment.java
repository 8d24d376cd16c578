/*
 * Shows one radio button per entry of the user_preferences string array, checks the stored
 * preference, and saves the chosen text through UserPreferenceManager when Save is pressed. A
 * back-press callback is enabled only when the arguments carry is_first_open as true. While
 * enabled, it shows a toast instead of leaving the screen. Saving turns the callback off and then
 * closes the screen. It finishes the activity when hosted by UserPreferenceActivity, and otherwise
 * pops the parent fragment back stack.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.helper.util.BaseUtil;

import letest.ncertbooks.R;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.utils.UserPreferenceManager;

/**
 * The user picks one preference and saves it. On first open ("is_first_open") back is blocked until
 * then.
 */
public class UserPreferenceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_preference, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("Choose your class");
        RadioGroup group = view.findViewById(R.id.rg_preference);
        // String.equals(null) is false, so when nothing is stored yet no button starts checked.
        String saved = UserPreferenceManager.getUserPreference(getActivity());
        for (String preference : getResources().getStringArray(R.array.user_preferences)) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(preference);
            // The button is added to the group before setChecked, so the group gives it an id and
            // tracks its check; the save handler reads that id through getCheckedRadioButtonId.
            group.addView(button);
            button.setChecked(preference.equals(saved));
        }
        // Missing arguments count as not first open, so back then works as usual.
        boolean isFirstOpen = getArguments() != null && getArguments().getBoolean("is_first_open");
        // Enabled only on first open; while enabled, it takes every back press routed through the
        // dispatcher.
        OnBackPressedCallback blockBack = new OnBackPressedCallback(isFirstOpen) {
            @Override
            public void handleOnBackPressed() {
                BaseUtil.showToast(getActivity(), "Please save preference first. ");
            }
        };
        // Registered with the view lifecycle owner, so the callback goes away when this view is
        // destroyed and is not stacked on re-creation.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), blockBack);
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // With nothing checked the group returns View.NO_ID, and findViewById(NO_ID) returns
            // null, which is handled below.
            RadioButton checked = view.findViewById(group.getCheckedRadioButtonId());
            if (checked == null) {
                BaseUtil.showToast(getActivity(), "Please select one");
                return;
            }
            UserPreferenceManager.setUserPreference(getActivity(), checked.getText().toString());
            // Turned off once a preference is saved, so later back presses leave normally.
            blockBack.setEnabled(false);
            if (getActivity() instanceof UserPreferenceActivity) {
                getActivity().finish();
            } else {
                getParentFragmentManager().popBackStack();
            }
        });
        return view;
    }
}

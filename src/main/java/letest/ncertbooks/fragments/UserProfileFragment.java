/*
 * Inflates the profile layout and fills the name and email views from the profile that LoginSdk
 * holds. The profile is read once, when the view is created.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.login.LoginSdk;
import com.login.model.UserProfile;

import letest.ncertbooks.R;

/**
 * The signed-in user's details.
 */
public class UserProfileFragment extends Fragment {

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        UserProfile profile = LoginSdk.getInstance().getUserProfile();
        // With no signed-in profile, the two text views keep what the layout gives them, and
        // nothing here updates them later.
        if (profile != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(profile.getName());
            ((TextView) view.findViewById(R.id.tv_email)).setText(profile.getEmail());
        }
        return view;
    }
}

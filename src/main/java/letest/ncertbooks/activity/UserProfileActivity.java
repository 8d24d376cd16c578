/*
 * Opens the profile screen only when the login SDK reports a completed login; otherwise the
 * application is asked to show its login page. With no application instance or SDK, nothing
 * happens. The base activity hosts the fragment that getProfileFragment returns.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.login.activity.BaseProfileActivity;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.fragments.UserProfileFragment;

public class UserProfileActivity extends BaseProfileActivity {

	public static void open(Activity mActivity, boolean isOpenEditProfile, boolean showActionBar) {
		if (McqApplication.getInstance() != null && McqApplication.getInstance().getLoginSdk() != null) {
			if (McqApplication.getInstance().getLoginSdk().isLoginComplete()) {
				Intent intent = new Intent(mActivity, UserProfileActivity.class);
				intent.putExtra("isOpenEditProfile", isOpenEditProfile);
				intent.putExtra("show_action_bar", showActionBar);
				mActivity.startActivity(intent);
			} else {
				McqApplication.getInstance().openLoginPage(false);
			}
		}
	}

	@Override
	public Fragment getProfileFragment() {
		return UserProfileFragment.newInstance();
	}

}

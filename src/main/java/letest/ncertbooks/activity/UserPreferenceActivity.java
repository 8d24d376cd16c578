/*
 * Hosts the user-preference screen. onCreate reads the "is_first_open" extra, posts the fragment
 * add, and darkens the dim overlay 400 ms later. The static open either starts this activity or
 * adds the same fragment over the caller's content, depending on whether a preference is stored.
 * Back presses are refused while the first-open flag is set.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.helper.util.BaseUtil;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.UserPreferenceFragment;
import letest.ncertbooks.utils.UserPreferenceManager;

public class UserPreferenceActivity extends AppCompatActivity {

	private boolean isFirstOpen;
	private View dimView;

	/**
	 * Reads the first-open flag. With no extras, the activity shows a toast and finishes, and
	 * isFirstOpen stays false.
	 */
	private void getArguments() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFirstOpen = bundle.getBoolean("is_first_open");
		} else {
			Toast.makeText(UserPreferenceActivity.this, "Invalid bundle", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void initFragment() {
		dimView = findViewById(R.id.dim_view);
		// Posting to the main handler runs the add after onCreate returns. The fragment gets the
		// same intent extras as this activity, including the flag.
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				Fragment mPreferenceFragment = new UserPreferenceFragment();
				mPreferenceFragment.setArguments(getIntent().getExtras());

				FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
				mTransaction.add(R.id.content_holder, mPreferenceFragment);
				mTransaction.commit();
			}
		};
		Handler mHandler = new Handler();
		mHandler.post(mRunnable);

		// The overlay is tinted semi-transparent black only after a 400 ms delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dimView != null) {
					dimView.setBackgroundColor(Color.parseColor("#80000000"));
					dimView.setAlpha(1.0f);
				}
			}
		}, 400);
	}

	public static void open(Activity mActivity) {
		// An empty stored preference means first open. The fragment is then added over the
		// caller's content and put on the back stack; a caller that is not an AppCompatActivity
		// gets nothing. Otherwise this activity starts in a new task with the flag false.
		boolean is_first_open = TextUtils.isEmpty(UserPreferenceManager.getUserPreference(mActivity));
		if (!is_first_open) {
			Intent intent = new Intent(mActivity, UserPreferenceActivity.class);
			intent.putExtra("is_first_open", is_first_open);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
		} else {
			if (mActivity instanceof AppCompatActivity) {
				Fragment mPreferenceFragment = new UserPreferenceFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_first_open", is_first_open);
				mPreferenceFragment.setArguments(bundle);

				FragmentTransaction mTransaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
				mTransaction.add(android.R.id.content, mPreferenceFragment);
				mTransaction.addToBackStack("UserPreferenceFragment");
				mTransaction.commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving is refused while first-open is set or when the overlay was not found. Otherwise
		// the overlay is cleared before normal back handling.
		if (isFirstOpen) {
			BaseUtil.showToast(this, "Please save preference first. ");
		} else {
			if (dimView != null) {
				dimView.setAlpha(0.0f);
				super.onBackPressed();
			} else
				BaseUtil.showToast(this, "Please save preference first. ");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_default);
		getArguments();
		initFragment();
	}
}

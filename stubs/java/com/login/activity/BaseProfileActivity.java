// Stand-in for the com.login sign-in library's BaseProfileActivity: hosts the app's profile fragment in a
// container made in code.
package com.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class BaseProfileActivity extends AppCompatActivity {

    public abstract Fragment getProfileFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (!getIntent().getBooleanExtra("show_action_bar", true)) {
            getSupportActionBar().hide();
        }
        getSupportFragmentManager().beginTransaction().add(container.getId(), getProfileFragment()).commit();
    }
}

/*
 * Shows the updates tabs for the category or the favourites named in the intent extras.
 */
package letest.ncertbooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragment.HomeTabsFragment;

/**
 * The updates tabs of one category ("cat_id"), or its favourites when "isbookmark" is 1.
 */
public class UpdatesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(getIntent().getStringExtra("title"));
        // The fragment manager restores the fragment after recreation, so adding it again would
        // stack a second copy. A missing "isbookmark" extra counts as 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_body,
                    HomeTabsFragment.newInstance(getIntent().getIntExtra("isbookmark", 0), getIntent().getStringExtra("cat_id"))).commit();
        }
    }
}

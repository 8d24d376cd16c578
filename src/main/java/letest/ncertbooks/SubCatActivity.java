package letest.ncertbooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import letest.ncertbooks.fragments.ClassListFragment;

/**
 * Hosts ClassListFragment for the category screens: it lists the children of the id the screen is
 * given ("cat_id", "langids", "classid" or "subjectId"), with the other extras as its arguments.
 */
public class SubCatActivity extends AppCompatActivity {
    private static final String[] ID_KEYS = {"cat_id", "langids", "classid", "subjectId"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The extras are copied, so the edits below leave the intent unchanged.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        for (String key : ID_KEYS) {
            // The first non-zero key wins, cat_id first. For example, classid 12 with no cat_id
            // gives cat_id 12. A missing key reads as 0, so an id of 0 counts as absent.
            if (args.getInt(key) != 0) {
                args.putInt("cat_id", args.getInt(key));
                break;
            }
        }
        if (args.getString("title") == null) {
            // Falls back to subjectName, then tag_download; the title may stay null.
            args.putString("title", args.getString("subjectName", args.getString("tag_download")));
        }
        setTitle(args.getString("title"));
        // On recreation the fragment manager restores the fragment, and adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = new ClassListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container_body, fragment).commit();
        }
    }
}

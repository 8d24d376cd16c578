/*
 * Checks CategoryAdsAdapter rows in a RecyclerView hosted by a bare Robolectric activity. The row
 * at position 1 must show the title's first letter and the full title. With the status flag true
 * it must show a status icon made from ic_incorrect, and a tap must pass its position to the click
 * callback. A second adapter built with the flag false must hide the icon.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdsAdapterTest extends AppTest {

    @Test
    public void rowsShowInitialTitleAndStatusAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CategoryBean> categories = new ArrayList<>();
        for (String title : new String[]{"Physics", "Maths"}) {
            CategoryBean bean = new CategoryBean();
            bean.setTitle(title);
            categories.add(bean);
        }
        List<Integer> taps = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CategoryAdsAdapter(categories, taps::add, true, activity));
        activity.setContentView(list);
        // Idling the main looper runs the RecyclerView's pending layout pass, so rows exist before
        // findViewByPosition is called.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getLayoutManager().findViewByPosition(1);
        // "Maths" gives the initial "M".
        assertEquals("M", ((TextView) row.findViewById(R.id.tv_initial)).getText().toString());
        assertEquals("Maths", ((TextView) row.findViewById(R.id.tv_category_title)).getText().toString());
        ImageView status = row.findViewById(R.id.status_icon);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.ic_incorrect, shadowOf(status.getDrawable()).getCreatedFromResId());
        row.performClick();
        // taps::add records each reported position, so one click on the second row leaves exactly
        // [1].
        assertEquals(Collections.singletonList(1), taps);

        // The holder is only created and never bound, so the hidden icon must come from view
        // creation alone.
        RecyclerView.ViewHolder plain = new CategoryAdsAdapter(categories, taps::add, false, activity).onCreateViewHolder(list, 0);
        assertEquals(View.GONE, plain.itemView.findViewById(R.id.status_icon).getVisibility());
    }
}

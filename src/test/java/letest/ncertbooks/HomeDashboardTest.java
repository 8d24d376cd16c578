/*
 * Starts HomeDashboard, waits until the home grid's adapter holds items, and checks the title, the
 * selected bottom bar item, the fragment in content_frame and the first tile. It then prints the
 * title, the bottom bar items and the visible tile titles. Last, it draws the whole window into a
 * bitmap saved as a PNG, and native graphics mode makes that drawing produce real pixels.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.fragments.HomeGridFragment;

/**
 * The start: HomeDashboard opens on the home grid filled from the server. It also prints what the
 * screen shows and writes a screenshot (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDashboardTest extends AppTest {

    @Test
    public void startShowsHomeGrid() throws Exception {
        HomeDashboard activity = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.list_subs);
        // The adapter is null until it is set, hence the check before counting its items.
        waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);

        assertEquals("Home", activity.getSupportActionBar().getTitle());
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.action_home, bar.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeGridFragment);
        // Tiles are sorted by rank.
        View first = tiles.getLayoutManager().findViewByPosition(0);
        assertEquals("English NCERT Books", ((TextView) first.findViewById(R.id.title)).getText().toString());

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Menu menu = bar.getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        System.out.println("Bottom bar: " + String.join(", ", items));
        List<String> titles = new ArrayList<>();
        // Only tiles laid out on screen are listed.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        System.out.println("Tiles: " + String.join(", ", titles));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup, and ARGB_8888 keeps full color and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png").getAbsoluteFile();
        // Creates target/screenshots if it is not there yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}

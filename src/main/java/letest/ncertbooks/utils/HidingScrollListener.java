/*
 * Adds up scroll movement in the direction that would change the current state. It calls
 * onHideView or onShowView once the total passes the threshold, then flips its visible flag and
 * starts counting from zero.
 */
package letest.ncertbooks.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports when a list has been scrolled further than the threshold forward (hide) or back (show).
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private final int threshold;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public HidingScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before this event's movement is added, so the callback fires one event
        // after the total passes the threshold. With threshold 20 and dy of 15 then 10, the total
        // is 25, and the third event hides.
        if (scrolledDistance > threshold && controlsVisible) {
            onHideView();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -threshold && !controlsVisible) {
            onShowView();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward a state change counts, and movement the other way is not
        // subtracted. dx and dy are summed, so sideways scrolling counts too.
        if ((controlsVisible && dx + dy > 0) || (!controlsVisible && dx + dy < 0)) {
            scrolledDistance += dx + dy;
        }
    }

    public abstract void onHideView();

    public abstract void onShowView();
}

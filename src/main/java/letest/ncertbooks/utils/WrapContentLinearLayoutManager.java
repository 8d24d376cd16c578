/*
 * Only forwards the context, orientation and reverse-layout flag to LinearLayoutManager, and adds
 * no behavior of its own.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

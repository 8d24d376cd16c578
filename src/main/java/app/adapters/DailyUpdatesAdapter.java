/*
 * Shows the daily-updates list with the rows and load-more handling of ImportantInfoAdapter. The
 * only change is that every row is inflated from the layout passed in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import letest.ncertbooks.model.HomeModel;

/**
 * The daily-updates list: ImportantInfoAdapter's rows, inflated from the layout it is given.
 */
public class DailyUpdatesAdapter extends ImportantInfoAdapter {
    private final int layoutRes;

    public interface OnLoadMoreListener {
        void onCustomLoadMore();
    }

    public interface OnDataRetryListener {
        void onNextPage();
    }

    public DailyUpdatesAdapter(Context context, ArrayList<HomeModel> items, int layoutRes,
                               OnLoadMoreListener loadMoreListener, OnDataRetryListener retryListener) {
        // A method reference to onCustomLoadMore is passed only when a listener exists. The flag
        // is true in exactly that case.
        super(context, items, loadMoreListener == null ? null : loadMoreListener::onCustomLoadMore, loadMoreListener != null);
        this.layoutRes = layoutRes;
    }

    @Override
    public ImportantInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ImportantInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }
}

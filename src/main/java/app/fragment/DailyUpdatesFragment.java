/*
 * Shows a horizontal list of daily updates for one category, taken from the local database and
 * topped up from the network page by page. onResume, refresh and visibility changes call loadData,
 * which, outside bookmark mode, asks NetworkUtil for a page. The answer arrives in
 * onCustomResponse, which clears the loading state and, on success, rereads the whole list from
 * DbHelper in fetchDataFromDB. When the end is reached, the adapter calls back through
 * onCustomLoadMore or onNextPage to fetch the page after the last loaded id. isLoading, hasMore
 * and the load-more view's visibility keep at most one request in flight.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapters.DailyUpdatesAdapter;
import database.DbHelper;
import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.R;
import letest.ncertbooks.fragments.BaseFragment;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.HidingScrollListener;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

public class DailyUpdatesFragment extends BaseFragment implements View.OnClickListener,
        NetworkUtil.OnCustomResponse, DailyUpdatesAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, DailyUpdatesAdapter.OnDataRetryListener {
    private Activity activity;

    private View noDataView, loadMoreView, rootView;
    private Response.SlideListener slideListener;
    private RecyclerView.Adapter adapter;

    /**
     * The adapter holds this same list; fetchDataFromDB replaces its contents in place rather than
     * assigning a new list, so the adapter keeps seeing it.
     */
    private ArrayList<HomeModel> updates = new ArrayList<>();
    /**
     * isLoading stays true from sending a request until onCustomResponse; hasMore turns false once
     * a response reports no further pages or a request fails.
     */
    private boolean isLoading = false, hasMore = true;
    /**
     * Read from the "isbookmark" argument; 0 gives the paging, network-backed list, while 1 reads
     * only the database and sets initialLoad false.
     */
    private int bookmarkMode;
    /**
     * Stays true until the first network answer or an offline attempt, so an empty database read
     * before then does not show the no-data view.
     */
    private Boolean initialLoad = true;
    private SwipeRefreshLayout swipeRefresh;
    private String catId;

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void initView(View v) {
        rootView = v;
        noDataView = v.findViewById(R.id.no_data_view);
        loadMoreView = v.findViewById(R.id.load_more_view);
        swipeRefresh = v.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);

        RecyclerView dailyUpdatesRecyclerView = v.findViewById(R.id.daily_updates_list);
        dailyUpdatesRecyclerView.setHasFixedSize(true);
        dailyUpdatesRecyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        dailyUpdatesRecyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The item layout follows the same AppStyle switch that picks the fragment layout in
        // onCreateView.
        int layoutType = AppStyle.isStateBoardResultDesign() ?
                R.layout.item_daily_updates_image : R.layout.item_daily_updates;
        // Bookmark lists neither page nor retry
        adapter = new DailyUpdatesAdapter(getActivity(), updates, layoutType,
                bookmarkMode == 0 ? this : null, bookmarkMode == 0 ? this : null);
        dailyUpdatesRecyclerView.setAdapter(adapter);
        dailyUpdatesRecyclerView.addOnScrollListener(new HidingScrollListener(3) {
            @Override
            public void onHideView() {
                if (slideListener != null) {
                    slideListener.onSlideDown();
                }
            }

            @Override
            public void onShowView() {
                if (slideListener != null) {
                    slideListener.onSlideUp();
                }
            }
        });
    }

    private void loadMoreData() {
        if (ConfigUtil.isConnected(activity)) {
            // The load-more view doubles as a flag: it is shown when a page request starts and
            // hidden in onCustomResponse, so no further page is requested while it is visible.
            if (!isLoading && loadMoreView != null && loadMoreView.getVisibility() == View.GONE && hasMore) {
                showView(loadMoreView);
                loadNextPage();
            }
        } else {
            hideView(loadMoreView);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void requestUpdates(boolean isFirstTime) {
        if (getActivity() != null) {
            if (AppNetworkStatus.getInstance(getActivity()).isOnline()) {
                // Paging continues after the id of the last loaded item
                int lastId = 0;
                if (!isFirstTime) {
                    lastId = updates.get(updates.size() - 1).getId();
                }
                if (!isLoading) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(true);
                    }
                    BaseUtil.showNoDataProgress(noDataView);
                    isLoading = true;

                    if (TextUtils.isEmpty(catId)) {
                        SupportUtil.showToastCentre(activity, "Invalid Daily Updates Id");
                    }

                    // The answer returns through onCustomResponse, which resets isLoading and the
                    // refresh indicator.
                    NetworkUtil.fetchDailyUpdates(catId, lastId, this, getActivity());
                }
            } else {
                // Clearing initialLoad lets a later empty database read show the no-data view.
                initialLoad = false;
                SupportUtil.customToast(getActivity(), "Check Internet connection to Download Files");
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    /**
     * If a request is already running, the load-more indicator is hidden again instead of sending
     * a second request.
     */
    private void loadNextPage() {
        if (!isLoading) {
            requestUpdates(false);
        } else {
            hideView(loadMoreView);
        }
    }

    @Override
    public void onNextPage() {
        loadNextPage();
    }

    public void fetchDataFromDB() {
        // Reads the updates on a background thread, then puts them in the adapter's list, notifies
        // the adapter and toggles the no-data view in the completion callback, on the main thread.
        ArrayList<HomeModel> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        DbHelper dbHelper = AppContextProvider.getInstance().getDbHelper();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // Fills loaded on the background thread; onComplete then copies it
                                // into updates, so the adapter's list is changed only in the
                                // completion callback.
                                dbHelper.fetchDailyUpdates(true, loaded, bookmarkMode, catId);
                                return null;
                            }
                        });
                        return null;
                    }
                },
                new TaskRunner.Callback<Void>() {
                    @Override
                    public void onComplete(Void result) {
                        updates.clear();
                        updates.addAll(loaded);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (updates.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                        } else if (!initialLoad && !isLoading) {
                            if (rootView == null) {
                                return;
                            }
                            SupportUtil.showNoData(noDataView);

                        }
                    }
                }
        );
    }

    public void loadData() {
        if (bookmarkMode == 0) {
            requestUpdates(true);
        } else if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onVisibilityChange(boolean isVisibleToUser, boolean isVisible) {
        // Loads only when the page is both the user's current page and visible, and only if
        // nothing is loaded yet.
        if (isVisibleToUser) {
            if (isVisible) {
                if (updates == null || updates.size() < 1) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity implements SlideListener, it is told when scrolling should hide or
        // show its sliding views; onDetach drops the reference.
        if (context instanceof Response.SlideListener) {
            slideListener = (Response.SlideListener) context;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        activity = getActivity();
        if (activity != null && AppStyle.isStateBoardResultDesign()) {
            v = inflater.inflate(R.layout.fragment_daily_updates_image, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_daily_updates, container, false);
        }
        if (getArguments() != null) {
            bookmarkMode = getArguments().getInt("isbookmark");
            if (bookmarkMode == 1) {
                initialLoad = false;
            }
            catId = getArguments().getString("cat_id");
        }

        initView(v);
        return v;
    }

    @Override
    public void onCustomLoadMore() {
        if (ConfigUtil.isConnected(activity)) {
            loadMoreData();
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String message) {
        hideView(loadMoreView);
        initialLoad = false;
        if (isSuccess) {
            fetchDataFromDB();
        } else {
            // A failed fetch shows "no data" only if nothing is on screen yet. Existing items stay
            // in place, and the progress shown for the request goes away.
            if ((updates == null || updates.size() < 1) && rootView != null) {
                SupportUtil.showNoData(noDataView);
            } else {
                hideView(noDataView);
            }
        }

        // The server signals the last page with "load_more_false"
        if (message.equalsIgnoreCase("load_more_false")) {
            hasMore = false;
        } else {
            hasMore = isSuccess;
        }
        // Reset after fetchDataFromDB starts; because the database read is asynchronous, its
        // callback sees isLoading already false.
        isLoading = false;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        slideListener = null;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network is asked only when the list is empty, but the database is reread on every
        // resume, so the list reflects it each time the fragment returns.
        if (updates != null && updates.size() < 1) {
            loadData();
        }
        fetchDataFromDB();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Retry is offered only on an empty list; while items are showing, the callback is
        // ignored.
        if (updates.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }
}

/*
 * Shows quotes in a horizontal list, loading them from the local database and asking the network
 * for newer ones. onCreateView sets up the list, starts a database load, and requests quotes from
 * the network unless a preference check says not to. Network results come back through
 * onCustomResponse, which reloads from the database. onCustomLoadMore starts another network round
 * when the adapter asks for more. While awaitingLatest is true (at start and after each
 * load-more), the next successful response also fetches the latest ids and quotes. online becomes
 * false once fetchQuotes finds no connection, and that decides whether an empty result shows the
 * no-data view.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.QuoteAdapter;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import database.DbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.R;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;
import letest.ncertbooks.utils.pref.AppPreferences;

public class QuotesFragment extends Fragment implements NetworkUtil.OnCustomResponse, QuoteAdapter.OnLoadMoreListener {

    /**
     * The adapter holds this same list and fetchDataFromDB refills it in place, so
     * notifyDataSetChanged is enough. Reassigning the field would detach the adapter.
     */
    private  ArrayList<QuoteData> quotes = new ArrayList<>();
    /**
     * Set by initView. fetchDataFromDB shows the no-data view only when this is non-null.
     */
    private View rootView;
    private View emptyView;
    /**
     * The host activity when it implements SlideListener. It is set in onAttach and cleared in
     * onDetach.
     */
    private Response.SlideListener slideListener;
    private RecyclerView.Adapter adapter;
    /**
     * Captured in onCreateView. initView, fetchQuotes and the reload in onCustomResponse do
     * nothing while it is null.
     */
    private Activity activity;
    private boolean awaitingLatest = true;
    /**
     * Starts true, and only fetchQuotes changes it, setting it to false when it finds no
     * connection.
     */
    private Boolean online = true;

    private void initView(View rootView){
        // Returning here leaves adapter, rootView and emptyView null for the rest of the
        // fragment's life.
        if(activity == null)
            return;
        this.rootView = rootView;
        emptyView = rootView.findViewById(R.id.linear_nodata_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.quote_recycler_view);
        // Item changes are treated as not changing the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new QuoteAdapter(activity, quotes, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list scrolls across: forward counts as sliding down, no movement as sliding up.
                if (dx + dy > 0) {
                    if (slideListener != null)
                        slideListener.onSlideDown();
                } else {
                    if (slideListener != null)
                        slideListener.onSlideUp();
                }
            }
        });
    }

    /**
     * The load runs off the main thread through callDBFunction. Only the completion callback,
     * on the main thread, fills quotes and touches views.
     */
    public void fetchDataFromDB() {
        // Filled on the background thread and read only in onComplete, after the task has
        // finished.
        ArrayList<QuoteData> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DbHelper dbHelper = AppContextProvider.getInstance().getDbHelper();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dbHelper.loadQuotes(loaded);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Clearing first keeps repeated loads from stacking duplicate rows.
                quotes.clear();
                quotes.addAll(loaded);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // With rows, the empty view is hidden. With none, the no-data view appears only
                // after fetchQuotes found the device offline, so an empty list while online leaves
                // the view unchanged.
                if (quotes.size() > 0)
                    emptyView.setVisibility(View.GONE);
                else {
                    if (!online) {
                        if (rootView != null)
                            SupportUtil.showNoData(emptyView);
                    }
                }
            }
        });
    }

    public QuotesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement SlideListener leave the field null, and the scroll listener
        // then skips its calls.
        if (context instanceof Response.SlideListener)
            this.slideListener = (Response.SlideListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes, container, false);
        activity = getActivity();
        initView(view);
        // The database load and the network request below run independently. The network result
        // reaches onCustomResponse, which triggers another database load.
        fetchDataFromDB();
        // onCustomResponse calls setTodayQuoteHitServer on success, and this check decides whether
        // a newly created fragment asks the network again.
        if(!AppPreferences.isTodateQuoteHit(activity)) {
            fetchQuotes(AppConstant.MAX_VALUE);
        }
        return view;
    }

    @Override
    public void onCustomLoadMore() {
        // Set before the request, so the response to it, arriving in onCustomResponse, chains the
        // latest-id fetch.
        awaitingLatest = true;
        DbHelper dbHelper = AppContextProvider.getInstance().getDbHelper();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                String[] articleIds = dbHelper.getArticleIds();
                // Without stored article ids, it fetches latest ids and quotes starting from the
                // newest stored id. With ids, it requests those articles and the result comes back
                // to this fragment.
                if(articleIds == null)
                {
                    int latestId = dbHelper.getLatestId();
                    NetworkUtil.fetchHomeLatestIds(9,latestId,hashCode());
                    fetchQuotes(latestId);
                }
                else {
                    NetworkUtil.fetchHomeArticleArrayId(articleIds,QuotesFragment.this);
                }
                return null;
            }
        });
    }


    @Override
    public void onCustomResponse(boolean isSucces, String message) {
        // Only a success while awaitingLatest chains the extra fetch. The flag is cleared below
        // either way, so each load-more chains at most once. A success then also reloads the list
        // and stores today's server hit.
        if(awaitingLatest && isSucces) {
            DbHelper dbHelper = AppContextProvider.getInstance().getDbHelper();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    int latestId = dbHelper.getLatestId();
                    NetworkUtil.fetchHomeLatestIds(9,latestId,hashCode());
                    fetchQuotes(latestId);
                    return null;
                }
            });
        }
        awaitingLatest = false;
        if (activity != null) {
            if(isSucces) {
                fetchDataFromDB();
                AppPreferences.setTodayQuoteHitServer(activity);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that scrolling after detach no longer calls into the old host.
        slideListener = null;
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry view replaces the empty state only when no quotes are shown. With rows on
        // screen, a failed request shows nothing.
        if (quotes.size() <= 0)
            BaseUtil.showNoDataRetry(emptyView, retry);
    }

    /**
     * When online, it requests quotes from latestId with this fragment as the receiver. When
     * offline, it sets online to false and shows a toast instead.
     */
    private void fetchQuotes(int latestId){
        if(activity!=null) {
            AppNetworkStatus networkStatus = AppNetworkStatus.getInstance(activity);
            if (networkStatus.isOnline())
                NetworkUtil.fetchHomeQuotes(9,latestId,this);
            else {
                online = false;
                SupportUtil.customToast(activity,"Check Internet connection to Download Files");
            }
        }
    }
}

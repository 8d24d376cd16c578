/*
 * Fetches the home page data for the title argument and shows the sub-categories of its first home
 * bean in a grid whose column count comes from resources. onCreateView rebuilds the views and
 * drops the adapter, shows any data kept from an earlier load, then sends a new request. Each
 * usable response replaces homeData and refills items through updateUI.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import app.adapters.CategoryAdapter;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.tasks.TaskGetHomePageDataCommon;

public class HomeGridFragment extends Fragment {
    private View rootView;
    private Activity activity;
    private CategoryAdapter adapter;
    ArrayList<PublisherModel> publishers = new ArrayList<>();

    private View emptyView;
    /**
     * Kept across view recreation, and set only by a response whose first home bean has a
     * sub-category list; updateUI relies on that.
     */
    private HomeBeanEntity homeData;
    /**
     * The list given to CategoryAdapter; updateUI clears and refills this same instance.
     */
    private ArrayList<HomeBeanData> items = new ArrayList<>();
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.home_new_grid_fragment, container, false);
        activity = getActivity();
        initViews();
        // readArguments clears the adapter, so a recreated view gets a new adapter instead of
        // notifying one tied to the old RecyclerView; it shows the data loaded before at once.
        readArguments();
        if (homeData != null) updateUI();
        loadHomeData();
        return rootView;
    }

    private void initViews() {
        if(rootView == null)return;
        emptyView = rootView.findViewById(R.id.no_data_layout);
    }

    private int getColumnCount() {
        // Read from an integer resource, so the count can differ by configuration, such as screen
        // width.
        return activity.getResources().getInteger(R.integer.grid_columns);

    }


    private void readArguments() {
        if(getArguments() != null){
            title = getArguments().getString("title", "");
        }
        adapter = null;
    }

    private void setUpAdapter() {
        if (rootView == null) return;
        // With no items the grid gets no adapter and the empty view keeps its current state.
        if (items == null || items.size() < 1) return;
        BaseUtil.showNoData(emptyView, View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.list_subs);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, getColumnCount());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports its item count through this listener, and a count of 0 shows the
        // empty view.
        adapter = new CategoryAdapter(activity, items).setListener(this::updateEmptyState);
        adapter.replaceItems(items);
        recyclerView.setAdapter(adapter);
    }

    private void updateEmptyState(int size) {
        BaseUtil.showNoData(emptyView, size == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadHomeData() {
        if(activity == null) return;
        TaskGetHomePageDataCommon downloader = new TaskGetHomePageDataCommon(activity,  title);
        downloader.requestHomePage(new Response.Callback<HomeBeanEntity>() {
            @Override
            public void onSuccess(HomeBeanEntity homeBeanData) {
                // An unusable response keeps earlier data, and the empty view shows only when
                // nothing was loaded before. For example, a failed refresh after a success leaves
                // the old grid visible.
                if(homeBeanData == null  || homeBeanData.getHomeBean() == null || homeBeanData.getHomeBean().size() <= 0
                || homeBeanData.getHomeBean().get(0).getSubCategory() ==null ){
                    BaseUtil.showNoData(emptyView, homeData == null  ? View.VISIBLE : View.GONE);
                    return;
                }
                homeData = homeBeanData;
                updateUI();
            }

            @Override
            public void onFailure(Exception e) {
                BaseUtil.showNoData(emptyView, homeData == null  ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static HomeGridFragment newInstance() {
        // An empty title is passed on to TaskGetHomePageDataCommon.
        return HomeGridFragment.newInstanceWithTitle("");
    }

    public static HomeGridFragment newInstanceWithTitle(String title) {
        HomeGridFragment fragment = new HomeGridFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    private void updateUI() {
        items.clear();
        // With no adapter the grid is built from the refilled list; with one, the same list is
        // refilled in place and the adapter is notified.
        if (adapter == null) {
            items.addAll(homeData.getHomeBean().get(0).getSubCategory());
            setUpAdapter();
        } else {
            adapter.notifyDataSetChanged();
            items.addAll(homeData.getHomeBean().get(0).getSubCategory());
            adapter.notifyDataSetChanged();
        }

    }
}

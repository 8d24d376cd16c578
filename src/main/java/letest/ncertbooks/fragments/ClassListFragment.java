/*
 * Shows the child categories of the category id passed in the arguments as a grid and sends a
 * tapped item to the next screen. onCreateView reads the arguments and builds the grid. onResume
 * asks NetworkUtil for the sub-category tree, and the callback stores the list and a preselected
 * model for setUpList to show. When the response carries a selected model, setUpList also places
 * an MCQ option fragment into container_body. The loaded flag, the list and the selected model
 * live in fields, so a view rebuilt on the same instance lists the same data without another
 * request.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ClassAdapter;

import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.mcq.bean.MCQCategoryProperty;

import java.util.ArrayList;

import base.BaseFragment;
import database.DbHelper;
import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PropertyModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Passed to ClassAdapter as its click listener, so onItemClicked receives a position into
 * classList.
 */
public class ClassListFragment extends BaseFragment implements Response.OnClickListener<Integer> {
    private Activity activity;
    private String hostType;
    private int categoryId = 0;
    private String title;
    private View rootView;
    private ArrayList<ClassModel> classList;
    private Boolean isSubCategory = false;
    private ClassModel selectedModel;
    private String imageUrl;
    private int imageResId;
    private RecyclerView recyclerView;
    private View emptyView;
    private DbHelper repository;
    /**
     * Registered with the lifecycle in onCreate; readArguments later adds a level built from the
     * category id and title.
     */
    private final AppStatistics statistics = new AppStatistics();
    private String selectedTab;
    private String tagDownload;
    /**
     * Set only when a load returns at least one item; until then each onResume sends a new
     * request.
     */
    private boolean dataLoaded = false;
    private boolean isPypType= false;

    private NetworkUtil networkUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Runs once per fragment instance, before onCreateView reads the arguments.
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.class_list_fragment, container, false);
        activity = getActivity();
        // Arguments must be read before initViews and onResume, because categoryId, hostType and
        // the image values used later all come from them.
        readArguments();
        initViews();
        return rootView;
    }

    private void initObjects() {
        // Created lazily on the first load and reused by later resumes; activity must already be
        // set by onCreateView.
        if (repository == null) repository = AppContextProvider.getInstance().getDbHelper();
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.list);
        // Three cells per row, so getSpanSize can give each item either a full row (3) or a single
        // cell (1).
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ClassListFragment.this.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.no_data_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is retried on each resume until a non-empty result has arrived; an empty result
        // leaves dataLoaded false, so the next resume fetches again. A recreated view lists what
        // was loaded.
        if (!dataLoaded) {
            loadData();
        } else if (recyclerView.getAdapter() == null) {
            setUpList();
        }
    }

    private void loadData() {
        // Zero is what the field holds when the arguments carry no cat_id. In that case no request
        // is sent and the empty view stays as inflated.
        if (categoryId == 0) {
            return;
        }
        initObjects();
        // Each onSuccess replaces classList and selectedModel and rebuilds the adapter through
        // setUpList.
        networkUtil.getSubCategoriesTree(hostType, categoryId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> result, ClassModel selectedModel) {
                // An empty result is still stored, so setUpList shows the no-data view and
                // dataLoaded stays false for the next resume.
                classList = result;
                ClassListFragment.this.selectedModel = selectedModel;
                if (classList.size() > 0) {
                    dataLoaded = true;
                }
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean isLoadedFromServer) {

            }

            @Override
            public void onFailure(Exception error) {
                // With no list held this shows the no-data view; a list from an earlier success is
                // set up again, selected model included.
                setUpList();

            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt goes into the empty view only while nothing is listed, so a
                // list already shown stays in place.
                if (classList == null || classList.size() <= 0) {
                    BaseUtil.showNoDataRetry(emptyView, retry);
                }

            }
        });
    }

    @Override
    public void onItemClicked(View v, Integer position) {
        // The item id is logged as a string built by concatenation, e.g. id 12 becomes "12".
        getAnalytics().logItemClick(title, selectedTab, "" + classList.get(position).getId(), classList.get(position).getTitle());
        boolean isContentPresent;
        ClassModel model = classList.get(position);
        PropertyModel propertyModel = model.getProperty();
        // A null property makes this false, which leaves only the type codes to select the
        // subjects branch.
        isContentPresent = propertyModel != null && (model.getProperty().isPdfContent() || model.getProperty().isSubjectContent());
        // The branches are tried in order, so the type check wins. A type 7 item in a category
        // that Constants.isPYPClass accepts still opens the MCQ list, and type 8 items reach
        // NcertMcqActivity only outside such categories.
        if (model.getType() == 7) {
            boolean isSeeAnswer = model.getType() == 1006;
            // The sub-category flag passed on is true when getIsContent() returns 0.
            SupportUtil.callMcqListActivity(getActivity(), buildCategoryProperty(model, model.getIsContent() == 0, isSeeAnswer, isSeeAnswer ? "translater_host_2" : hostType));
        } else if (Constants.isPYPClass(categoryId)) {
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", model.getId());
            intent.putExtra("tabs_show", false);
            // The download tag grows by one level per screen, e.g. "Books" with title "Class 6"
            // becomes "Books->Class 6".
            intent.putExtra("tag_download", tagDownload + "->" + model.getTitle());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("type", 15);
            intent.putExtra("is_pyp_type", true);
            intent.putExtra("host_type", "translater_host");
            activity.startActivity(intent);
        } else if (model.getType() == 8) {
            Intent decideIntent = new Intent(getActivity(), NcertMcqActivity.class);
            decideIntent.putExtra("cat_id", model.getId());
            decideIntent.putExtra("type", model.getType());
            decideIntent.putExtra("data", createCategoryProperty(model));
            startActivity(decideIntent);
        } else if (model.getType() == 10 || model.getType() == 1 || model.getType() == 1005 || isContentPresent) {
            // Items whose content flag is 1 open their books directly; otherwise the category id
            // chooses between the dynamic and the fixed subjects screen.
            if (model.getIsContent() == 1) {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", model.getId());
                intent.putExtra("subjectName", model.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("tag_download", tagDownload + "->" + model.getTitle());
                startActivity(intent);
            } else if (Constants.isDataDynamicClass(categoryId)) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", model.getId());
                intent.putExtra("title", model.getTitle());
                intent.putExtra("tag_download", tagDownload + "->" + model.getTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", model.getId());
                intent.putExtra("title", model.getTitle());
                intent.putExtra("tag_download", tagDownload + "->" + model.getTitle());
                startActivity(intent);
            }
        } else if (isSubCategory || (model.getType() == 1002)) {
            Intent intent = new Intent(activity, SubCatActivity.class);
            intent.putExtra("cat_id", model.getId());
            intent.putExtra("type", model.getType());
            intent.putExtra("image", imageResId);
            intent.putExtra("tab_selected", selectedTab);
            intent.putExtra("image_url", model.getImageUrl());
            intent.putExtra("host_type", hostType);
            // Falls back to this fragment's title when the item has none.
            intent.putExtra("title", !TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : title);
            intent.putExtra("is_grid_view", false);
            intent.putExtra("tag_download", tagDownload + "->" + model.getTitle());
            activity.startActivity(intent);
        } else {
            // Reached for a type that matches no branch, e.g. type 5 outside a sub-category list
            // shows "Type :5 Invalid Category ".
            SupportUtil.showToastCentre(activity, "Type :" + model.getType() + " Invalid Category ");
        }
    }

    private CategoryProperty createCategoryProperty(ClassModel model) {
        // Used for type 8 items and for the preselected MCQ category; both mark the property as a
        // sub-category with answers shown.
        return buildCategoryProperty(model, true, true, hostType);
    }

    /**
     * Copies the image, title and id from the model and fixes mock-with-direction to true; the
     * caller decides the sub-category, see-answer and host values.
     */
    private CategoryProperty buildCategoryProperty(ClassModel model, boolean subCategory, boolean seeAnswer, String hostType) {
        CategoryProperty property = new CategoryProperty();
        property.setImageResId(model.getImageRes());
        property.setImageUrl(model.getImageUrl());
        property.setTitle(model.getTitle());
        property.setId(model.getId());
        property.setMockWithDirection(true);
        property.setSubCat(subCategory);
        property.setSeeAnswer(seeAnswer);
        property.setHost(hostType);
        return property;
    }

    private void setUpList() {
        // Called after every success and every failure, so a null or empty list always ends in the
        // no-data view.
        if (classList != null && classList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on each call, replacing any adapter the RecyclerView held
            // before.
            ClassAdapter classAdapter = new ClassAdapter(activity, categoryId, classList, this, 0);
            classAdapter.setPypType(isPypType);
            recyclerView.setAdapter(classAdapter);
            // Each call with a selected model opens or refreshes the MCQ option fragment,
            // including the call from onResume after the view is recreated.
            if (selectedModel != null) {
                // Missing image values are filled from the fragment arguments, so the MCQ screen
                // shows the parent's image.
                if (TextUtils.isEmpty(selectedModel.getImageUrl())) {
                    selectedModel.setImageUrl(imageUrl);
                }
                if (selectedModel.getImageRes() == 0) {
                    selectedModel.setImageRes(imageResId);
                }
                openMcqOption(selectedModel);
            }
        } else {
            SupportUtil.showNoData(emptyView);
        }
    }

    private void openMcqOption(ClassModel selectedCat) {
        MCQCategoryProperty property = createCategoryProperty(selectedCat);
        // The host in the category's own property wins; in both branches the host set by
        // createCategoryProperty is overwritten.
        if (selectedCat.getProperty() != null && !TextUtils.isEmpty(selectedCat.getProperty().getHost())) {
            property.setHost(selectedCat.getProperty().getHost());
        } else {
            property.setHost("translater_host_2");
        }
        Bundle arguments = new Bundle();
        arguments.putBoolean("isbookmark", false);
        arguments.putBoolean("isDisableFirstRow", true);
        arguments.putInt("cat_id", selectedCat.getId());
        arguments.putSerializable("data", property);
        if (getFragmentManager() != null) {
            try {
                // A fragment already added under this tag is reused and reloaded with the new
                // arguments rather than added again. If a fragment under this tag is not a
                // McqOptionFragment, the cast throws ClassCastException, which the catch below
                // drops, and nothing opens.
                McqOptionFragment fragment = (McqOptionFragment) getFragmentManager().findFragmentByTag("newMcqOptionFragment");
                if (fragment == null) {
                    final Fragment mcqOptionFragment = McqOptionFragment.newInstance();
                    mcqOptionFragment.setArguments(arguments);
                    // The transaction is posted so it runs after the current frame
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment may have left its manager between
                            // the post and the run.
                            if (getFragmentManager() != null)
                                getFragmentManager().beginTransaction().replace(R.id.container_body, mcqOptionFragment, "newMcqOptionFragment").commit();
                        }
                    };
                    new Handler(Looper.myLooper()).post(r);

                } else {
                    fragment.setArguments(arguments);
                    fragment.loadData();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Items take the whole row (3 cells) except type 1002 items and PYP lists, which take one cell.
    private int getSpanSize(int position) {
        // Only the grid's span lookup calls this, and it asks only about positions of the adapter
        // set in setUpList, so classList is non-empty by then.
        if (classList.get(position).getType() == 1002 || isPypType) {
            return 1;
        }
        return 3;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
            selectedTab = bundle.getString("tab_selected");
            isSubCategory = bundle.getBoolean("is_sub_category", false);
            isPypType = bundle.getBoolean("is_pyp_type", false);
            bundle.getBoolean("is_grid_view", true);
            imageResId = bundle.getInt("image");
            imageUrl = bundle.getString("image_url");
            // Defaults to an empty string, so the first level added gives a tag starting with
            // "->", e.g. "->Class 6".
            tagDownload = bundle.getString("tag_download", "");
            if (statistics != null) {
                statistics.addStatistics(new StatisticsLevel(categoryId, title));
            }
        }
    }
}

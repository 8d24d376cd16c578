/*
 * Shows the "Books & Solutions" grid. onCreateView builds a three-column RecyclerView, renders any
 * stored home list at once, then fetches home data over the network and re-renders on success. The
 * home JSON is parsed on a background task, the matching section's subcategories get drawable ids
 * resolved by name, and they replace the shared item list. Taps go through openItemByType, which
 * dispatches on an item's type and id to different screens. Mock-test entries index into a
 * category list built lazily from CategoryData's parallel arrays. The flags loadFinished,
 * firstLoad and hasLoaded decide when to refetch and when the empty view shows.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeBeanAdapter;

import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.CategoryData;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.activity.SectionClassDynamicActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SolutionFragment extends Fragment implements AppCallback.HomeAdapterListener<HomeBeanData> {

	/**
	 * Backing list shared with the adapter; a non-null parse result replaces its contents
	 * wholesale.
	 */
	private final ArrayList<HomeBeanData> items = new ArrayList<>();
	/**
	 * Set when a fetch ends in either success or failure, so showNoData can show the empty state
	 * even while online.
	 */
	private boolean loadFinished = false;
	private boolean firstLoad = true;
	/**
	 * Set only by a success response. Until then, fetchHomeData will fetch again.
	 */
	private boolean hasLoaded = false;
	private RecyclerView recyclerView;
	private HomeBeanAdapter adapter;
	private NetworkUtil networkUtil;
	private View noDataView;
	private Activity activity;
	/**
	 * Filled lazily by getCategories; the initial capacity equals the number of CategoryData
	 * titles.
	 */
	private final ArrayList<CategoryProperty> categories = new ArrayList<>(CategoryData.titles.length);

	public static SolutionFragment newInstance() {
		return new SolutionFragment();
	}

	private void openChemistryDpp(Activity activity, int langids, String title) {
		Intent intent = new Intent(activity, ChemstryDPPActivity.class);
		intent.putExtra("langids", langids);
		intent.putExtra("title", title);
		intent.putExtra("tag_download", title);
		activity.startActivity(intent);
	}

	private void openNewSubjects(Activity activity, int classId, String title, HomeBeanData homeBeanData) {
		Intent intent = new Intent(activity, NewSubjectsActivity.class);
		intent.putExtra("classid", classId);
		intent.putExtra("title", title);
		intent.putExtra("tag_download", title);
		intent.putExtra("is_ranking_enable", homeBeanData.isRankingEnable());
		intent.putExtra("data", homeBeanData);
		activity.startActivity(intent);
	}

	private void openVideoList(Activity activity, HomeBeanData homeBeanData) {
		if (activity != null) {
			Intent intent = new Intent(activity, VideoListActivity.class);
			intent.putExtra("cat_id", homeBeanData.getId());
			intent.putExtra("host_type", homeBeanData.getHost());
			intent.putExtra("title", homeBeanData.getTitle());
			activity.startActivity(intent);
		}
	}

	private void loadHomeDataIfAttached() {
		if (activity != null) {
			fetchHomeData();
		}
	}

	/**
	 * Builds one CategoryProperty per index of CategoryData.titles and reads the same index from
	 * each parallel array, so every one of those arrays must be at least as long as titles. Each
	 * entry gets mock-with-direction set to true.
	 */
	private void loadCategories() {
		for (int i = 0; i < CategoryData.titles.length; ++i) {
			CategoryProperty property = new CategoryProperty();
			property.setImageResId(CategoryData.imageResIds[i]);
			property.setTitle(CategoryData.titles[i]);
			property.setId(CategoryData.ids[i]);
			property.setMockWithDirection(true);
			property.setSubCat(CategoryData.subCats[i]);
			property.setSeeAnswer(CategoryData.seeAnswers[i]);
			property.setHost(CategoryData.hosts[i]);
			this.categories.add(property);
		}

	}

	/**
	 * Needs recyclerView from onCreateView, which is set only when an activity was attached.
	 */
	private void initView() {
		this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
		this.adapter = new HomeBeanAdapter(this.items, this);
		this.recyclerView.setAdapter(this.adapter);
	}

	private void openHomeItem(Activity activity, View view, HomeBeanData homeBeanData) {
		openHomeItemWithArticleFlag(activity, view, homeBeanData, false);
	}

	/**
	 * Does nothing when the fragment is detached. Id 997 opens a section-class screen,
	 * MISCELLANEOUSID the books list, 3838 or 6110 the subjects list, and any other id a class
	 * list. Punjab-board builds use the dynamic variants.
	 */
	private void openHomeItemWithArticleFlag(Activity activity, View view, HomeBeanData homeBeanData, boolean isArticle) {
		if (getActivity() == null)
			return;
		Intent intent;
		boolean withAnim = true;
		if (homeBeanData.getId() == 997) {
			if (SupportUtil.isAppPunjabBoard(activity)) {
				intent = new Intent(activity, SectionClassDynamicActivity.class);
			} else {
				intent = new Intent(activity, SectionClassActivity.class);
			}
			intent.putExtra("cat_id", homeBeanData.getId());
			intent.putExtra("title", homeBeanData.getTitle());
			intent.putExtra("tag_download", homeBeanData.getTitle());
		} else if (homeBeanData.getId() == AppConstant.MISCELLANEOUSID) {
			intent = new Intent(getActivity(), BooksActivity.class);
			intent.putExtra("subjectId", AppConstant.MISCELLANEOUSID);
			intent.putExtra("subjectName", "Miscellaneous");
			intent.putExtra("miscellaneous", true);
			intent.putExtra("isShowRecentDownloaded", false);
			intent.putExtra("tag_download", homeBeanData.getTitle());
			intent.putExtra("IS_CONTENT_ARTICLE", isArticle);
		} else if (homeBeanData.getId() == 3838 || homeBeanData.getId() == 6110) {
			intent = new Intent(getActivity(), SubjectsActivity.class);
			intent.putExtra("classid", homeBeanData.getId());
			intent.putExtra("title", homeBeanData.getTitle());
			intent.putExtra("IS_CONTENT_ARTICLE", isArticle);
			intent.putExtra("tag_download", homeBeanData.getTitle());
			// isSubjectAgainOpen is added only when Constants.getSubjects contains this id.
			if (Constants.getSubjects().contains(homeBeanData.getId())) {
				intent.putExtra("isSubjectAgainOpen", true);
			}
		} else {
			// Dynamic classes also use the dynamic screen, which starts without the shared-element
			// transition.
			if (SupportUtil.isAppPunjabBoard(activity) || Constants.isDataDynamicClass(homeBeanData.getId())) {
				intent = new Intent(activity, ClassesDynamicActivity.class);
				withAnim = false;
			} else {
				intent = new Intent(activity, ClassesActivity.class);
			}
			intent.putExtra("langids", homeBeanData.getId());
			intent.putExtra("type", homeBeanData.getType());
			intent.putExtra("title", homeBeanData.getTitle());
			intent.putExtra("host_type", homeBeanData.getHost());
			intent.putExtra("IS_CONTENT_ARTICLE", isArticle);
			intent.putExtra("tag_download", homeBeanData.getTitle());
			intent.putExtra("tabs_show", homeBeanData.isTabsDisplay());
		}

		if (withAnim) {
			// The tapped view is the shared element, paired through the transition_news_img name.
			activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.transition_news_img)).toBundle());
		} else {
			activity.startActivity(intent);
		}
	}

	private void showNoData() {
		// The empty state appears only when there are no items and either a fetch has finished or
		// there is no connection. While a fetch is running online, the progress view stays.
		if (this.items.size() <= 0 && (this.loadFinished || !ConfigUtil.isConnected(this.activity))) {
			BaseUtil.showNoData(this.noDataView, View.VISIBLE);
		}
	}

	private void showProgress() {
		BaseUtil.showNoDataProgress(this.noDataView);
	}

	/**
	 * Maps a subject id to an index into getCategories. For example, 4615 gives 4, and 4951 and
	 * 4952 both give 8. Unknown ids give 0, so they open with the first category.
	 */
	private int mapSubjectIdToCode(int id) {
		int result = 0;
		switch (id) {
			case 4542:
				result = 2;
				break;
			case 4615:
				result = 4;
				break;
			case 4549:
				result = 1;
				break;
			case 4951:
				result = 8;
				break;
			case 4952:
				result = 8;
				break;
			case 1001:
				result = 3;
				break;
			case 4556:
				result = 6;
				break;
			case 4668:
				result = 5;
				break;
			case 7315:
				result = 9;
				break;
			case 15798:
				result = 10;
				break;
			default:
				break;
		}

		return result;
	}

	private void openNcertMcq(Activity activity, HomeBeanData homeBeanData, int subjectCode) {
		if (activity != null) {
			Intent intent = new Intent(activity, NcertMcqActivity.class);
			intent.putExtra("cat_id", homeBeanData.getId());
			intent.putExtra("title", homeBeanData.getTitle());
			intent.putExtra("tag_download", homeBeanData.getTitle());
			// The category is attached only when the index is in range; otherwise the screen
			// starts without the "data" extra.
			if (this.getCategories().size() > subjectCode) {
				intent.putExtra("data", this.getCategories().get(subjectCode));
			}
			activity.startActivity(intent);
		}
	}

	private void openMcqList(Activity activity, int position) {
		// A position past the end of the category list is ignored.
		if (this.getCategories().size() > position) {
			SupportUtil.callMcqListActivity(activity, this.getCategories().get(position));
		}
	}

	private void fetchHomeData() {
		// Fetches on the first call, while the list is empty, or before any successful response.
		// Once a load succeeds and items exist, repeat calls do nothing.
		if (firstLoad || items.size() <= 0 || !hasLoaded) {
			firstLoad = false;
			loadFinished = false;
			showProgress();
			// On a true result, loadHomeData re-reads the stored home JSON and rebuilds the grid.
			// On a false result, only the empty-state check runs.
			networkUtil.getHomeData("letest.ncertbooks", "", "1", new Response.Callback<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					hasLoaded = true;
					loadFinished = true;
					if (result) {
						loadHomeData();
					} else {
						showNoData();
					}
				}

				@Override
				public void onFailure(Exception e) {
					loadFinished = true;
					showNoData();
				}

				@Override
				public void onRetry(NetworkListener.Retry retry) {
					// The retry prompt replaces the empty view only when nothing is displayed yet.
					if (SolutionFragment.this.items.size() <= 0) {
						BaseUtil.showNoDataRetry(noDataView, retry);
					}
				}
			});
		}
	}

	/**
	 * Looks up a drawable by resource name in the app's own package. Returns 0 for a null context
	 * or name, and getIdentifier also gives 0 when no such drawable exists.
	 */
	private int resolveDrawableId(Context context, String name) {
		if (context != null && name != null) {
			Resources resources = context.getResources();
			String packageName = context.getPackageName();
			return resources.getIdentifier(name, "drawable", packageName);
		} else {
			return 0;
		}
	}

	private void loadHomeData() {
		TaskRunner.getInstance().executeAsync(
			new Callable<ArrayList<HomeBeanData>>() {
				@Override
				public ArrayList<HomeBeanData> call() throws Exception {
					// Prefers the JSON stored in shared preferences. If that parses to null, it
					// falls back to the JSON held by AppContextProvider.
					List<HomeBean> list = new Gson().fromJson(SharedPrefUtil.getHomeListJson(), new TypeToken<List<HomeBean>>() {
					}.getType());
					if (list == null) {
						list = new Gson().fromJson(AppContextProvider.getInstance().getHomeListJson(), new TypeToken<List<HomeBean>>() {
						}.getType());
					}

					ArrayList<HomeBeanData> subCategories = null;

					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							final HomeBean bean = list.get(i);
							// Only the first section titled "Books & Solutions", compared ignoring
							// case, is used. If none matches, the task returns null.
							if (bean.getTitle().equalsIgnoreCase("Books & Solutions")) {
								subCategories = bean.getSubCategory();
								break;
							}
						}

						if (subCategories != null) {
							for (int j = 0; j < subCategories.size(); ++j) {
								final HomeBeanData homeBeanData = subCategories.get(j);
								// Resolves icons against the activity captured in onCreateView,
								// from inside the background task.
								homeBeanData.setImageRes(resolveDrawableId(activity, homeBeanData.getImageResource()));
							}
						}

						return subCategories;
					} else
						return subCategories;
				}
			},
			new TaskRunner.Callback<ArrayList<HomeBeanData>>() {

				@Override
				public void onComplete(ArrayList<HomeBeanData> result) {
					// A null result keeps the current items and runs the empty-state check. A
					// non-null one, even an empty list, replaces the items and hides the empty
					// view.
					if (result != null) {
						items.clear();
						items.addAll(result);
						adapter.notifyDataSetChanged();
						BaseUtil.showNoData(noDataView, View.GONE);
					} else
						showNoData();
				}
			}
		);
	}

	@Override
	public void onItemClicked(View view, HomeBeanData item) {
		openItemByType(activity, view, item);
	}

	public void openItemByType(Activity activity, View view, HomeBeanData homeBeanData) {
		// Dispatches first on type: 1007 opens videos, 50 chemistry DPP, 39 NCERT MCQ, 1005 and
		// 1041 new subjects, 7 mock tests, and 1039 a category through the application. Any other
		// type is routed by id in openHomeItem.
		if (homeBeanData.getType() == 1007) {
			openVideoList(activity, homeBeanData);
		} else if (homeBeanData.getType() == 50) {
			openChemistryDpp(activity, homeBeanData.getId(), homeBeanData.getTitle());
		} else if (homeBeanData.getType() == 39) {
			openNcertMcq(activity, homeBeanData, mapSubjectIdToCode(homeBeanData.getId()));
		} else if (homeBeanData.getType() == 1005) {
			openNewSubjects(activity, homeBeanData.getId(), homeBeanData.getTitle(), homeBeanData);
		} else if (homeBeanData.getType() == 1041) {
			openNewSubjects(activity, homeBeanData.getId(), homeBeanData.getTitle(), homeBeanData);
		} else if (homeBeanData.getType() == 7) {
			// Mock-test ids 4742 and 4747 open the categories at positions 3 and 7. Any other id
			// only shows a toast.
			if (homeBeanData.getId() == 4742) {
				openMcqList(activity, 3);
			} else if (homeBeanData.getId() == 4747) {
				openMcqList(activity, 7);
			} else {
				Toast.makeText(activity, "Invalid Mock Test", Toast.LENGTH_SHORT).show();
			}
		} else if (homeBeanData.getType() == 1039) {
			McqApplication.getInstance().openCategory(homeBeanData.getId(), McqApplication.DEFAULT_CATEGORY_TYPE);
		} else {
			openHomeItem(activity, view, homeBeanData);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is captured once and reused by later callbacks. If it is null, networkUtil
		// and both views stay unset.
		this.activity = getActivity();
		View view = inflater.inflate(R.layout.frag_grid, container, false);
		if (activity != null) {
			this.networkUtil = new NetworkUtil(activity);
			noDataView = view.findViewById(R.id.noDataView);
			recyclerView = view.findViewById(R.id.recycler_view);
		}
		initView();
		// Renders stored home data right away; the following call then starts a network fetch when
		// attached, which re-renders on success.
		loadHomeData();
		loadHomeDataIfAttached();
		return view;
	}

	@Override
	public void onScrollToPosition(View view, int position) {
		recyclerView.scrollToPosition(position);
	}

	public ArrayList<CategoryProperty> getCategories() {
		// Built on first access, so taps on mock-test and MCQ items always find the list
		// populated.
		if (this.categories.size() <= 0) {
			loadCategories();
		}
		return this.categories;
	}
}

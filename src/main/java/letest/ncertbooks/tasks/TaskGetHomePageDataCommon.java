/*
 * Loads one page's home screen data from JSON stored locally, turns image names into drawable ids,
 * sorts sections and their entries by rank, and passes the result to a callback. requestHomePage
 * first delivers the stored copy, then, if the device is online, waits for ConfigHelper to
 * validate the config before NetworkUtil downloads the page. When the download succeeds, loadLocal
 * runs again so fresh data takes the same parse and sort path. The canFetch flag allows one
 * download per instance, and a lifecycle observer starts and stops ConfigHelper along with the
 * activity.
 */
package letest.ncertbooks.tasks;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;
import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.CardSlider;
import letest.ncertbooks.utils.NetworkUtil;

public class TaskGetHomePageDataCommon {

    /**
     * Written on the background thread in loadLocal and read in requestHomePage's failure branch
     * to tell whether any local data exists.
     */
    private HomeBeanEntity homeEntity = null;
    private final String pageKey;
    private final NetworkUtil network;
    /**
     * One-way gate: set false when the first download starts and never reset, so later checkApi
     * calls on this instance do nothing.
     */
    private boolean canFetch = true;
    private final ConfigHelper configHelper;
    private final Activity activity;

    public TaskGetHomePageDataCommon(Activity activity, String pageKey) {
        this.activity = activity;
        this.pageKey = pageKey;
        network = new NetworkUtil(activity);
        configHelper = new ConfigHelper()
                .setEnableNetworkSwitchSingletonCall(true)
                .setInitializationCallback(new ConfigHelper.InitializationCallback() {
                    @Override
                    public void initOperations() {
                        McqApplication.getInstance().initOperations();
                    }
                });

        // Only an AppCompatActivity exposes a lifecycle here, so other activities never get
        // ConfigHelper start and stop hooks from this class.
        if (activity instanceof AppCompatActivity) {
            try {
                ((AppCompatActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(LifecycleOwner owner) {
                        try {
                            DefaultLifecycleObserver.super.onStart(owner);
                            ConfigHelper.onStart(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStop(LifecycleOwner owner) {
                        try {
                            // The observer removes itself on the first stop, so later restarts of
                            // the same activity no longer call ConfigHelper.onStart.
                            DefaultLifecycleObserver.super.onStop(owner);
                            ConfigHelper.onDestroy(activity);
                            owner.getLifecycle().removeObserver(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkApi(final Response.Callback<HomeBeanEntity> callback) {
        configHelper.validateApiCall(activity, new ConfigHelper.NetworkCall() {
            @Override
            public void onConfigLoaded() {
                fetchFromNetwork(callback);
            }
        });
    }

    private void fetchFromNetwork(final Response.Callback<HomeBeanEntity> callback) {
        if (canFetch) {
            canFetch = false;
            network.getHomeData(pageKey, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // True means the network layer saved new data under pageKey; it is read back
                    // through loadLocal rather than taken from the response.
                    if (result) {
                        loadLocal(callback);
                    } else {
                        callback.onFailure(new Exception("No Data"));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    callback.onRetry(retry);
                }
            });
        }
    }

    private int getDrawableId(Context context, String name) {
        // Returns 0 for null input; getIdentifier also returns 0 when no drawable has that name.
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int compareBeanRank(HomeBean b1, HomeBean b2) {
        // Ascending by rank: beans ranked 3, 1, 2 end up in the order 1, 2, 3.
        return Integer.valueOf(b1.getRank()).compareTo(Integer.valueOf(b2.getRank()));
    }

    private static int compareDataRank(HomeBeanData d1, HomeBeanData d2) {
        return Integer.valueOf(d1.getRank()).compareTo(Integer.valueOf(d2.getRank()));
    }

    private void loadLocal(final Response.Callback<HomeBeanEntity> callback) {
        TaskRunner.getInstance().executeAsync(new Callable<HomeBeanEntity>() {
            @Override
            public HomeBeanEntity call() throws Exception {
                try {
                    if (activity != null) {
                        // Gson yields null for a null or empty stored string, which leads to the
                        // "No Data" failure. A syntax error is only logged, so the field keeps
                        // whatever an earlier load put there.
                        homeEntity = new Gson().fromJson(SharedPrefUtil.getHomeListJson(pageKey), HomeBeanEntity.class);
                        if (homeEntity != null) {
                            CardSlider.setSliderJson(activity, homeEntity.getSlider());
                            List<HomeBean> homeBeans = homeEntity.getHomeBean();
                            if (homeBeans != null && homeBeans.size() > 0) {
                                for (HomeBean bean : homeBeans) {
                                    if (bean.getSubCategory() != null) {
                                        for (HomeBeanData data : bean.getSubCategory()) {
                                            data.setImageRes(getDrawableId(activity, data.getImageResource()));
                                        }
                                        // Each bean's subcategories are sorted in place first, and
                                        // then the beans themselves.
                                        sortSubCategories(bean.getSubCategory());
                                    }
                                }
                                sortBeans(homeBeans);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Returns the field rather than a local value, so with a null activity the result
                // from a previous load is delivered again.
                return homeEntity;
            }
        }, new TaskRunner.Callback<HomeBeanEntity>() {
            @Override
            public void onComplete(HomeBeanEntity entity) {
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onFailure(new Exception("No Data"));
                }
                // Progress is switched off only on loads after a download has started, so the
                // first local load leaves the indicator on while the download runs.
                if (!canFetch) callback.onProgressUpdate(false);
            }
        });
    }


    private void sortBeans(List<HomeBean> homeBeans) {
        Collections.sort(homeBeans, (b1, b2) -> compareBeanRank(b1, b2));
    }

    private void sortSubCategories(List<HomeBeanData> subCategory) {
        Collections.sort(subCategory, (d1, d2) -> compareDataRank(d1, d2));
    }


    /**
     * Loads the home page data from local Shared Preference first, then requests fresh data
     * from the network when connected.
     *
     * @param callback receives success, failure, retry and progress updates.
     */

    public void requestHomePage(final Response.Callback<HomeBeanEntity> callback) {
        // Progress is switched on before any work, and loadLocal switches it off later.
        callback.onProgressUpdate(true);
        loadLocal(new Response.Callback<HomeBeanEntity>() {
            @Override
            public void onSuccess(HomeBeanEntity mHomeEntity) {
                if(mHomeEntity != null){
                    callback.onSuccess(mHomeEntity);
                }
                // Cached data has already been delivered; going offline then also reports "No
                // Internet" as a failure after that success.
                if (activity != null && ConfigUtil.isConnected(activity)) {
                    // Fetch new data
                    checkApi(callback);
                } else {
                    callback.onFailure(new Exception("No Internet"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On this path loadLocal found nothing, so a download is tried if the device is
                // connected; otherwise the original load error is passed on.
                if (homeEntity == null && ConfigUtil.isConnected(activity)) {
                    // Fetch new data
                    checkApi(callback);
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }
}

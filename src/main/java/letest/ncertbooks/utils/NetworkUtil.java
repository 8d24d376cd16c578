/*
 * Sends GET requests through ConfigManager.getData, mostly to the main host, and routes each reply
 * to one of two places. Home replies are saved as raw text in SharedPrefUtil. Other replies are
 * parsed key by key with fromJson and handed to store, which writes them through DbHelper on a
 * background task before reporting. On failure, most calls pass the error text on and offer a
 * Retry that repeats the same call with the same arguments. fetchHomeLatestIds and
 * fetchContentImportantID offer no retry. The constructor keeps nothing, so every call works the
 * same on any instance.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DbHelper;
import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.result.utils.SharedPrefUtil;

/**
 * The app's calls to the content server (through the config library), storing what they fetch.
 */
public class NetworkUtil {
    /**
     * Method code handed to ConfigManager.getData; every request here uses it.
     */
    private static final int GET = 0;

    /**
     * Receives whether the request and write finished and a message. onRetry does nothing by
     * default, so a caller that does not override it drops the retry.
     */
    public interface OnCustomResponse {
        void onCustomResponse(boolean success, String message);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    public NetworkUtil(Activity activity) {
    }

    /**
     * Pairs the arguments as key then value. params("a","1","b","2") gives {a=1, b=2}, and a
     * repeated key keeps its later value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static DbHelper getDbHelper() {
        return AppContextProvider.getInstance().getDbHelper();
    }

    /**
     * Parses the whole reply to a JsonObject and then converts one named member to T. A missing
     * key makes object.get return null, and Gson then returns null instead of a value.
     */
    private static <T> T fromJson(String json, String key, TypeToken<T> type) {
        JsonObject object = ConfigManager.getGson().fromJson(json, JsonObject.class);
        return ConfigManager.getGson().fromJson(object.get(key), type.getType());
    }

    /**
     * Saves the home page of pageKey where SharedPrefUtil.getHomeListJson(pageKey) reads it.
     */
    public void getHomeData(String pageKey, Response.Callback<Boolean> callback) {
        // On success the reply is saved as raw text, and it is parsed wherever SharedPrefUtil's
        // copy is read.
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, "home", params("page_key", pageKey), (success, data) -> {
            if (success) {
                SharedPrefUtil.setHomeListJson(pageKey, data);
                callback.onSuccess(true);
            } else {
                callback.onFailure(new Exception(data));
                // onFailure comes first and onRetry second, so a caller can show the error before
                // it offers the retry.
                callback.onRetry(() -> getHomeData(pageKey, callback));
            }
        });
    }

    /**
     * Saves the home list (all sections) where SharedPrefUtil.getHomeListJson() reads it.
     */
    public void getHomeData(String packageName, String pageKey, String versionId, Response.Callback<Boolean> callback) {
        // Same pattern as the page call above, but it sends the package and version and saves
        // under the single home list key.
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, "home-list",
                params("application_id", packageName, "page_key", pageKey, "version_id", versionId), (success, data) -> {
                    if (success) {
                        SharedPrefUtil.setHomeListJson(data);
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(new Exception(data));
                        callback.onRetry(() -> getHomeData(packageName, pageKey, versionId, callback));
                    }
                });
    }

    /**
     * Reports the stored children of categoryId first, then stores and reports the server's.
     */
    public void getSubCategoriesTree(String hostType, int categoryId, AppCallback.SubCatCallback callback) {
        // This first task gets no list and no image path, and it runs before the request is sent.
        // Both tasks share one callback, so it can be called again when the server reply arrives.
        new TaskGetSubCatTree(true, getDbHelper(), null, null, categoryId, true, callback).execute();
        // A null or empty hostType falls back to the main host.
        String host = TextUtils.isEmpty(hostType) ? AppConstant.HOST_MAIN : hostType;
        ConfigManager.getInstance().getData(GET, host, "categories", params("parent_id", String.valueOf(categoryId)), (success, data) -> {
            if (success) {
                ArrayList<ClassModel> list = fromJson(data, "data", new TypeToken<ArrayList<ClassModel>>() {
                });
                // image_path is read from the same reply and handed to the task with the list.
                String imagePath = fromJson(data, "image_path", new TypeToken<String>() {
                });
                new TaskGetSubCatTree(false, getDbHelper(), imagePath, list, categoryId, true, callback).execute();
            } else {
                callback.onFailure(new Exception(data));
                callback.onRetry(() -> getSubCategoriesTree(hostType, categoryId, callback));
            }
        });
    }

    /**
     * Stores the quote ids newer than latestId that are not stored yet; the next load fetches them.
     */
    public static void fetchHomeLatestIds(int type, int latestId, int requestCode) {
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, "latest-ids",
                params("type", String.valueOf(type), "id", String.valueOf(latestId)), (success, data) -> {
                    if (success) {
                        List<Integer> ids = fromJson(data, "ids", new TypeToken<List<Integer>>() {
                        });
                        // No callback is given, so the ids are written in the background and
                        // nothing is reported, not even on failure.
                        store(() -> getDbHelper().insertArticleIds(ids), null, "");
                    }
                });
    }

    public static void fetchHomeArticleArrayId(String[] ids, OnCustomResponse callback) {
        // Ids are joined with commas, so {"12","15"} is sent as 12,15; the retry repeats this same
        // call.
        fetchQuotes("articles", params("ids", TextUtils.join(",", ids)), callback, () -> fetchHomeArticleArrayId(ids, callback));
    }

    /**
     * Fetches and stores the page of quotes older than latestId.
     */
    public static void fetchHomeQuotes(int type, int latestId, OnCustomResponse callback) {
        fetchQuotes("quotes", params("type", String.valueOf(type), "last_id", String.valueOf(latestId)), callback,
                () -> fetchHomeQuotes(type, latestId, callback));
    }

    /**
     * Shared by both quote calls. The retry passed in is what onRetry hands back, so it repeats
     * the public call that started it.
     */
    private static void fetchQuotes(String endPoint, Map<String, String> params, OnCustomResponse callback, NetworkListener.Retry retry) {
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, endPoint, params, (success, data) -> {
            if (success) {
                List<QuoteData> quotes = fromJson(data, "data", new TypeToken<List<QuoteData>>() {
                });
                // An empty page is no success: QuotesFragment would reload the list and, with its
                // last row shown again, ask for more without end.
                if (quotes.isEmpty()) {
                    callback.onCustomResponse(false, "No more quotes");
                    return;
                }
                // The message is empty here; the callback learns only whether the write completed.
                store(() -> getDbHelper().insertQuotes(quotes), callback, "");
            } else {
                callback.onCustomResponse(false, data);
                callback.onRetry(retry);
            }
        });
    }

    /**
     * Fetches and stores the page of daily updates of catId after lastId (0 for the first page). The
     * message is "load_more_false" when it was the last page.
     */
    public static void fetchDailyUpdates(String catId, int lastId, OnCustomResponse callback, Context context) {
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, "daily-updates",
                params("cat_id", catId, "last_id", String.valueOf(lastId)), (success, data) -> {
                    if (success) {
                        List<HomeModel> list = fromJson(data, "data", new TypeToken<List<HomeModel>>() {
                        });
                        // Read from the same reply as the list, and it decides the message passed
                        // after the write.
                        boolean loadMore = fromJson(data, "load_more", new TypeToken<Boolean>() {
                        });
                        // When load_more is true the message is empty, and otherwise it is
                        // AppConstant.LOAD_MORE_FALSE, which marks this as the last page.
                        store(() -> getDbHelper().insertDailyUpdates(list), callback, loadMore ? "" : AppConstant.LOAD_MORE_FALSE);
                    } else {
                        callback.onCustomResponse(false, data);
                        callback.onRetry(() -> fetchDailyUpdates(catId, lastId, callback, context));
                    }
                });
    }

    /**
     * Fetches the text of an article, stores it and passes it on as the message.
     */
    public static void fetchContentImportantID(int articleId, OnCustomResponse callback) {
        ConfigManager.getInstance().getData(GET, AppConstant.HOST_MAIN, "article", params("id", String.valueOf(articleId)), (success, data) -> {
            if (success) {
                String description = fromJson(data, "description", new TypeToken<String>() {
                });
                // The description is both stored and passed as the message, so the caller can show
                // it without reading the database.
                store(() -> getDbHelper().saveDescription(articleId, description), callback, description);
            } else {
                // No onRetry is offered here; the caller gets only the error text.
                callback.onCustomResponse(false, data);
            }
        });
    }

    /**
     * Runs write inside DbHelper.callDBFunction on TaskRunner's background thread and reports when
     * it ends. The lambda returns true after write runs, and success is reported as stored !=
     * null. The message is passed on unchanged, and with a null callback the write still happens.
     */
    private static void store(Runnable write, OnCustomResponse callback, String message) {
        TaskRunner.getInstance().executeAsync(() -> getDbHelper().callDBFunction(() -> {
            write.run();
            return true;
        }), stored -> {
            if (callback != null) {
                callback.onCustomResponse(stored != null, message);
            }
        });
    }
}

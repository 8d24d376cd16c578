/*
 * Keeps a record of articles opened while statistics are enabled, stored as one JSON list in app
 * preferences. saveStatsData reads that list, adds the given article unless one with the same id
 * is already present, writes it back and asks the application to sync. getStatsJsonData and
 * getStatsListData read the same stored string back for upload, and clear empties it once it is no
 * longer needed.
 */
package letest.ncertbooks.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ArticleStatsCreator {

    /**
     * Clears the stored list only when statistics are enabled per ConfigPreferences; otherwise the
     * stored data is left untouched.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            AppPreferences.setDailyUpdatesArticleOfflineData(context, "");
        }
    }

    public static String getArticleJsonData(Context mContext) {
        return AppPreferences.getDailyUpdatesArticleOfflineData(mContext);
    }

    private static List<ArticleStatsModel> getArticleListData(String mArticleJsonData) {
        return GsonParser.fromJson(
                mArticleJsonData,
                new TypeToken<List<ArticleStatsModel>>() {
                }
        );
    }

    /**
     * Returns null when nothing is stored or the list is empty, so callers can skip sending;
     * otherwise wraps the list as the levels of a StatsLevelsModel with content mode 1.
     */
    public static String getStatsJsonData(Context mContext) {
        List<ArticleStatsModel> mListData = getStatsListData(mContext);
        if (mListData == null || mListData.size() == 0) {
            return null;
        }

        StatsLevelsModel<ArticleStatsModel> mStatsData = new StatsLevelsModel<>();
        mStatsData.setContentMode(1);
        mStatsData.setLevels(mListData);


        return GsonParser.toJson(
                mStatsData,
                new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
                }
        );
    }

    public static List<ArticleStatsModel> getStatsListData(Context mContext) {
        String mArticleListJsonData = getArticleJsonData(mContext);
        return GsonParser.fromJson(
                mArticleListJsonData,
                new TypeToken<List<ArticleStatsModel>>() {
                }
        );
    }


    public static boolean isDataAvailable(Context mContext) {
        // True for any non-empty stored string, whether or not it parses to a non-empty list.
        return !TextUtils.isEmpty(getArticleJsonData(mContext));
    }

    public static void saveStatsData(Context mContext, ArticleStatsModel mArticleStatsModel) {
        if (!ConfigManager.getInstance().isEnableStatistics()) {
            return;
        }

        String mUpdatedDataJson = updateArticleList(mContext, mArticleStatsModel);
        // Only a non-empty result is stored and synced, so a blank value never overwrites the
        // saved list here.
        if (!TextUtils.isEmpty(mUpdatedDataJson)) {
            AppPreferences.setDailyUpdatesArticleOfflineData(mContext, mUpdatedDataJson);
            McqApplication.getInstance().syncStatsData();
        }

    }

    private static String updateArticleList(
            Context mContext,
            ArticleStatsModel mArticleStatsModel
    ) {

        // A missing or unparsable value gives a null list, which is replaced by an empty one so
        // the first article starts a new list.
        String mArticleJsonData = AppPreferences.getDailyUpdatesArticleOfflineData(mContext);
        List<ArticleStatsModel> mListData = getArticleListData(mArticleJsonData);
        if (mListData == null) {
            mListData = new ArrayList<>();
        }

        boolean mIsAbleToAdd = true;
        // Duplicates are found by id: with stored ids 3 and 5, saving id 5 leaves the list as it
        // is, while saving id 7 appends it to give 3, 5, 7.
        for (ArticleStatsModel mModel : mListData) {
            if (mModel.getId() == mArticleStatsModel.getId()) {
                mIsAbleToAdd = false;
            }
        }

        if (mIsAbleToAdd) {
            mListData.add(mArticleStatsModel);
        }

        if (mListData.size() == 0) {
            return "";
        }

        // The list is serialized even when nothing was added, so a repeated article still rewrites
        // the same list and still triggers a sync.
        return GsonParser.toJson(
                mListData,
                new TypeToken<List<ArticleStatsModel>>() {
                }
        );
    }

}

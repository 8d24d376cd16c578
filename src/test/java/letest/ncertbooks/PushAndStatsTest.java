/*
 * Robolectric tests of the push-token post to the server endpoint named by FCM, and of the
 * article-statistics sync. Before each test, the AppFCMUtil singleton is cleared by reflection and
 * the token posts the server has already received are counted. Each test then indexes only its own
 * posts, starting at `posts`. After each test the user is signed out, so a sign-in does not carry
 * into the next test. Small helpers read the current Firebase token, one recorded post, and the
 * JSON stored under "app_fcm_api_data".
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helper.util.BasePrefUtil;
import com.login.LoginSdk;
import com.login.model.UserProfile;
import com.util.AppFCMUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.messaging.FcmTokenHelper;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;
import letest.ncertbooks.utils.pref.AppPreferences;

/** The push token sent to the server from the app's start, and the article statistics sync. */
@RunWith(RobolectricTestRunner.class)
public class PushAndStatsTest extends AppTest {
    /**
     * The request name used to filter what the server received down to token posts.
     */
    private static final String FCM = "save-mobile-fcm-token";
    private McqApplication app;
    /**
     * The number of token posts received before this test, so post(posts) is this test's first
     * one.
     */
    private int posts;

    @Before
    public void dropEarlierPushHelper() throws Exception {
        // AppFCMUtil is a process singleton: drop the one made with an earlier test's application.
        Field instance = AppFCMUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = McqApplication.getInstance();
        posts = server.received(FCM).size();
    }

    @After
    public void signOut() {
        LoginSdk.getInstance().signOut();
    }

    private static String token() {
        // Task.getResult() does not wait, so it expects the token task to have completed already.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static Map<String, String> post(int index) {
        return server.received(FCM).get(index);
    }

    private String stored() {
        // Returns null when nothing has been stored.
        return BasePrefUtil.getString(app, "app_fcm_api_data", null);
    }

    @Test
    public void tokenSentOnceConfigLoadedAndAgainOnlyWhenChanged() {
        // The first post follows the config load. It carries the token, the application id and
        // version "1", and has no user while nobody is signed in.
        waitUntil(() -> ConfigPreferences.isSyncFCMToken(app));
        Map<String, String> sent = post(posts);
        assertEquals(token(), sent.get("token"));
        assertEquals("letest.ncertbooks", sent.get("application_id"));
        assertEquals("1", sent.get("version_id"));
        assertNull(sent.get("user_uuid"));

        FcmTokenHelper.initialize(); // same data: not sent again
        // Running the main looper flushes any post that initialize() may have queued, before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        LoginSdk.getInstance().signIn(new UserProfile("fb1", "u1", "Asha", "asha@example.com"));
        waitUntil(() -> ConfigPreferences.getFCMToken(app).contains("fb1"));
        // Only two posts happen: the first sync and the one after sign-in. The unchanged
        // re-initialize adds none, and the sign-in post carries the user's uuid.
        assertEquals(posts + 2, server.received(FCM).size());
        assertEquals("fb1", post(posts + 1).get("user_uuid"));
        assertEquals(token(), post(posts + 1).get("token"));
        assertTrue(stored().contains(token()) && stored().contains("fb1"));
    }

    @Test
    public void withoutTokenNothingIsStoredOrSent() {
        BasePrefUtil.setString(app, "app_fcm_api_data", "{corrupt");
        // Stored JSON that cannot be parsed reads back as an empty token.
        assertEquals("", app.getApiHelper().getApiData().getToken());
        LoginSdk.getInstance().signIn(new UserProfile("fb2", "u2", "Ravi", "ravi@example.com"));
        // With an empty token nothing is stored, so the corrupt value stays as it was.
        FcmTokenHelper.saveToken("");
        assertEquals("{corrupt", stored());

        // The later sync after the config load still sends the real token, now with the signed-in
        // user, and replaces the stored value.
        waitUntil(() -> ConfigPreferences.isSyncFCMToken(app));
        assertEquals(token(), post(posts).get("token"));
        assertEquals("fb2", post(posts).get("user_uuid"));
        assertTrue(stored().contains("fb2"));
    }

    @Test
    public void tokenWaitsForTheConfig() {
        waitUntil(() -> ConfigPreferences.isSyncFCMToken(app));
        int before = server.received(FCM).size();
        // Re-initialising without loading the config leaves the new token waiting. It is posted
        // only once loadConfig runs, and the first post after `before` carries it.
        ConfigManager.getInstance().init(app, server.getUrl()); // config not loaded again
        FcmTokenHelper.saveToken("new-token");
        ConfigManager.getInstance().loadConfig(null);
        waitUntil(() -> server.received(FCM).size() > before);
        assertEquals("new-token", post(before).get("token"));
    }

    @Test
    public void statsKeptOncePerArticleSyncedAndCleared() {
        waitUntil(() -> ConfigManager.getInstance().isConfigLoaded());
        List<Map<String, String>> stats = server.received("statistics");
        // The second save with id 7 is ignored, so the stored JSON keeps "A" for id 7 and "C" for
        // id 8, in save order.
        ArticleStatsCreator.saveStatsData(app, new ArticleStatsModel(7, "A"));
        ArticleStatsCreator.saveStatsData(app, new ArticleStatsModel(7, "B"));
        ArticleStatsCreator.saveStatsData(app, new ArticleStatsModel(8, "C"));
        String json = "{\"contentMode\":1,\"levels\":[{\"id\":7,\"title\":\"A\"},{\"id\":8,\"title\":\"C\"}]}";
        assertEquals(json, ArticleStatsCreator.getStatsJsonData(app));
        // The test waits until the stored statistics are cleared to null and the server has
        // received three more statistics posts. One of those posts carries the JSON as its "data"
        // field.
        waitUntil(() -> server.received("statistics").size() == stats.size() + 3
                && ArticleStatsCreator.getStatsJsonData(app) == null);
        assertTrue(server.received("statistics").contains(Collections.singletonMap("data", json)));

        AppPreferences.setDailyUpdatesArticleOfflineData(app, "[]");
        // With only the article offline data set, no statistics JSON is built.
        assertNull(ArticleStatsCreator.getStatsJsonData(app));
        // After re-initialising without a config, saving an article leaves the article JSON at
        // "[]", so nothing was recorded.
        ConfigManager.getInstance().init(app, server.getUrl()); // no config: statistics off
        ArticleStatsCreator.saveStatsData(app, new ArticleStatsModel(9, "D"));
        assertEquals("[]", ArticleStatsCreator.getArticleJsonData(app));
    }
}

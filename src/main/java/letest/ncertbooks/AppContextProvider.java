package letest.ncertbooks;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import database.DbHelper;

/**
 * The application as seen by the app's code: context, database and bundled data.
 */
public class AppContextProvider extends Application {
    private static AppContextProvider instance;
    private DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so the static getters return null until Application.onCreate has run. All
        // three return this same object.
        instance = this;
    }

    public static AppContextProvider getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppContextProvider getDatabase() {
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls share one DbHelper.
     */
    public synchronized DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(this);
        }
        return dbHelper;
    }

    /**
     * The home list bundled with the app (a JSON array of HomeBean), used until one is saved from the server.
     */
    public String getHomeListJson() {
        // A read failure gives null, not an empty string, so callers must check it.
        try (InputStream in = getAssets().open("home_list.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void logClick() {
        Log.i("AppContextProvider", "item click");
    }

    /**
     * The id of the content language; 0 is English.
     */
    public int getCurrentLanguage() {
        // This is always 0.
        return 0;
    }
}

/*
 * Keeps the app's offline data in one SQLite database of four tables. Categories are stored as
 * Gson JSON keyed by id and parent, so one category can sit under several parents. Daily updates
 * are written update-first, so a favourite flag and saved article text survive a refresh from the
 * server. Quote ids the server names wait in pending_ids until insertQuotes stores the quote and
 * deletes the id. Several writes commit together only when run inside callDBFunction.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.config.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppConstant;

/**
 * The app's SQLite store: the category tree, daily updates (with favourites and article text),
 * quotes and the quote ids still to fetch.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String CATEGORIES = "categories";
    private static final String DAILY_UPDATES = "daily_updates";
    private static final String QUOTES = "quotes";
    private static final String PENDING_IDS = "pending_ids";

    public DbHelper(Context context) {
        super(context, "ncert_books.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is the pair (id, parent_id), so the same category id can be stored once under
        // each parent.
        db.execSQL("CREATE TABLE " + CATEGORIES + " (id INTEGER, parent_id INTEGER, json TEXT, PRIMARY KEY (id, parent_id))");
        db.execSQL("CREATE TABLE " + DAILY_UPDATES + " (id INTEGER PRIMARY KEY, category_id TEXT, title TEXT, description TEXT, updated_at TEXT, fav INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + QUOTES + " (id INTEGER PRIMARY KEY, text_data TEXT)");
        db.execSQL("CREATE TABLE " + PENDING_IDS + " (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the function in one transaction, on the calling thread; a failure is logged and gives null.
     */
    public synchronized <T> T callDBFunction(Callable<T> function) {
        // The method is synchronized, so only one of these transactions runs on a helper at a
        // time.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = function.call();
            // The transaction commits only if the function returns without throwing. Otherwise
            // endTransaction in the finally block rolls everything back. A null result therefore
            // means either a failure or a function that returned null.
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            Log.e("DbHelper", "callDBFunction", e);
            return null;
        } finally {
            db.endTransaction();
        }
    }

    public void insertCategories(int parentId, ArrayList<ClassModel> list) {
        // Deleting the parent's old children first drops categories the new list no longer has.
        // The rows then follow the list's order, which readCategories keeps by sorting on rowid.
        getWritableDatabase().delete(CATEGORIES, "parent_id = ?", new String[]{String.valueOf(parentId)});
        for (ClassModel model : list) {
            insertCategory(parentId, model);
        }
    }

    /**
     * Unlike insertCategories, this deletes nothing, and each model is stored under its own parent
     * id.
     */
    public void insertCategoryList(ArrayList<ClassModel> list) {
        for (ClassModel model : list) {
            insertCategory(model.getParentId(), model);
        }
    }

    private void insertCategory(int parentId, ClassModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("parent_id", parentId);
        // The whole model is stored as JSON, so readCategories restores every field without a
        // column for each.
        values.put("json", ConfigManager.getGson().toJson(model));
        getWritableDatabase().insertWithOnConflict(CATEGORIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<ClassModel> getCategories(int parentId, boolean isActive) {
        return readCategories("parent_id = ?", new String[]{String.valueOf(parentId)});
    }

    /**
     * The children of every parent in catIds, a comma-separated list of ids.
     */
    public ArrayList<ClassModel> getCategoriesByIds(int parentId, boolean isActive, String catIds) {
        // For example, "3,7" gives two ids and the marks "?,?", so the query becomes parent_id IN
        // (?,?). An empty string splits into one empty id, which matches no row.
        String[] ids = catIds.split(",");
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < ids.length; i++) {
            marks.append(",?");
        }
        return readCategories("parent_id IN (" + marks + ")", ids);
    }

    private ArrayList<ClassModel> readCategories(String where, String[] args) {
        ArrayList<ClassModel> list = new ArrayList<>();
        // Ordering by rowid returns the categories in the order they were inserted.
        try (Cursor cursor = getReadableDatabase().query(CATEGORIES, new String[]{"json"}, where, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(ConfigManager.getGson().fromJson(cursor.getString(0), ClassModel.class));
            }
        }
        return list;
    }

    /**
     * Stores updates from the server; a stored favourite flag and article text are kept.
     */
    public void insertDailyUpdates(List<HomeModel> list) {
        for (HomeModel model : list) {
            ContentValues values = new ContentValues();
            values.put("category_id", String.valueOf(model.getCategoryId()));
            values.put("title", model.getTitle());
            values.put("updated_at", model.getUpdatedAt());
            // When the server sends no description, the column stays out of the update, so article
            // text saved earlier is kept. fav is never put here, so a favourite survives too.
            if (model.getDescription() != null) {
                values.put("description", model.getDescription());
            }
            // The update runs first, and the insert runs only when no row has this id. For
            // example, id 42 already stored updates in place and keeps fav = 1.
            if (getWritableDatabase().update(DAILY_UPDATES, values, "id = ?", new String[]{String.valueOf(model.getId())}) == 0) {
                values.put("id", model.getId());
                getWritableDatabase().insert(DAILY_UPDATES, null, values);
            }
        }
    }

    /**
     * Fills out with the updates of catId, newest first, or with every favourite in bookmark mode (1).
     */
    public void fetchDailyUpdates(boolean clear, ArrayList<HomeModel> out, int isBookmark, String catId) {
        // With isBookmark 1, catId is ignored and the favourites of every category come back. Any
        // other value filters by category_id, which is stored as text.
        String where = isBookmark == 1 ? "fav = 1" : "category_id = ?";
        String[] args = isBookmark == 1 ? null : new String[]{catId};
        ArrayList<HomeModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(DAILY_UPDATES,
                new String[]{"id", "category_id", "title", "description", "updated_at", "fav"}, where, args, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                HomeModel model = new HomeModel();
                model.setId(cursor.getInt(0));
                model.setCategoryId(cursor.getInt(1));
                model.setTitle(cursor.getString(2));
                model.setDescription(cursor.getString(3));
                model.setUpdatedAt(cursor.getString(4));
                model.setFav(cursor.getInt(5));
                list.add(model);
            }
        }
        // Rows are read into a separate list first, so out is cleared and filled only after the
        // query has succeeded.
        if (clear) {
            out.clear();
        }
        out.addAll(list);
    }

    public void updateFavorite(int fav, int id) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        getWritableDatabase().update(DAILY_UPDATES, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The stored text of an article, or "" when there is none.
     */
    public String fetchDescription(int articleId) {
        try (Cursor cursor = getReadableDatabase().query(DAILY_UPDATES, new String[]{"description"}, "id = ?",
                new String[]{String.valueOf(articleId)}, null, null, null)) {
            // Returns "" both when no row has this id and when the row's description is null.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    public void saveDescription(int articleId, String description) {
        ContentValues values = new ContentValues();
        values.put("description", description);
        // Works as an upsert. A new row gets only its id and description, and fav falls back to
        // its default of 0.
        if (getWritableDatabase().update(DAILY_UPDATES, values, "id = ?", new String[]{String.valueOf(articleId)}) == 0) {
            values.put("id", articleId);
            getWritableDatabase().insert(DAILY_UPDATES, null, values);
        }
    }

    public void insertQuotes(List<QuoteData> quotes) {
        for (QuoteData quote : quotes) {
            ContentValues values = new ContentValues();
            values.put("id", quote.getId());
            values.put("text_data", quote.getText_data());
            getWritableDatabase().insertWithOnConflict(QUOTES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Removing the id from pending_ids as the quote is stored makes getArticleIds shrink
            // as quotes arrive.
            getWritableDatabase().delete(PENDING_IDS, "id = ?", new String[]{String.valueOf(quote.getId())});
        }
    }

    /**
     * Fills quotes with the stored quotes, newest first.
     */
    public void loadQuotes(ArrayList<QuoteData> quotes) {
        ArrayList<QuoteData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(QUOTES, new String[]{"id", "text_data"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new QuoteData(cursor.getInt(0), cursor.getString(1)));
            }
        }
        quotes.clear();
        quotes.addAll(list);
    }

    /**
     * The oldest quote id stored, where the next page of older quotes starts; MAX_VALUE when none is.
     */
    public int getLatestId() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT MIN(id) FROM " + QUOTES, null)) {
            // MIN over an empty table still gives one row holding NULL, hence the isNull check.
            // For example, stored ids 120 and 95 give 95.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : AppConstant.MAX_VALUE;
        }
    }

    /**
     * Keeps the quote ids the server named that are not stored yet.
     */
    public void insertArticleIds(List<Integer> ids) {
        for (Integer id : ids) {
            // INSERT OR IGNORE skips ids already pending, and NOT EXISTS skips ids whose quote is
            // already stored. Both rows of the array bind the same id.
            getWritableDatabase().execSQL("INSERT OR IGNORE INTO " + PENDING_IDS + " SELECT ? WHERE NOT EXISTS (SELECT 1 FROM "
                    + QUOTES + " WHERE id = ?)", new Object[]{id, id});
        }
    }

    /**
     * The quote ids still to fetch, or null when there are none.
     */
    public String[] getArticleIds() {
        // The ids come back in ascending order as strings.
        try (Cursor cursor = getReadableDatabase().query(PENDING_IDS, new String[]{"id"}, null, null, null, null, "id")) {
            if (cursor.getCount() == 0) {
                return null;
            }
            String[] ids = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getString(0);
            }
            return ids;
        }
    }
}

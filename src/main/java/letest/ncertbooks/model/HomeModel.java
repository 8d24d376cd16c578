/*
 * One daily update as NetworkUtil.fetchDailyUpdates parses it from the server and writes it
 * through DbHelper.insertDailyUpdates. Every field has both a getter and a setter.
 */
package letest.ncertbooks.model;

/**
 * A daily update (article); fav is 1 when it is a favourite.
 */
public class HomeModel {
    private int id;
    private int categoryId;
    private String title;
    private String description;
    /**
     * Kept as the text the server sends; nothing here parses it as a date.
     */
    private String updatedAt;
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Despite the is prefix, this returns the int flag, so compare it with 1 instead of treating
     * it as a boolean.
     */
    public int isFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}

/*
 * One home tile as parsed from the home JSON. It is Serializable, so it can be passed in an Intent
 * or Bundle. Only title and imageRes have setters; the rest come from the parser.
 */
package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * One home tile. imageResource is a drawable name; imageRes is its id, resolved on the device.
 */
public class HomeBeanData implements Serializable {
    private int id;
    private String title;
    private int type;
    private String host;
    private String imageUrl;
    private String imageResource;
    /**
     * Stays 0 until setImageRes stores the drawable id resolved on the device, so a 0 means it has
     * not been resolved yet.
     */
    private int imageRes;
    private int rank;
    private boolean tabsDisplay;
    private boolean subCat;
    private boolean rankingEnable;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageResource() {
        return imageResource;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getRank() {
        return rank;
    }

    public boolean isTabsDisplay() {
        return tabsDisplay;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public boolean isRankingEnable() {
        return rankingEnable;
    }
}

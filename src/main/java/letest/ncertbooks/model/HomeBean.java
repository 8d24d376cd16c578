/*
 * One section of the home page, with a title, a rank and its tiles. It has no setters, so every
 * field comes from the JSON parser.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

/**
 * A home section: its tiles are in subCategory.
 */
public class HomeBean {
    private int id;
    private String title;
    private int rank;
    private ArrayList<HomeBeanData> subCategory;

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public ArrayList<HomeBeanData> getSubCategory() {
        return subCategory;
    }
}

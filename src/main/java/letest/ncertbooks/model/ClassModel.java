/*
 * One node of the category tree. Children point to their parent through parentId, so a list of
 * these describes one level of the tree. Most fields have no setter and are filled directly, as
 * Gson does in NetworkUtil.getSubCategoriesTree. Only imageUrl, imageRes and tabList can be
 * changed on the device after parsing.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

/**
 * A category of the category tree, as the server sends it and the database stores it.
 */
public class ClassModel {
    private int id;
    private int parentId;
    private String title;
    private int type;
    private String imageUrl;
    private int isContent;
    private int imageRes;
    private PropertyModel property;
    /**
     * Child categories for tabs; null unless setTabList is called or the parsed JSON carries them.
     */
    private ArrayList<ClassModel> tabList;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsContent() {
        return isContent;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public PropertyModel getProperty() {
        return property;
    }

    public ArrayList<ClassModel> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<ClassModel> tabList) {
        this.tabList = tabList;
    }
}

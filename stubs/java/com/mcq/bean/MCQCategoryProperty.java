// Small working replacement for the com.mcq library's MCQCategoryProperty: the category a quiz screen is opened with.
package com.mcq.bean;

import java.io.Serializable;

public class MCQCategoryProperty implements Serializable {
    private int id;
    private String title;
    private String host;
    private String imageUrl;
    private int imageResId;
    private boolean useImageResId;
    private boolean subCat;
    private boolean seeAnswer;
    private boolean mockWithDirection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setMockWithDirection(boolean mockWithDirection) {
        this.mockWithDirection = mockWithDirection;
    }
}

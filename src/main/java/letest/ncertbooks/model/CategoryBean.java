/*
 * Plain data holder for one cell of the categories grid, filled through setters by whoever builds
 * the grid. Every field except status has a getter and a setter.
 */
package letest.ncertbooks.model;

/**
 * One cell of the categories grid: id is the drawable shown, catId the category it opens.
 */
public class CategoryBean {
    private int id;
    private String title;
    private int catId;
    private String colorDisplay;
    private boolean imageShow;
    private String textDisplay;
    /**
     * Has no setter, so it reads 0 unless something fills the field directly, such as a
     * reflection-based JSON parser.
     */
    private int status;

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

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getColorDisplay() {
        return colorDisplay;
    }

    public void setColorDisplay(String colorDisplay) {
        this.colorDisplay = colorDisplay;
    }

    public boolean isImageShow() {
        return imageShow;
    }

    public void setImageShow(boolean imageShow) {
        this.imageShow = imageShow;
    }

    public String getTextDisplay() {
        return textDisplay;
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public int getStatus() {
        return status;
    }
}

package letest.ncertbooks.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A home page as the server sends it: the slider tiles and the sections.
 */
public class HomeBeanEntity {
    /**
     * Either list is null when the JSON lacks its key.
     */
    private ArrayList<HomeBeanData> slider;
    private List<HomeBean> homeBean;

    public ArrayList<HomeBeanData> getSlider() {
        return slider;
    }

    public List<HomeBean> getHomeBean() {
        return homeBean;
    }
}

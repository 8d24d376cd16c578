/*
 * Shows a three-column grid of categories and opens the updates screen for the one tapped.
 * onCreateView builds the RecyclerView, which takes its list from loadCategories. When
 * SupportUtil.isAppNCERTMain is true, a fixed set of exam and class categories is built.
 * Otherwise, the children of the category id given in the "cat_id" argument are read from
 * HomeListData. Both builders append to the shared categories field, which the adapter displays
 * and onCustomClick indexes with the tapped position.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.adapter.CategoryAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryFragment extends Fragment implements CategoryAdapter.OnCategoryClickListener {

    private Activity activity;
    /**
     * loadCategories empties this field, the builders append to it and return it. The adapter and
     * onCustomClick therefore share the same list.
     */
    ArrayList<CategoryBean> categories = new ArrayList<>();
    /**
     * Next palette slot for remote categories; it is kept across calls, so a rebuilt list
     * continues from where the previous build stopped rather than from 0.
     */
    private int colorIndex = 0;
    /**
     * Ordinary remote categories take these in turn; the last entry also colors Miscellaneous,
     * which takes it without moving colorIndex.
     */
    private String[] colors = {"#db89c5", "#fa90b4", "#a4b2ff", "#63ccb6", "#a4b2ff", "#69d9e7", "#df83c6", "#fa90b4"};

    /**
     * Each call lists the categories afresh, so a recreated view shows every category once.
     */
    private ArrayList<CategoryBean> loadCategories() {
        categories.clear();
        if (SupportUtil.isAppNCERTMain(activity)) {
            return buildDefaultCategories();
        } else {
            return buildRemoteCategories();
        }
    }

    /**
     * Image categories show their drawable. The class categories all use ic_cls with imageShow
     * false, so the adapter shows their roman label, "XII" down to "VI", instead. Each catId is
     * what onCustomClick later passes to the updates screen.
     */
    private ArrayList<CategoryBean> buildDefaultCategories() {
        CategoryBean category = new CategoryBean();
        // A drawable resource id, which CategoryAdapter loads when imageShow is true.
        category.setId(R.drawable.ic_jee);
        category.setTitle("JEE");
        category.setCatId(4913);
        category.setColorDisplay("#7fcdee");
        category.setImageShow(true);
        category.setTextDisplay("");
        categories.add(category);

        CategoryBean category2 = new CategoryBean();
        category2.setId(R.drawable.ic_neet);
        category2.setTitle("NEET");
        category2.setColorDisplay("#f38ca2");
        category2.setCatId(4914);
        category2.setImageShow(true);
        category2.setTextDisplay("");
        categories.add(category2);

        CategoryBean category5 = new CategoryBean();
        category5.setId(R.drawable.ic_cuet);
        category5.setTitle("CUET");
        category5.setColorDisplay("#a8a4f8");
        category5.setCatId(41567);
        category5.setImageShow(true);
        category5.setTextDisplay("");
        categories.add(category5);

        CategoryBean category3 = new CategoryBean();
        category3.setId(R.drawable.ic_o);
        category3.setTitle("Olympiad");
        category3.setColorDisplay("#a8a4f8");
        category3.setCatId(4915);
        category3.setImageShow(true);
        category3.setTextDisplay("");
        categories.add(category3);

        CategoryBean category4 = new CategoryBean();
        category4.setId(R.drawable.ic_air);
        category4.setTitle("Entrance Exams");
        category4.setCatId(4916);
        category4.setColorDisplay("#f8bd88");
        category4.setImageShow(true);
        category4.setTextDisplay("");
        categories.add(category4);

        CategoryBean category8 = new CategoryBean();
        category8.setId(R.drawable.ic_school);
        category8.setTitle("School Admissions");
        category8.setCatId(4917);
        category8.setColorDisplay("#70cfd2");
        category8.setImageShow(true);
        category8.setTextDisplay("");
        categories.add(category8);

        CategoryBean category9 = new CategoryBean();
        category9.setId(R.drawable.ic_cls);
        category9.setTitle("Class 12");
        category9.setCatId(4918);
        category9.setColorDisplay("#db89c5");
        category9.setImageShow(false);
        category9.setTextDisplay("XII");
        categories.add(category9);

        CategoryBean category10 = new CategoryBean();
        category10.setId(R.drawable.ic_cls);
        category10.setTitle("Class 11");
        category10.setCatId(4919);
        category10.setColorDisplay("#fa90b4");
        category10.setImageShow(false);
        category10.setTextDisplay("XI");
        categories.add(category10);

        CategoryBean category11 = new CategoryBean();
        category11.setId(R.drawable.ic_cls);
        category11.setTitle("Class 10");
        category11.setCatId(4920);
        category11.setColorDisplay("#a4b2ff");
        category11.setImageShow(false);
        category11.setTextDisplay("X");
        categories.add(category11);

        CategoryBean category12 = new CategoryBean();
        category12.setId(R.drawable.ic_cls);
        category12.setTitle("Class 9");
        category12.setImageShow(false);
        category12.setColorDisplay("#63ccb6");
        category12.setTextDisplay("IX");
        category12.setCatId(4921);
        categories.add(category12);

        CategoryBean category13 = new CategoryBean();
        category13.setId(R.drawable.ic_cls);
        category13.setTitle("Class 8");
        category13.setImageShow(false);
        category13.setColorDisplay("#a4b2ff");
        category13.setTextDisplay("VIII");
        category13.setCatId(4922);
        categories.add(category13);

        CategoryBean category14 = new CategoryBean();
        category14.setId(R.drawable.ic_cls);
        category14.setTitle("Class 7");
        category14.setColorDisplay("#69d9e7");
        category14.setImageShow(false);
        category14.setTextDisplay("VII");
        category14.setCatId(4923);
        categories.add(category14);

        CategoryBean category15 = new CategoryBean();
        category15.setId(R.drawable.ic_cls);
        category15.setTitle("Class 6");
        category15.setColorDisplay("#df83c6");
        category15.setImageShow(false);
        category15.setTextDisplay("VI");
        category15.setCatId(4924);
        categories.add(category15);

        CategoryBean category1 = new CategoryBean();
        category1.setId(R.drawable.ic_bsb);
        category1.setTitle("Miscellaneous");
        category1.setImageShow(true);
        category1.setColorDisplay("#fa90b4");
        category1.setTextDisplay("");
        category1.setCatId(4982);
        categories.add(category1);

        return categories;
    }

    private ArrayList<CategoryBean> buildRemoteCategories() {
        // The "cat_id" argument must hold a decimal integer string; anything else makes
        // Integer.parseInt throw NumberFormatException here.
        int catId = Integer.parseInt(getArguments().getString("cat_id"));
        // Iterating the LinkedHashMap gives the children in the order they were inserted; a
        // missing or empty entry leaves the grid empty.
        LinkedHashMap<Integer, String> data = (LinkedHashMap<Integer, String>) HomeListData.getHomeAllData().get(catId);
        if (data != null && !data.isEmpty()) {
            Iterator iterator = data.entrySet().iterator();
            while (iterator.hasNext()) {
                CategoryBean category = new CategoryBean();
                Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
                category.setTitle(entry.getValue());
                category.setCatId(entry.getKey());
                // The match ignores case, so "MISCELLANEOUS" also gets the icon and the last
                // palette color.
                if (category.getTitle().equalsIgnoreCase("Miscellaneous")) {
                    category.setId(R.drawable.ic_bsb);
                    category.setColorDisplay(colors[colors.length - 1]);
                    category.setImageShow(true);
                } else {
                    category.setId(R.drawable.ic_cls);
                    // Uses the current slot, then advances it.
                    category.setColorDisplay(colors[colorIndex++]);
                    category.setImageShow(false);
                }
                // Cycle through the color palette
                if (colorIndex == colors.length) {
                    colorIndex = 0;
                }
                // Set for every entry, but the adapter shows it only when imageShow is false, as
                // for every entry other than Miscellaneous.
                category.setTextDisplay(toRomanLabel(entry.getValue()));

                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Example: "Class 10" becomes "10" and is passed to SupportUtil.integerToRoman. A title
     * without "Class" comes back unchanged. A remainder that doesn't parse, such as "Class Ten" or
     * "Class10", is logged and the original title is returned.
     */
    private String toRomanLabel(String title) {
        try {
            if (title.contains("Class")) {
                int num = Integer.parseInt(title.replace("Class ", "").trim());
                return SupportUtil.integerToRoman(num);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return title;
    }

    private void setupRecyclerView(View rootView) {
        RecyclerView categoryRecyclerView = rootView.findViewById(R.id.rv_category_list);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // loadCategories runs here, so each new view clears and rebuilds the list before the
        // adapter first reads it.
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), this, loadCategories());
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // Stored before setupRecyclerView because loadCategories passes it to
        // SupportUtil.isAppNCERTMain.
        activity = getActivity();
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onCustomClick(int position) {
        // The size check keeps an out-of-range position from reaching get; the catId is sent as a
        // decimal string, with 0 as the last argument.
        if (activity != null && categories != null && categories.size() > position) {
            SupportUtil.openUpdatesActivity(activity, categories.get(position).getCatId() + "",
                    categories.get(position).getTitle(), 0);
        }
    }
}

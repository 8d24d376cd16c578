/*
 * Shows up to three publishers for the langids argument in fixed slots and opens the next screen
 * for the one tapped. The publisher list comes from HomeListData's chapter-wise map, read through
 * reflection and keyed by langids. The slots get the names and a shared title, and onClick maps
 * the tapped container to the publisher at the same index. openPublisher then picks the MCQ list,
 * classes, subjects or books screen from langId, passing the server id, the name and an extended
 * download tag.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.helper.util.BaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class PublisherListFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Activity activity;
    private String tagDownload;

    /**
     * The three arrays are index-aligned: index i of each gives the name view, the title view and
     * the container of slot i.
     */
    private int[] publisherNameIds = {R.id.name_1, R.id.name_2, R.id.name_3};
    private int[] titleViewIds = {R.id.title_1, R.id.title_2, R.id.title_3};
    private int[] publisherContainerIds = {R.id.publisher_1, R.id.publisher_2, R.id.publisher_3};
    ArrayList<PublisherModel> publishers;
    private int langId;
    private String imageUrl;
    private String hostType;

    /**
     * Holds the last property built for an MCQ list.
     */
    CategoryProperty categoryProperty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.publisher_list_fragment, container, false);
        activity = getActivity();
        // Arguments are read first so that the initView call after them finds the publishers. When
        // publishers are found, initDataFromArg has already called initView once, and the second
        // pass sets the same names and listeners.
        initDataFromArg();
        initView();
        return rootView;
    }

    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing or non-positive langids skips the lookup, leaving publishers null so that
            // every tap is ignored.
            langId = bundle.getInt("langids",  0);

            tagDownload = bundle.getString("tag_download", "");
            imageUrl = bundle.getString("image_url", null);
            hostType = bundle.getString("host_type", null);
            String title = bundle.getString("title_sub_cat", null);
            setTitleText(title);
            if (langId > 0) {
                HashMap<Integer, ArrayList<PublisherModel>> map = getChapterWiseMap();
                if (map != null && map.size() > 0) {
                    // A langId with no entry in the map leaves publishers null.
                    publishers = map.get(langId);
                    if (publishers != null && publishers.size() > 0) {
                        initView();
                    }
                }
            }
        }
    }

    private void initView() {
        if (rootView == null) return;
        if (publishers != null && publishers.size() > 0) {
            for (int i = 0; i < publishers.size(); i++) {
                // Only three slots exist, e.g. five publishers fill slots 1 to 3 and the other two
                // are not shown.
                if (publisherNameIds.length > i) {
                    setPublisherName(publisherNameIds[i], publishers.get(i).getPublisherName(), publisherContainerIds[i]);
                }
            }
        }
        // Listeners go on all three containers even when fewer publishers exist; onClick then
        // ignores a slot without a publisher.
        rootView.findViewById(R.id.publisher_1).setOnClickListener(this);
        rootView.findViewById(R.id.publisher_2).setOnClickListener(this);
        rootView.findViewById(R.id.publisher_3).setOnClickListener(this);
    }

    private void openPublisher(int serverId, String pubName) {
        // Checked first, so an id accepted by Constants.isMCQClass opens the MCQ list even if it
        // equals one of the ids below. The ids 10849 and 10850 open books, the same as any id that
        // matches nothing here.
        if (Constants.isMCQClass(langId)) {
            openMcqList(serverId, pubName);
        } else if (langId == 4549) {
            openClasses(serverId, pubName);
        } else if (langId == 10849) {
            openBooks(serverId, pubName);
        } else if (langId == 10850) {
            openBooks(serverId, pubName);
        } else if (langId == 18565
                || langId == 42441
                || langId == 42445) {
            openSubjects(serverId, pubName);
        } else openBooks(serverId, pubName);
    }

    private void openClasses(int serverId, String pubName) {
        Intent classesIntent = new Intent(activity, ClassesActivity.class);

        classesIntent.putExtra("langids", serverId);
        // Expects HomeListData.getFullHomedata() to hold an entry for serverId, because its
        // getIsTabsShow value is read directly.
        classesIntent.putExtra("tabs_show", HomeListData.getFullHomedata().get((serverId)).getIsTabsShow());
        classesIntent.putExtra("tag_download", tagDownload + "->" + pubName);
        classesIntent.putExtra("title", pubName);
        activity.startActivity(classesIntent);
    }

    private void openBooks(int serverId, String pubName) {
        // Skipped when the fragment is not attached to an activity.
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", serverId);
            intent.putExtra("subjectName", pubName);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("tag_download", tagDownload + "->" + pubName);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    private void openSubjects(int classid, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubjectsActivity.class);
            intent.putExtra("classid", classid);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            intent.putExtra("title", title);
            intent.putExtra("tag_download", tagDownload + "->" + title);
            activity.startActivity(intent);
        }
    }

    /**
     * The property carries the fragment's image and host rather than the publisher's.
     */
    private void openMcqList(int serverId, String pubName) {

        CategoryProperty property = buildCategoryProperty(serverId, pubName);
        if (BaseUtil.isValidUrl(property.getImageUrl())) {
            property.setImageUrl(property.getImageUrl());
            property.setImageResId(0);
            property.setUseImageResId(false);
        }
        SupportUtil.callMcqListActivity(activity, property);
    }

    // Resolved through reflection; returns null when the method cannot be called.
    private HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseMap() {
        try {
            Method method = HomeListData.class.getMethod("getChapterWiseData");
            // The target is null because the method is static; a result that is not a HashMap also
            // yields null.
            Object returnObject = method.invoke(null);
            if (returnObject instanceof HashMap) {
                // The cast is unchecked, so the key and list types are assumed rather than
                // verified.
                return (HashMap<Integer, ArrayList<PublisherModel>>) returnObject;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on a slot with no publisher returns here. For example, with two publishers a tap
        // on publisher_3 finds index 2 not below size 2 and returns, which keeps the gets below
        // within range.
        for (int i = 0; i < publisherContainerIds.length; i++) {
            if (id == publisherContainerIds[i] && (publishers == null || publishers.size() <= i)) return;
        }
        if (id == R.id.publisher_1) {
            openPublisher(publishers.get(0).getServerId(), publishers.get(0).getPublisherName());

        } else if (id == R.id.publisher_2) {
            openPublisher(publishers.get(1).getServerId(), publishers.get(1).getPublisherName());

        } else if (id == R.id.publisher_3) {
            openPublisher(publishers.get(2).getServerId(), publishers.get(2).getPublisherName());

        }

    }

    private CategoryProperty buildCategoryProperty(int id, String title) {
        categoryProperty = new CategoryProperty();
        // A valid URL is used with resource id 0 and the resource flag off; otherwise the
        // img_view_more drawable is used.
        if (BaseUtil.isValidUrl(imageUrl)) {
            categoryProperty.setImageUrl(imageUrl);
            categoryProperty.setImageResId(0);
            categoryProperty.setUseImageResId(false);
        } else {
            categoryProperty.setImageResId(R.drawable.img_view_more);
        }
        categoryProperty.setTitle(title);
        categoryProperty.setId(id);
        categoryProperty.setMockWithDirection(true);
        // Fixed values for publisher lists: sub-category true and answers hidden.
        categoryProperty.setSubCat(true);
        categoryProperty.setSeeAnswer(false);
        categoryProperty.setHost(hostType);
        return categoryProperty;
    }

    private void setTitleText(String title) {
        // An empty title leaves the layout's own text; a non-empty title goes into each of the
        // three title views that exist.
        if (TextUtils.isEmpty(title)) return;
        if (titleViewIds == null || titleViewIds.length <= 0) return;
        for (int id : titleViewIds) {
            if (rootView.findViewById(id) != null) {
                TextView tv = rootView.findViewById(id);
                tv.setText(title);
            }
        }
    }

    private void setPublisherName(int viewId, String name, int containerViewId) {
        // A slot whose container is absent is skipped; an empty name hides the container, which
        // takes that slot out of view.
        if (rootView.findViewById(containerViewId) == null) return;
        if (TextUtils.isEmpty(name)) {
            rootView.findViewById(containerViewId).setVisibility(View.GONE);
        } else {
            TextView tv = rootView.findViewById(viewId);
            tv.setText(name);
            rootView.findViewById(containerViewId).setVisibility(View.VISIBLE);
        }
    }
}

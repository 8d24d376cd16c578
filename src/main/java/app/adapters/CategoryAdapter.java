/*
 * Shows a list of home-screen categories, lets the user narrow it by title, and opens a screen
 * chosen by the category's type when a card is tapped. An integer resource read once in the
 * constructor fixes the row style (1 to 4) for the whole adapter. That style picks the inflated
 * layout, which views the holder looks up, how titles and colors are bound, and whether search
 * matches are highlighted. Two lists are kept: filtering searches filteredItems and publishes the
 * hits into items, which is what the rows show and what clicks read. The query from the last
 * published filter is kept, so each bind can color the matching parts of its title.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * One Filter instance serves every getFilter() call. As with any android.widget.Filter,
     * performFiltering runs on a worker thread and publishResults on the main thread, so only
     * publishResults touches items and notifies the RecyclerView.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<HomeBeanData> filtered = new ArrayList<>();

            // A null or empty query publishes a copy of the whole source list, which brings every
            // row back after a search is cleared.
            if (charSequence == null || charSequence.length() == 0) {
                filtered.addAll(filteredItems);
            } else {
                // The query is lower-cased and trimmed, and matching is a plain substring test on
                // the lower-cased title. For example, "  Sci " becomes "sci", which keeps "Class
                // 10 Science" and drops "Maths". Every item needs a non-null title here.
                String query = charSequence.toString().toLowerCase().trim();
                for (HomeBeanData item : filteredItems) {
                    if (item.getTitle().toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            return results;
        }

        // The constructor stores the caller's list as items, so clearing and refilling it here
        // changes that same list for the caller too. The listener gets the new row count after
        // every publish, including zero when nothing matched.
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The query the rows are bound with, so highlightMatches marks it.
            searchQuery = charSequence == null ? null : charSequence.toString();
            items.clear();
            notifyDataSetChanged();

            if (filterResults.values != null) {
                items.addAll((List<HomeBeanData>) filterResults.values);
                notifyDataSetChanged();
            }

            if (listener != null)
                listener.onItemCountChanged(getItemCount());
        }
    };
    /**
     * Color strings from the rainbow_six array resource; only row style 3 cycles through them.
     * Each entry must be a format Color.parseColor accepts, or binding throws.
     */
    String[] colorPalette;
    /**
     * Rows currently shown. getItemCount, onBindViewHolder and the click handler all read this
     * list, and the filter rewrites it.
     */
    private final ArrayList<HomeBeanData> items;
    private Context context;
    /**
     * The full list the filter searches. It starts as a copy of the constructor's list and changes
     * only through replaceItems, never through filtering.
     */
    public final ArrayList<HomeBeanData> filteredItems;

    /**
     * Raw, untrimmed text of the last published query. It is null until a filter publishes, and
     * null turns highlighting off.
     */
    private String searchQuery;
    private CountListener listener;

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public CategoryAdapter setListener(CountListener listener) {
        this.listener = listener;
        return this;
    }

    public CategoryAdapter(Context context, ArrayList<HomeBeanData> items) {
        this.items = items;
        this.context = context;
        // A separate copy, so clearing items during a filter pass does not lose the entries the
        // next query searches.
        filteredItems = new ArrayList<>(items);
        colorPalette = AppContextProvider.getInstance().getResources().getStringArray(R.array.rainbow_six);
        // Must be set here, before any holder is created, because the holder constructor and
        // getLayoutResId both read it.
        viewType = context.getResources().getInteger(R.integer.type);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds by the adapter-wide style. Styles 1 and 2 show the title, its first character as an
     * initial and a colored strip. Style 3 shows a multi-line title on a tinted background. Style
     * 4 shows a title over an image loaded from the item's URL.
     */
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The color is computed for every style but only styles 1 to 3 apply it.
        int rColor = Color.parseColor(pickColor(position));

        HomeBeanData data = items.get(position);
        switch (viewType) {
            case 1:
            case 2:
                holder.titleView.setText((items.get(position).getTitle()));
                // The check keeps substring(0, 1) from throwing on an empty title; "Physics", for
                // example, gives the initial "P".
                if (!data.getTitle().isEmpty()) {
                    holder.initialView.setText(data.getTitle().substring(0, 1));
                }
                holder.colorView.setBackgroundColor(rColor);
                setColorFilter(holder.initialView.getBackground(), rColor);
                break;
            // Each space becomes a line break and each underscore a space, so "Class_10 Hindi"
            // shows as "Class 10" over "Hindi". Both swaps keep the length, so offsets taken from
            // the raw title still line up when highlightMatches colors this text.
            case 3:
                holder.titleView.setText(data.getTitle().replaceAll(" ", "\n").replaceAll("_", " "));
                setColorFilter(holder.rowLayout.getBackground(), rColor);
                break;
            case 4:
                if (!TextUtils.isEmpty(data.getTitle())) {
                    holder.titleView.setText(data.getTitle().replaceAll(" ", "\n").replaceAll("_", " "));
                }
                // In style 4 the image view is found by tag, so it is null when the layout has no
                // view with that tag. The placeholder shows until Picasso finishes loading.
                if (holder.backgroundImage != null && !TextUtils.isEmpty(data.getImageUrl()))
                    Picasso.get().load(data.getImageUrl()).placeholder(R.drawable.default_category_new).into(holder.backgroundImage);
                break;
        }

        if (viewType == 4) return;
        highlightMatches(holder, items.get(position).getTitle());
    }

    /**
     * Row style from R.integer.type. Any value outside 1 to 4 falls back to the list layout and
     * the default color, and binds no title.
     */
    private int viewType;

    /**
     * The viewType parameter shadows the field and is not read; the layout comes from the field
     * through getLayoutResId.
     */
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewToUse = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new CategoryViewHolder(viewToUse);
    }

    /**
     * Maps the row position to a color string. Style 1 cycles nine fixed colors, style 2 six fixed
     * colors and style 3 the resource palette; any other style gets one fixed default.
     */
    private String pickColor(int position) {
        switch (viewType) {
            case 1:
                return colorOfNine(position);
            case 2:
                return colorOfSix(position);
            case 3:
                return colorFromPalette(position);
            default:
                return "#306FCF";
        }
    }

    public interface CountListener {
        void onItemCountChanged(int count);
    }

    /**
     * Replaces only the list the filter searches. The shown rows and the RecyclerView stay as they
     * are until the next filter pass publishes.
     */
    public void replaceItems(List<HomeBeanData> newData) {
        filteredItems.clear();
        filteredItems.addAll(newData);
    }

    /**
     * Tints a drawable with SRC_ATOP, which paints the color only where the drawable already has
     * pixels, so its shape is kept. API 29 and later use a BlendModeColorFilter; older versions
     * use the PorterDuff overload. The drawable must be non-null.
     */
    public static void setColorFilter(Drawable background, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeColorFilter blendfilter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
            background.setColorFilter(blendfilter);
        } else {
            background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Styles 1 and 2 use the list row layout and styles 3 and 4 the matrix tile layout; unknown
     * styles fall back to the list row.
     */
    private int getLayoutResId() {
        switch (viewType) {
            case 1:
            case 2:
                return R.layout.recycler_category_item;
            case 3:
            case 4:
                return R.layout.recycler_category_matrix_item;
        }
        return R.layout.recycler_category_item;
    }

    /**
     * Cycles by remainder; with six palette entries, for example, position 9 gives index 3. An
     * empty palette returns the default instead of dividing by zero.
     */
    private String colorFromPalette(int counted) {
        int colorCount = colorPalette.length;
        if (colorCount == 0) return "#306FCF";
        int position = counted % colorCount;
        return colorPalette[position];
    }

    /**
     * For non-negative positions the checks amount to position % 9. For example, position 10 fails
     * the first test, then (10 - 1) % 9 == 0 selects "#FF668F"; position 18 gives the first color
     * again.
     */
    private String colorOfNine(int position) {
        if (position % 9 == 0)
            return "#7E17E0";
        else if (position == 1 || (position - 1) % 9 == 0)
            return "#FF668F";
        else if (position == 2 || (position - 2) % 9 == 0)
            return "#FD5E41";
        else if (position == 3 || (position - 3) % 9 == 0)
            return "#02D676";
        else if (position == 4 || (position - 4) % 9 == 0)
            return "#FFBA46";
        else if (position == 5 || (position - 5) % 9 == 0)
            return "#FF5E42";
        else if (position == 6 || (position - 6) % 9 == 0)
            return "#FEBB46";
        else if (position == 7 || (position - 7) % 9 == 0)
            return "#097166";
        else if (position == 8 || (position - 8) % 9 == 0)
            return "#AD40FE";
        else
            return "#7E17E0";
    }

    /**
     * Same pattern with six colors: for position 7, (7 - 1) % 6 == 0 returns "#FEF7DA", and
     * position 12 returns "#D4FEF4".
     */
    private String colorOfSix(int position) {
        if (position % 6 == 0)
            return "#D4FEF4";
        else if (position == 1 || (position - 1) % 6 == 0)
            return "#FEF7DA";
        else if (position == 2 || (position - 2) % 6 == 0)
            return "#FFE3DF";
        else if (position == 3 || (position - 3) % 6 == 0)
            return "#ECDEFF";
        else if (position == 4 || (position - 4) % 6 == 0)
            return "#B9E7FF";
        else if (position == 5 || (position - 5) % 6 == 0)
            return "#CEFEFE";
        else
            return "#D4FEF4";
    }

    /**
     * A non-static inner class, so it reads the adapter's viewType, items and context directly.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView initialView;
        private View cardView;
        private View colorView;
        private RelativeLayout rowLayout;
        private ImageView backgroundImage;

        /**
         * Only the views the current style uses are looked up; the others stay null, and
         * onBindViewHolder never touches them for that style. Every layout must contain a
         * frame_layout view, since the click listener is attached to it for every style.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            if (viewType == 1 || viewType == 2) {
                initialView = itemView.findViewById(R.id.initial_text_view);
                colorView = itemView.findViewById(R.id.image_view);
            }
            if (viewType == 3) {
                rowLayout = itemView.findViewById(R.id.layout);
            }
            if (viewType == 4) {
                backgroundImage = itemView.findViewWithTag("iv_home_page_bg");
            }
            cardView = itemView.findViewById(R.id.frame_layout);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is not bound to
            // an item, and items may have shrunk since the bind, so out-of-range positions are
            // ignored.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= items.size()) return;
            AppContextProvider.getInstance().logClick();
            HomeBeanData data = items.get(position);
            // The rewrite is stored on the shared item, so later binds, searches and the extras
            // below all see spaces instead of underscores.
            data.setTitle(data.getTitle().replaceAll("_", " "));
            // the item type decides which screen opens
            switch (data.getType()) {
                // Types not listed here do nothing beyond the click log and the title rewrite.
                case 1032:
                    openVideoList(data);
                    break;
                case 1007:
                    openMcqSubject(data);
                    break;
                case 1036:
                    openSectionClass(data);
                    break;
                case 1017:
                    openClassesDynamic(data);
                    break;
                // Type 1005 opens the tabbed subject screen when the item asks for tabs, and the
                // plain subject list otherwise.
                case 1005: {
                    if (data.isTabsDisplay()) {
                        openSubjectDynamic(data);
                    } else {
                        openNewSubjects(data);
                    }
                    break;
                }
                case 13:
                    openClasses(data);
                    break;
                case 1008:
                    openBooks(data);
                    break;
                case 1009:
                    openNcertMcq(data);
                    break;
                // Type 7 starts no screen from here; it only hands the category to the application
                // object.
                case 7:
                    openCategoryProperty(data);
                    break;
            }
        }

        /**
         * Each open method builds an explicit Intent with the extra keys its target screen reads
         * and starts it from the adapter's context. The item id goes under a different key
         * (cat_id, subjectId, classid or langids) depending on the target.
         */
        private void openNcertMcq(HomeBeanData data) {
            Intent i = new Intent(context, NcertMcqActivity.class);
            i.putExtra("cat_id", data.getId());
            context.startActivity(i);
        }

        private void openVideoList(HomeBeanData data) {
            Intent i = new Intent(context, VideoListActivity.class);
            i.putExtra("cat_id", data.getId());
            i.putExtra("host_type", data.getHost());
            i.putExtra("title", data.getTitle());
            context.startActivity(i);
        }

        private void openSectionClass(HomeBeanData data) {
            Intent i = new Intent(context, SectionClassActivity.class);
            i.putExtra("tag_download", data.getTitle());
            i.putExtra("cat_id", data.getId());
            context.startActivity(i);
        }

        private void openMcqSubject(HomeBeanData data) {
            Intent i = new Intent(context, MCQSubjectActivity.class);
            i.putExtra("title", data.getTitle());
            i.putExtra("cat_id", data.getId());
            context.startActivity(i);
        }

        private void openBooks(HomeBeanData data) {
            Intent i = new Intent(context, BooksActivity.class);
            i.putExtra("subjectId", data.getId());
            i.putExtra("subjectName", data.getTitle());
            i.putExtra("miscellaneous", false);
            i.putExtra("isShowRecentDownloaded", false);
            i.putExtra("tag_download", data.getTitle());
            context.startActivity(i);
        }

        private void openNewSubjects(HomeBeanData data) {
            Intent i = new Intent(context, NewSubjectsActivity.class);
            i.putExtra("tag_download", data.getTitle());
            i.putExtra("title", data.getTitle());
            i.putExtra("classid", data.getId());
            // ranking is enabled only for this class id
            i.putExtra("is_ranking_enable", data.getId() == 25609);
            context.startActivity(i);
        }

        private void openSubjectDynamic(HomeBeanData data) {
            Intent i = new Intent(context, SubjectDymaicallyWiseDataActivity.class);
            i.putExtra("classid", data.getId());
            // Always true here, unlike openClasses and openClassesDynamic, which pass the item's
            // own flag.
            i.putExtra("tabs_show", true);
            i.putExtra("title", data.getTitle());
            i.putExtra("tag_download", data.getTitle());
            context.startActivity(i);
        }

        private void openClasses(HomeBeanData data) {
            Intent i = new Intent(context, ClassesActivity.class);
            i.putExtra("langids", data.getId());
            i.putExtra("tabs_show", data.isTabsDisplay());
            i.putExtra("tag_download", data.getTitle());
            i.putExtra("title", data.getTitle());
            context.startActivity(i);
        }

        private void openClassesDynamic(HomeBeanData data) {
            Intent i = new Intent(context, ClassesDynamicActivity.class);
            i.putExtra("langids", data.getId());
            i.putExtra("tabs_show", data.isTabsDisplay());
            i.putExtra("tag_download", data.getTitle());
            i.putExtra("title", data.getTitle());

            // The MCQ and previous-paper checks are independent, so an id that matches both gets
            // all five extras.
            if (Constants.isMCQClass(data.getId())) {
                i.putExtra("is_mcq_subject", true);
                i.putExtra("is_mcq_sub_cat", true);
            }
            if (Constants.isPYPClass(data.getId())) {
                i.putExtra("type", 15);
                i.putExtra("is_pyp_type", true);
                i.putExtra("host_type", "translater_host");
            }

            context.startActivity(i);
        }

        private void openCategoryProperty(HomeBeanData data) {
            // The offline toast does not end the method; the category is still built and stored
            // below.
            if (SupportUtil.isNotConnected(context)) {
                SupportUtil.showToastInternet(context);
            }

            CategoryProperty categoryProperty = new CategoryProperty();
            categoryProperty.setHost(data.getHost());
            categoryProperty.setId(data.getId());
            categoryProperty.setSubCat(data.isSubCat());
            categoryProperty.setImageUrl(data.getImageUrl());
            categoryProperty.setTitle(data.getTitle());

            // Passes the category to the application object together with the current language.
            McqApplication.getInstance().setCategoryProperty(AppContextProvider.getInstance().getCurrentLanguage(), categoryProperty);
        }
    }

    /**
     * Colors the first occurrence of each space-separated word of searchQuery in the bound title.
     * Offsets come from the lower-cased raw title and are applied to the text already in
     * titleView. For example, the query "sci 10" on "Class 10 Science" finds "sci" at 9 and spans
     * 9 to 12, and finds "10" at 6 and spans 6 to 8.
     */
    private void highlightMatches(CategoryViewHolder holder, String content) {
        try {
            content = content.toLowerCase(Locale.getDefault());
            final int highlightColor = Color.parseColor("#E8970F");
            // The spannable wraps the text onBindViewHolder already set. Spans are added to this
            // one copy, and it is set again after each match, so earlier spans are kept.
            Spannable colorSpan = Spannable.Factory.getInstance().newSpannable(holder.titleView.getText());

            if (searchQuery == null) {
                return;
            }

            for (String match : searchQuery.split(" ")) {
                if (content.contains(match)) {
                    final int start = content.indexOf(match);
                    final int end = start + match.length();
                    colorSpan.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.titleView.setText(colorSpan, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a null title or a span past the end of the text, is only
            // logged and leaves the title as already set.
            e.printStackTrace();
        }
    }
}

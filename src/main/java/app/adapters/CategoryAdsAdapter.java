/*
 * Binds a list of categories into rows. Each row shows the title, its first character on a badge
 * recolored with a random palette entry on each bind, and, when showStatus is set, an icon for the
 * category's status. Holders are created and bound through the onAbstract hooks of
 * NativeAdsListAdapter, which also receives the activity, the same list and a native ad row
 * layout. A tap reports the row's last bound position to the OnCustomClickListener.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import java.util.List;
import java.util.Random;

import letest.ncertbooks.OnCustomClickListener;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;

public class CategoryAdsAdapter extends NativeAdsListAdapter {

    private List<CategoryBean> categories;
    /**
     * A fixed eight-color badge palette; each entry must be parseable by Color.parseColor.
     */
    private String[] colorPalette = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    private boolean showStatus;
    private OnCustomClickListener listener;

    public CategoryAdsAdapter(List<CategoryBean> categories, OnCustomClickListener listener, boolean showStatus, Activity activity) {
        super(activity, categories, R.layout.native_ad_category_row, null);
        this.categories = categories;
        this.listener = listener;
        this.showStatus = showStatus;
    }

    private int getRandomNum() {
        Random random = new Random();
        // Any palette entry may be chosen. Colors change on every rebind.
        return random.nextInt(colorPalette.length);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built by onAbstractCreateViewHolder are bound here; any other holder type
        // is left untouched.
        if (holder instanceof CategoryAdsViewHolder) {
            CategoryAdsViewHolder viewHolder = (CategoryAdsViewHolder) holder;
            // Stored so the click handler can report which row was tapped.
            viewHolder.position=position;
            // The title must be non-empty, since its first character is read for the badge.
            viewHolder.initialView.setText(categories.get(position).getTitle().charAt(0) + "");
            viewHolder.titleView.setText(categories.get(position).getTitle());
            // The badge background must be a GradientDrawable, or the cast throws.
            GradientDrawable drawable = ((GradientDrawable) viewHolder.initialView.getBackground());
            drawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));
            // A status of 0 shows the incorrect icon and any other value the correct one. When
            // showStatus is off, the icon stays hidden from holder creation on.
            if (showStatus)
                viewHolder.statusIcon.setImageResource(categories.get(position).getStatus() == 0 ? R.drawable.ic_incorrect : R.drawable.ic_correct);
        }
    }

    public class CategoryAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView initialView, titleView;
        ImageView statusIcon;

        public CategoryAdsViewHolder(View itemView) {
            super(itemView);
            initialView = itemView.findViewById(R.id.tv_initial);
            titleView = itemView.findViewById(R.id.tv_category_title);
            statusIcon = itemView.findViewById(R.id.status_icon);
            statusIcon.setVisibility(showStatus ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position from the last bind. The listener is called without a null
            // check, so it must be set.
            listener.onCustomClick(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View viewToUse = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_category_review_row, parent, false);
        return new CategoryAdsViewHolder(viewToUse);
    }
}

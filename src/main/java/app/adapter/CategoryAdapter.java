/*
 * Binds a list of CategoryBean items into RecyclerView rows inflated from item_categories. Each
 * row is painted with the bean's color and shows either a drawable or a short text label. A tap
 * reports the holder's last bound position through OnCategoryClickListener, and the owner looks
 * the bean up in its own list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Held by reference, not copied, so the owner's list and this adapter see the same items;
     * getItemCount reads its size on every call.
     */
    private ArrayList<CategoryBean> categories;
    private Context context;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCustomClick(int position);
    }

    public CategoryAdapter(Context context, OnCategoryClickListener listener, ArrayList<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Written on every bind, so onClick reports the item currently shown in this recycled
         * view.
         */
        public int position;
        private TextView titleView;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.ic);
            textView = view.findViewById(R.id.txt);
            container = view.findViewById(R.id.container);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onCustomClick(position);
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.position = position;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as an
        // empty one, so every bean needs a valid color like "#7fcdee".
        holder.container.setBackgroundColor(Color.parseColor(categories.get(position).getColorDisplay()));
        holder.titleView.setText(categories.get(position).getTitle());

        // Categories show either an icon or a short text label (e.g. a roman class number)
        if (categories.get(position).isImageShow()) {
            // Both views are set on every bind because a recycled holder may still carry the
            // visibility left by an item of the other kind.
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(loadDrawable(categories.get(position).getId()));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(categories.get(position).getTextDisplay());
        }

    }
    /**
     * The bean's id is used as a drawable resource id; an id that names no drawable makes
     * getDrawable throw Resources.NotFoundException.
     */
    private Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

}

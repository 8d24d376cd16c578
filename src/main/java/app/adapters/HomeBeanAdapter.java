/*
 * Fills a grid of home tiles, each showing a title and an image resource. A tile with no image
 * gets the default category image. A tap first asks the listener to scroll to the tile, then hands
 * it the tapped item.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.utils.AppCallback;

/**
 * Grid of home tiles (image and title); a tap scrolls to the tile and reports it.
 */
public class HomeBeanAdapter extends RecyclerView.Adapter<HomeBeanAdapter.ViewHolder> {
    private final ArrayList<HomeBeanData> items;
    private final AppCallback.HomeAdapterListener<HomeBeanData> listener;

    public HomeBeanAdapter(ArrayList<HomeBeanData> items, AppCallback.HomeAdapterListener<HomeBeanData> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bean, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeBeanData item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // An image id of 0 means the tile has no image, so the default is shown.
        holder.imageView.setImageResource(item.getImageRes() != 0 ? item.getImageRes() : R.drawable.default_category_new);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.ic);
            itemView.findViewById(R.id.frame_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at the time of the tap, so the item reported is the one bound
            // there now. NO_POSITION taps on a row being removed are ignored.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The scroll request goes before the item callback, so the listener sees the position
            // before the item.
            listener.onScrollToPosition(view, position);
            listener.onItemClicked(view, items.get(position));
        }
    }
}

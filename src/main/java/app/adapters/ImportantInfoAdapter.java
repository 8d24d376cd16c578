/*
 * Lists important-info entries with an HTML-rendered title, an update date, a favorite star and a
 * share button, and asks for more data when the last row is bound. Tapping a card opens
 * ImportantInfoDesActivity with the entry's description, title, date and id. The star toggles the
 * favorite flag both in the database, through DbHelper.callDBFunction, and in the list, by
 * swapping in a fresh HomeModel and redrawing every row. All click listeners are attached in
 * onBindViewHolder and use the position from that bind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import database.DbHelper;
import letest.ncertbooks.AppContextProvider;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.SupportUtil;

public class ImportantInfoAdapter extends RecyclerView.Adapter<ImportantInfoAdapter.ImportantInfoViewHolder> {
    /**
     * The list the adapter shows; the star handler replaces entries in it in place.
     */
    private ArrayList<HomeModel> items;
    private Context context;
    /**
     * May be null, which turns paging off.
     */
    private LoadMoreListener loadMoreListener;
    private boolean enabled;

    public interface LoadMoreListener {
        void onCustomLoadMore();
    }

    public ImportantInfoAdapter(Context context, ArrayList<HomeModel> items, LoadMoreListener loadMoreListener, boolean enabled) {
        this.items = items;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.enabled = enabled;
    }

    @Override
    public void onBindViewHolder(ImportantInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Titles may contain HTML markup; it is rendered here and turned into plain text when
        // shared.
        holder.titleView.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.dateView.setText(items.get(position).getUpdatedAt());
        int src;
        // Only AppConstant.TYPE_FAVOURITE shows the filled star; any other flag value shows the
        // outline.
        if (items.get(position).isFav() == AppConstant.TYPE_FAVOURITE) {
            src = R.drawable.ic_favorite_filled;
        } else {
            src = R.drawable.ic_favorite_normal;
        }
        holder.favoriteButton.setImageResource(src);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImportantInfoDesActivity.class);
                intent.putExtra("des", items.get(position).getDescription());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("show_date", items.get(position).getUpdatedAt());
                intent.putExtra("id", items.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.share(Html.fromHtml(items.get(position).getTitle()).toString(), context);
            }
        });
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than TYPE_FAVOURITE counts as not favorite, so a tap on such an
                // entry makes it favorite.
                final int favorite;
                if (items.get(position).isFav() == AppConstant.TYPE_FAVOURITE) {
                    favorite = AppConstant.TYPE_UN_FAVOURITE;
                } else {
                    favorite = AppConstant.TYPE_FAVOURITE;
                }
                final DbHelper dbHelper = AppContextProvider.getDatabase().getDbHelper();
                // Saves the new flag under the entry's id. The row in the list is updated
                // separately below, so the star changes on screen.
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dbHelper.updateFavorite(favorite, items.get(position).getId());
                        return null;
                    }
                });

                // The replacement copies only the id, category id, description, title and date
                // from the old entry, plus the flipped flag.
                HomeModel model = new HomeModel();
                model.setId(items.get(position).getId());
                model.setCategoryId(items.get(position).getCategoryId());
                model.setFav(favorite);
                model.setDescription(items.get(position).getDescription());
                model.setTitle(items.get(position).getTitle());
                model.setUpdatedAt(items.get(position).getUpdatedAt());
                // Removing and re-adding at the same index keeps the list's size and order, so
                // only this entry changes. The full notify then rebinds every visible row.
                items.remove(position);
                items.add(position, model);
                ImportantInfoAdapter.this.notifyDataSetChanged();
            }
        });

        // Fires on every bind of the last row, including rebinds caused by the favorite toggle, so
        // the listener must cope with repeated calls.
        if (loadMoreListener != null && position == items.size() - 1) {
            loadMoreListener.onCustomLoadMore();
        }
    }

    @Override
    public ImportantInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewToUse = LayoutInflater.from(parent.getContext()).inflate(R.layout.yearly_current_affairs_item, parent, false);
        return new ImportantInfoViewHolder(viewToUse);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only view references; click listeners are set on each bind instead.
     */
    public class ImportantInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, dateView;
        private ImageView favoriteButton, shareButton;
        private CardView cardView;

        public ImportantInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.date);
            shareButton = itemView.findViewById(R.id.share);
            favoriteButton = itemView.findViewById(R.id.star);
            cardView = itemView.findViewById(R.id.frame_layout);
        }
    }
}

/*
 * Shows a category's child items as a list, using the compact layout for previous-year papers.
 * Each row displays a title and one image, picked from the first source the model has. A tap on a
 * row's frame reports the row's current position to the listener.
 */
package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

/**
 * The children of a category: title and image of each; previous-year papers use the compact cell. A
 * tap reports the row's position.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
    private final ArrayList<ClassModel> list;
    private final Response.OnClickListener<Integer> listener;
    /**
     * The image used when a model has neither a resource nor a URL. 0 means none, and the row then
     * gets the default category image.
     */
    private final int imageRes;
    private boolean isPypType;

    public ClassAdapter(Activity activity, int categoryId, ArrayList<ClassModel> list, Response.OnClickListener<Integer> listener, int imageRes) {
        this.list = list;
        this.listener = listener;
        this.imageRes = imageRes;
    }

    /**
     * This is read only when a holder is created, so it must be set before the list lays out its
     * rows. Holders already created keep their old layout.
     */
    public void setPypType(boolean isPypType) {
        this.isPypType = isPypType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = isPypType ? R.layout.item_class_pyp : R.layout.item_class;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassModel model = list.get(position);
        holder.titleView.setText(model.getTitle());
        // The image comes from the first available source: the model's resource, then its URL
        // loaded by Picasso, then the adapter's imageRes, then the default.
        if (model.getImageRes() != 0) {
            holder.imageView.setImageResource(model.getImageRes());
        } else if (!TextUtils.isEmpty(model.getImageUrl())) {
            Picasso.get().load(model.getImageUrl()).placeholder(R.drawable.default_category_new).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(imageRes != 0 ? imageRes : R.drawable.default_category_new);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.ic);
            // Only the frame child takes the tap, not the whole row.
            itemView.findViewById(R.id.frame_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // NO_POSITION means the row is gone or its place is pending an update, so the tap is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClicked(view, position);
            }
        }
    }
}

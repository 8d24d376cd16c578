/*
 * Shows QuoteData rows from item_quotes, each rendering the quote's HTML text on a card whose
 * background is picked at random from a fixed palette. Share and copy buttons pass the quote's
 * plain text to SupportUtil. Binding the final row calls OnLoadMoreListener, so the owner can
 * append the next page to the same list, which this adapter reads by reference.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.R;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.SupportUtil;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    private ArrayList<QuoteData> quotes;
    private Context context;
    private OnLoadMoreListener listener;
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    public interface OnLoadMoreListener {
        void onCustomLoadMore();
    }

    public QuoteAdapter(Context context, ArrayList<QuoteData> quotes, OnLoadMoreListener listener) {
        this.quotes = quotes;
        this.context = context;
        this.listener = listener;

    }

    /**
     * Share and copy call toString on the Spanned result, so markup tags are dropped and only the
     * visible text leaves the app.
     */
    private Spanned parseHtml(String value) {
        return HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quotes, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textView.setText(parseHtml(quotes.get(position).getText_data()));
        // A new color is drawn on every bind, so a card can change color when it scrolls off
        // screen and back.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors[getRandomNum()]));
        // Both listeners capture this bind's position and re-parse the quote at click time,
        // reading whatever the list holds at that index then.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.share(parseHtml(quotes.get(position).getText_data()).toString(), context);
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.copyText(context, parseHtml(quotes.get(position).getText_data()).toString());
            }
        });

        // Reaching the last item asks the listener for the next page
        if (listener != null && position == quotes.size() - 1) {
            listener.onCustomLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }
    private int getRandomNum() {
        Random random = new Random();
        return random.nextInt(7);
    }


    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, labelView;
        private ImageView shareButton, copyButton;
        private CardView cardView;

        public QuoteViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.text_view);
            labelView = view.findViewById(R.id.label_view);
            shareButton = view.findViewById(R.id.share_button);
            copyButton = view.findViewById(R.id.copy_button);
            cardView = view.findViewById(R.id.card_view);
        }
    }
}

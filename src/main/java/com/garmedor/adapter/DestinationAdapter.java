/*
 * Shows destination categories as cards with an image, name and type, and narrows them with a
 * search on the name. The adapter keeps two references: categories, which is what gets bound and
 * counted, and filteredCategories, the list given to the constructor, which the filter always
 * searches. A search replaces categories with a new list of matches and redraws every row. An
 * empty search puts the full list back. Card clicks go to the listener set through
 * setOnDestinationClickListener, when one is set.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.model.DestinationResponse;

import java.util.ArrayList;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder> implements Filterable {
    Context context;
    LayoutInflater inflater;
    private ArrayList<DestinationResponse.Category> categories;
    private OnDestinationClickListener listener;
    /**
     * Never reassigned after the constructor, so each search starts from the full list and not
     * from the previous result.
     */
    private ArrayList<DestinationResponse.Category> filteredCategories;

    public DestinationAdapter(Context context, ArrayList<DestinationResponse.Category> categories) {
        this.context = context;
        this.categories = categories;
        this.filteredCategories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The image is loaded through Glide with the application context, showing a placeholder while
     * loading and scaling fit-center. Name and type are trimmed before they are shown.
     */
    @Override
    public void onBindViewHolder(final DestinationViewHolder holder, final int pos) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.loading_placeholder)
                .fitCenter();
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context.getApplicationContext())
                .load(ApiConfig.holidayImageUrl(categories.get(pos).getImage()));

        requestBuilder.apply(options);
        requestBuilder.into(holder.imageView);

        holder.nameView.setText(categories.get(pos).getDestination().trim()+ "");
        holder.typeView.setText(categories.get(pos).getDestinationType().trim());

        // At click time the listener reads the item at the bound position from whatever list
        // categories then holds.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDestinationClick(view, categories.get(pos));
                }
            }
        });
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.layout_destination_provider_raw, parent, false);
        return new DestinationViewHolder(convertView);
    }

    public void setOnDestinationClickListener(OnDestinationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Filter getFilter() {
        return new DestinationFilter();
    }

    public interface OnDestinationClickListener {
        void onDestinationClick(View view, DestinationResponse.Category category);
    }

    public class DestinationViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;
        AppCompatTextView nameView;
        AppCompatTextView typeView;

        public DestinationViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            cardView = (CardView) itemView.findViewById(R.id.cardOffer);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.txtServiceName);
            typeView = (AppCompatTextView) itemView.findViewById(R.id.txtServiceType);
        }
    }

    /**
     * Filter runs performFiltering off the main thread and publishResults on it, so during a
     * search the bound list is swapped only in publishResults.
     */
    private class DestinationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence filterConstraint) {
            FilterResults results = new FilterResults();

            if ((filterConstraint != null) && (filterConstraint.length() != 0)) {
                ArrayList<DestinationResponse.Category> tempList = new ArrayList<>();

                // keep the destinations whose name contains the query
                for (DestinationResponse.Category dest : filteredCategories) {
                    // Both sides are lower-cased and trimmed, so the query " Lake" matches a
                    // destination named "Blue LAKE View".
                    if (dest.getDestination().toLowerCase().trim().contains(filterConstraint.toString().toLowerCase().trim())) {
                        tempList.add(dest);
                    }
                }

                results.values = tempList;
                results.count = tempList.size();
            } else {
                // A null or empty query yields the whole original list.
                results.values = filteredCategories;
                results.count = filteredCategories.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // The result list becomes the bound list; notifyDataSetChanged redraws every row
            // because matches can fall at any position.
            categories = (ArrayList<DestinationResponse.Category>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Each position reports its own view type, so RecyclerView reuses a holder only for the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

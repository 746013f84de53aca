/*
 * Lists properties, each row showing its first image, its details and an Active or Deactive
 * status. Tapping delete sends a delete request and removes the row at once. Tapping the status
 * sends the opposite flag and flips it locally at once, and revertFlag undoes the flip when the
 * reply is not a success or the call fails. The items list and its model objects are shared by the
 * click handlers and the network callbacks: deletes remove entries in place, and revertFlag finds
 * a model's current row by indexOf. A tap elsewhere on the row passes the model to the
 * OnPropertyClickListener.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.DeleteReferRequestResponse;
import com.garmedor.model.PropertyDataResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Typed on the base ViewHolder, so binding checks the holder class, even though onCreateViewHolder
 * only ever builds a PropertyViewHolder.
 */
public class PropertyListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Context context;


    /**
     * Called without a null check, so the constructor must be given a listener.
     */
    private OnPropertyClickListener listener; //Interface for item clicks


    /**
     * The constructor replaces the initial empty list with the caller's list. Deletes then remove
     * entries from the caller's list itself.
     */
    private List<PropertyDataResponse.PropertyList> items = new ArrayList<>();

    public PropertyListAdapter2(Context context, List<PropertyDataResponse.PropertyList> items, OnPropertyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {

        if (holder instanceof PropertyViewHolder) {
            // cast holder to PropertyViewHolder and set data
            final PropertyViewHolder pro = (PropertyViewHolder) holder;
            final PropertyDataResponse.PropertyList model = items.get(position);
            // The image is loaded only when at least one exists, and only the first is used; with
            // no images, any image left on a recycled row is cleared.
            if (model.getPropertyImages().size() > 0) {
                final RequestOptions options =
                        new RequestOptions()
                                .placeholder(R.drawable.loading_placeholder)
                                .centerCrop();
                // Glide is bound to the application context, so the load follows the app's
                // lifecycle rather than the screen's. Only the first image's URL is loaded.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(model.getPropertyImages().get(0).getImageURL());


                requestBuilder.apply(options);
                requestBuilder.into(pro.image);
            } else {
                Glide.with(context.getApplicationContext()).clear(pro.image);
            }

            pro.descriptionView.setText(model.getDescription());
            // Appending "" turns each value into a String, so a null shows as the text "null".
            pro.priceView.setText(model.getPropertyPrice() + "");
            pro.titleView.setText(model.getTitle());

            pro.yearView.setText(model.getYearBuilt() + "");
            pro.forView.setText(model.getPropertyFor() + "");
            pro.cityView.setText(model.getCityName() + "");
            pro.projectNameView.setText(model.getProjectName() + "");
            pro.addressView.setText("Address : " + model.getAddress());


            if (model.getFlag()) {
                pro.statusView.setText("Active");
            } else {
                pro.statusView.setText("Deactive");

            }


            pro.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The row's current position is read at click time because earlier deletions
                    // shift rows after this bind. NO_POSITION means a layout update is pending, so
                    // the tap is ignored.
                    int currentPosition = pro.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: with rows A, B and C, deleting B sends B's request, removes index
                    // 1, and leaves C at index 1.
                    deleteProperty(model);
                    // The row is removed locally right after the request is queued, without
                    // waiting for the server reply; the position is the row's current one.
                    items.remove(currentPosition);
                    notifyItemRemoved(currentPosition);
                }
            });

            pro.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    updatePropertyStatus(model);
                    // The flag is flipped locally right away; the request sent before it already
                    // carries the flipped value. If the server rejects the change or the call
                    // fails, revertFlag flips it back.
                    model.setFlag(!model.getFlag());
                    int currentPosition = pro.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        // Rebinds only this row so its status text shows the new flag.
                        notifyItemChanged(currentPosition);
                    }
                }
            });

            pro.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the full model to the listener, which decides what to open.
                    listener.onPropertyClick(model);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // item_property_list is inflated unattached, and the row is wrapped in the only holder
        // type this adapter creates.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_list, parent, false);

        return new PropertyViewHolder(itemView);
    }


    public class PropertyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        private AppCompatTextView titleView, descriptionView, priceView, statusView, deleteView, yearView, forView, cityView, addressView, projectNameView;
        private LinearLayout mainLayout;

        public PropertyViewHolder(View v) {
            super(v);


            image = (AppCompatImageView) v.findViewById(R.id.img);
            titleView = (AppCompatTextView) v.findViewById(R.id.txtTitle);
            descriptionView = (AppCompatTextView) v.findViewById(R.id.txtDescription);
            priceView = (AppCompatTextView) v.findViewById(R.id.txtPrice);
            statusView = (AppCompatTextView) v.findViewById(R.id.txtStatus);
            deleteView = (AppCompatTextView) v.findViewById(R.id.txtDelete);
            yearView = (AppCompatTextView) v.findViewById(R.id.txtYear);
            forView = (AppCompatTextView) v.findViewById(R.id.txtFor);
            cityView = (AppCompatTextView) v.findViewById(R.id.txtCity);
            addressView = (AppCompatTextView) v.findViewById(R.id.txtAddress);
            projectNameView = (AppCompatTextView) v.findViewById(R.id.txtProjectName);

            mainLayout = (LinearLayout) v.findViewById(R.id.llMain);


        }
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row ID, so IDs move when rows are removed.
        return position;
    }


    /**
     * Identifies the property by its title, together with the user ID from the locally stored
     * profile and the device ID. The reply is only inspected and logged; a failure does not
     * restore the row, which was already removed.
     */
    private void deleteProperty(final PropertyDataResponse.PropertyList model) {
        DatabaseHelper db = new DatabaseHelper(context);
        Call<DeleteReferRequestResponse> call = ConfiguredApiClientFactory.createApi().DeleteProperty(model.getTitle(), db.getUserProfile().getUserId(), AppUtils.getDeviceId());
        call.enqueue(new Callback<DeleteReferRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteReferRequestResponse> call, Response<DeleteReferRequestResponse> response) {

                try {

                    // Retrofit gives a null body for a non-2xx reply. The try block catches errors
                    // such as a null status.
                    DeleteReferRequestResponse serverResponse = response.body();
                    if (serverResponse != null) {
                        // the status is checked but not acted on
                        if (serverResponse.getStatus().equalsIgnoreCase("success")) {

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeleteReferRequestResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
            }

        });
    }

    /**
     * The flag sent is the negation of the current flag, read before the click handler flips it.
     * This call must therefore stay ahead of setFlag in that handler.
     */
    private void updatePropertyStatus(final PropertyDataResponse.PropertyList model) {
        DatabaseHelper db = new DatabaseHelper(context);
        Call<DeleteReferRequestResponse> call = ConfiguredApiClientFactory.createApi().ActiveDeactiveProperty(model.getTitle(), db.getUserProfile().getUserId()
                , AppUtils.getDeviceId(), !model.getFlag());
        call.enqueue(new Callback<DeleteReferRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteReferRequestResponse> call, Response<DeleteReferRequestResponse> response) {

                try {

                    DeleteReferRequestResponse serverResponse = response.body();
                    if (serverResponse != null) {
                        // any status other than success reverts the local flag
                        if (serverResponse.getStatus().equalsIgnoreCase("success")) {
                            return;
                        }

                    }
                    // Reached when the body is null or the status is anything other than success.
                    revertFlag(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeleteReferRequestResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                revertFlag(model);
            }

        });
    }

    /**
     * Flips the flag back and rebinds the model's row, which indexOf finds by its current index.
     * Example: a row with flag true is tapped, so false is sent and the row shows Deactive. On
     * failure this sets true again and the row shows Active. If the row was deleted meanwhile,
     * indexOf returns -1 and no row is refreshed.
     */
    private void revertFlag(PropertyDataResponse.PropertyList model) {
        model.setFlag(!model.getFlag());
        int index = items.indexOf(model);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a tap on a property row.
     */
    public interface OnPropertyClickListener {
        void onPropertyClick(PropertyDataResponse.PropertyList model);
    }

}

/*
 * Shows property listings as cards and lets each card delete the property, switch its active state
 * or open it. Binding loads the first image with Glide and fills the text fields from the item at
 * that position. A delete tap or a status tap sends a Retrofit request through deleteProperty or
 * toggleActive and changes the local list at once, without waiting for the reply. A tap on the
 * card body is passed to the listener from the constructor.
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

public class PropertyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference. Deletes remove entries from it directly.
     */
    private List<PropertyDataResponse.PropertyList> properties = new ArrayList<>();
    private OnPropertyClickListener listener;
    private Context context;

    public interface OnPropertyClickListener {
        void onPropertyClick(PropertyDataResponse.PropertyList data);

    }

    /**
     * listener must be non-null, since card taps call it without a check.
     */
    public PropertyListAdapter(Context context, List<PropertyDataResponse.PropertyList> properties, OnPropertyClickListener listener) {
        this.context = context;
        this.properties = properties;
        this.listener = listener;
    }

    public class PropertyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView imageView;
        private AppCompatTextView titleView, descriptionView, priceView, statusView, deleteView, yearView, forView, cityView, addressView, pincodeView, projectNameView;
        private LinearLayout mainLayout;

        public PropertyViewHolder(View v) {
            super(v);

            mainLayout = (LinearLayout) v.findViewById(R.id.llMain);
            imageView = (AppCompatImageView) v.findViewById(R.id.img);
            titleView = (AppCompatTextView) v.findViewById(R.id.txtTitle);
            descriptionView = (AppCompatTextView) v.findViewById(R.id.txtDescription);
            priceView = (AppCompatTextView) v.findViewById(R.id.txtPrice);
            statusView = (AppCompatTextView) v.findViewById(R.id.txtStatus);
            deleteView = (AppCompatTextView) v.findViewById(R.id.txtDelete);
            yearView = (AppCompatTextView) v.findViewById(R.id.txtYear);
            forView = (AppCompatTextView) v.findViewById(R.id.txtFor);
            cityView = (AppCompatTextView) v.findViewById(R.id.txtCity);
            addressView = v.findViewById(R.id.txtAddress);
            pincodeView = v.findViewById(R.id.txtPincode);
            projectNameView = v.findViewById(R.id.txtProjectName);

        }
    }

    /**
     * Sends a delete request with the stored profile's user id and the device id as token. The
     * property's title is passed as the id argument. A success status leads to no further action
     * here, and failures or exceptions are only logged or printed.
     */
    private void deleteProperty(PropertyDataResponse.PropertyList propertyList){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        String token = AppUtils.getDeviceId();
        // getUserProfile must return a stored profile, since its user id is read without a null
        // check.
        String userId = mDatabaseHelper.getUserProfile().getUserId();
        String propoertyId=propertyList.getTitle();
        ConfiguredApiClientFactory.createApi().DeleteProperty(propoertyId,userId,token).enqueue(new Callback<DeleteReferRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteReferRequestResponse> call, Response<DeleteReferRequestResponse> response) {
                try {
                    DeleteReferRequestResponse mDeleteReferRequestResponse = response.body();
                    if (mDeleteReferRequestResponse != null) {
                        if (mDeleteReferRequestResponse.getStatus().equalsIgnoreCase("success")) {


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
     * Asks the server to set the opposite of the current flag. It must run before the local flag
     * is flipped, or the server would get the old value back.
     */
    private void toggleActive(PropertyDataResponse.PropertyList propertyList){
        // A new DatabaseHelper is created for each tap to read the profile.
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        String token = AppUtils.getDeviceId();
        String userId = mDatabaseHelper.getUserProfile().getUserId();
        String propoertyId=propertyList.getTitle();
        ConfiguredApiClientFactory.createApi().ActiveDeactiveProperty(propoertyId,userId,token,
                !propertyList.getFlag()).enqueue(new Callback<DeleteReferRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteReferRequestResponse> call, Response<DeleteReferRequestResponse> response) {
                try {
                    // response.body() is null for non-success HTTP codes, so only a parsed body is
                    // checked.
                    DeleteReferRequestResponse mDeleteReferRequestResponse = response.body();
                    if (mDeleteReferRequestResponse != null) {
                        if (mDeleteReferRequestResponse.getStatus().equalsIgnoreCase("success")) {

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


    @Override
    public int getItemCount() {
        return properties.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a deleted row's id passes to the row after it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PropertyViewHolder) {
            PropertyViewHolder viewHolder = (PropertyViewHolder) holder;
            // data is final so that the click listeners set below act on this bind's item. Each
            // bind replaces the listeners of a recycled holder.
            final PropertyDataResponse.PropertyList data = properties.get(position);

            // A card with an empty image list has its image cleared. Only the first image is loaded.
            if (data.getPropertyImages().size() > 0) {
                // Shows loading_placeholder until the image arrives, and crops the image to fill
                // the view.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.loading_placeholder)
                        .centerCrop();

                // Configure the requestBuilder to process the image load.
                RequestBuilder<Drawable> requestBuilder = Glide
                        .with(context.getApplicationContext())
                        .load(data.getPropertyImages().get(0).getImageURL());
                requestBuilder.apply(options);
                // request the image load.
                requestBuilder.into(viewHolder.imageView);
            } else {
                // Clearing cancels any load still pending for this view from an earlier row, so an
                // old image cannot land on a card that has no images.
                Glide.with(context.getApplicationContext()).clear(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }

            viewHolder.titleView.setText(data.getTitle());
            viewHolder.descriptionView.setText(data.getDescription());
            // The empty-string prefix turns each value, null included, into text before it is
            // shown.
            viewHolder.priceView.setText("" + data.getPropertyPrice());
            viewHolder.yearView.setText("" + data.getYearBuilt());
            viewHolder.forView.setText("" + data.getPropertyFor());
            viewHolder.cityView.setText("" + data.getCityName());
            viewHolder.projectNameView.setText("" + data.getProjectName());
            // Address and pincode are cleared when they are empty, so a recycled view keeps no
            // text from an earlier row. Both getters must not return null.
            if(!data.getAddress().isEmpty()) viewHolder.addressView.setText("Address : " + data.getAddress());
            else viewHolder.addressView.setText("");
            if(!data.getPincode().isEmpty()) viewHolder.pincodeView.setText("Pincode : " + data.getPincode());
            else viewHolder.pincodeView.setText("");


            // The status text follows the local flag, which the status tap flips before rebinding.
            if (data.getFlag()) {
                viewHolder.statusView.setText("Active");
            } else {
                viewHolder.statusView.setText("Deactive");
            }
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, since removing an item moves the items
                    // after it without rebinding them.
                    int pos = viewHolder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not yet laid out, so the
                    // tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The request is sent with the captured item before that item is removed from
                    // the list. The row is removed locally without waiting for the reply.
                    deleteProperty(data);
                    properties.remove(pos);
                    notifyItemRemoved(pos);
                }
            });

            viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked case: with the flag true, the request asks for false, the local flag
                    // becomes false and the rebind shows Deactive.
                    toggleActive(data);
                    data.setFlag(!data.getFlag());
                    // The position is read at tap time, after the flip, for the same reason as in
                    // the delete listener.
                    int pos = viewHolder.getAdapterPosition();
                    // Rebinding through notifyItemChanged updates the status text from the flipped
                    // flag.
                    if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos);
                }
            });


            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPropertyClick(data);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_property_list, parent, false);
        return new PropertyViewHolder(v);
    }

}

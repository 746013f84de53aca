/*
 * Shows a list of fast-track user entries as rows, each with the entry's name, mobile number, join
 * date and city, plus up to six product icons. Each row's request icon opens RequestPDTeamActivity
 * with that entry's name and mobile number. The list given to the constructor or to setItems is
 * read directly on every bind and count, so it must not be null.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.RequestPDTeamActivity;
import com.garmedor.model.WBCClientFastTrackListResponse;

import java.util.ArrayList;

public class NameEnteredAdapter extends RecyclerView.Adapter<NameEnteredAdapter.NameEnteredViewHolder> {

    /**
     * The list behind the rows, held by reference; the adapter reads it on each bind and never
     * copies or changes it.
     */
    private ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> items;


    /**
     * Used only to start RequestPDTeamActivity from a row click.
     */
    private Context context;

    public NameEnteredAdapter(ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> items, Context context) {
        this.items = items;
        this.context = context;

    }


    @Override
    public NameEnteredViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_entered_list, parent, false);

        return new NameEnteredViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NameEnteredViewHolder holder,
                                 final int position) {
        // The item is captured as final so the click listener below launches for this row's entry.
        // The listener is replaced on every bind, so a recycled row never launches for an item it
        // showed earlier.
        final WBCClientFastTrackListResponse.FastTrackStandardUserList model = items.get(position);
        holder.nameView.setText(model.getName());
        holder.mobileView.setText(model.getMobileNo());
        holder.dateView.setText(model.getDateOfJoin());
        holder.cityView.setText(model.getCity());

        holder.requestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
                // Activity. The name and mobile are sent as the "referralname" and
                // "referralmobile" extras.
                context.startActivity(new Intent(context, RequestPDTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("referralname", model.getName()).putExtra("referralmobile", model.getMobileNo()));
            }
        });


        // Icons are hidden first and then shown for this item's products, so a recycled row does
        // not keep icons from an earlier item; values are matched against "True" ignoring case.
        holder.stockIcon.setVisibility(View.GONE);
        holder.reIcon.setVisibility(View.GONE);
        holder.mfIcon.setVisibility(View.GONE);
        holder.mGainIcon.setVisibility(View.GONE);
        holder.lifeInsIcon.setVisibility(View.GONE);
        holder.generalInsIcon.setVisibility(View.GONE);
        // equalsIgnoreCase makes "True", "true" and "TRUE" all show the icon, and any other text
        // leaves it hidden. A null getter result would throw here, since the method is called on
        // it.
        if (model.getStock().equalsIgnoreCase("True")) {
            holder.stockIcon.setVisibility(View.VISIBLE);
        }

        if (model.getRealEstate().equalsIgnoreCase("True")) {
            holder.reIcon.setVisibility(View.VISIBLE);
        }

        if(model.getMF().equalsIgnoreCase("True")){

            holder.mfIcon.setVisibility(View.VISIBLE);
        }

        if (model.getMGain().equalsIgnoreCase("True")) {
            holder.mGainIcon.setVisibility(View.VISIBLE);
        }

        if (model.getLifeIns().equalsIgnoreCase("True")) {
            holder.lifeInsIcon.setVisibility(View.VISIBLE);
        }

        if (model.getGeneralIns().equalsIgnoreCase("True")) {
            holder.generalInsIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Zero items gives an empty list with no rows.
        return items.size();
    }


    /**
     * Replaces the whole list and redraws every row, because notifyDataSetChanged carries no
     * detail about which rows changed.
     */
    public void setItems(ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values. The IDs
     * must exist in item_name_entered_list.
     */
    public class NameEnteredViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView, mobileView, dateView, cityView;
        private AppCompatImageView requestIcon, stockIcon, mfIcon, reIcon, mGainIcon, lifeInsIcon, generalInsIcon;

        public NameEnteredViewHolder(View v) {
            super(v);


            nameView = v.findViewById(R.id.tv_Name);
            mobileView = v.findViewById(R.id.tv_MobileNo);
            dateView = v.findViewById(R.id.tv_date);
            cityView = v.findViewById(R.id.tv_city);

            requestIcon = v.findViewById(R.id.imgRequest);
            stockIcon = v.findViewById(R.id.img_stock);
            mfIcon = v.findViewById(R.id.img_MF);
            reIcon = v.findViewById(R.id.img_RE);
            mGainIcon = v.findViewById(R.id.img_MGain);
            lifeInsIcon = v.findViewById(R.id.img_LifeIns);
            generalInsIcon = v.findViewById(R.id.img_GeneralIns);


        }
    }

}

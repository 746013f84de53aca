/*
 * Fills each row of a list with one fast-track user's name, mobile number, join date, city and
 * referral text, and shows one icon per product flag that reads "true". RecyclerView reads the
 * list through getItemCount and onBindViewHolder, and setList swaps in a new list and redraws
 * every row. Tapping a row's request icon opens RequestPDTeamActivity with that user's name and
 * mobile number.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.RequestPDTeamActivity;
import com.garmedor.model.WBCClientFastTrackListResponse;

import java.util.ArrayList;

public class FastTrackAdapter extends RecyclerView.Adapter<FastTrackAdapter.FastTrackViewHolder> {

    /**
     * Rows are read from this list by position. The list is held by reference, so a change made to
     * it elsewhere shows only after a notify call such as the one in setList.
     */
    private ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> fastTrackUsers;
    /**
     * Used only to start the request screen from a row.
     */
    private Context context;


    public FastTrackAdapter(ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> fastTrackUsers, Context context) {
        this.fastTrackUsers = fastTrackUsers;
        this.context = context;
    }

    /**
     * Each row's views are looked up once, when the holder is made, so a bind only sets text,
     * listeners and visibility.
     */
    public class FastTrackViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView, mobileView, dateView, cityView, referralView;

        private AppCompatImageView requestIcon, stockIcon, mutualFundIcon, realEstateIcon, mGainIcon, lifeInsuranceIcon, generalInsuranceIcon;

        public FastTrackViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_Name);
            mobileView = view.findViewById(R.id.tv_MobileNo);
            dateView = view.findViewById(R.id.tv_date);
            cityView = view.findViewById(R.id.tv_city);
            referralView = view.findViewById(R.id.tv_Referrel);

            requestIcon = view.findViewById(R.id.imgRequest);
            stockIcon = view.findViewById(R.id.img_stock);
            mutualFundIcon = view.findViewById(R.id.img_MF);
            realEstateIcon = view.findViewById(R.id.img_RE);
            mGainIcon = view.findViewById(R.id.img_MGain);
            lifeInsuranceIcon = view.findViewById(R.id.img_LifeIns);
            generalInsuranceIcon = view.findViewById(R.id.img_GeneralIns);
        }
    }

    @Override
    public FastTrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wbc_client_fasttrakc_list, parent, false);

        return new FastTrackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final FastTrackViewHolder holder, int position) {
        final WBCClientFastTrackListResponse.FastTrackStandardUserList user = fastTrackUsers.get(position);

        holder.nameView.setText(user.getName());
        holder.mobileView.setText(user.getMobileNo());
        holder.dateView.setText(user.getDateOfJoin());
        holder.cityView.setText(user.getCity());
        holder.referralView.setText(user.getRefferreal());
        // A new listener is set on each bind, so a recycled row's icon opens the request screen
        // for the user bound last, not for an earlier one.
        holder.requestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                // The extras "referralname" and "referralmobile" carry this user's name and mobile
                // number.
                context.startActivity(new Intent(context, RequestPDTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("referralname", user.getName()).putExtra("referralmobile", user.getMobileNo()));
            }
        });

        // Each flag must be non-null or equalsIgnoreCase throws; any text but "true" in any case
        // hides the icon.
        if (user.getStock().equalsIgnoreCase("True")) {
            // Icons are set visible or hidden on every bind, so a recycled row never keeps an
            // icon from a user bound before.
            holder.stockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stockIcon.setVisibility(View.GONE);
        }

        // The remaining flags follow the same rule, each driving its own icon. A user whose flags
        // are all false shows none of these icons.
        if (user.getGeneralIns().equalsIgnoreCase("True")) {
            holder.generalInsuranceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.generalInsuranceIcon.setVisibility(View.GONE);
        }

        if (user.getLifeIns().equalsIgnoreCase("True")) {
            holder.lifeInsuranceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lifeInsuranceIcon.setVisibility(View.GONE);
        }

        if (user.getMF().equalsIgnoreCase("True")) {
            holder.mutualFundIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mutualFundIcon.setVisibility(View.GONE);
        }

        if (user.getMGain().equalsIgnoreCase("True")) {
            holder.mGainIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mGainIcon.setVisibility(View.GONE);
        }

        if (user.getRealEstate().equalsIgnoreCase("True")) {
            holder.realEstateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.realEstateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return fastTrackUsers.size();
    }

    public void setList(ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> fastTrackUsers) {
        // notifyDataSetChanged redraws every visible row, since the new list may differ from the
        // old one in size and order.
        this.fastTrackUsers = fastTrackUsers;
        notifyDataSetChanged();
    }
}

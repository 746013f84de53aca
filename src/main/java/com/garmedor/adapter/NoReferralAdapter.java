/*
 * Shows a list of referral entries as rows, each with the entry's name, mobile number, join date,
 * city, total referral count and last-added date. Each row's request icon starts
 * RequestPDTeamActivity with that entry's name and mobile number as extras. The same list
 * reference is read for every bind and count, and setItems swaps it and redraws all rows.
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
import com.garmedor.model.NoReferralAddedResponse;

import java.util.ArrayList;

public class NoReferralAdapter extends RecyclerView.Adapter<NoReferralAdapter.NoReferralViewHolder> {

    /**
     * Backing list, held by reference; the adapter never changes it.
     */
    private ArrayList<NoReferralAddedResponse.ReferralList> items;

    /**
     * Needed only to launch the activity from the click listener.
     */
    private Context context;

    public NoReferralAdapter(ArrayList<NoReferralAddedResponse.ReferralList> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(NoReferralViewHolder holder,
                                 final int position) {

            // The final local variable lets the listener started below use this row's entry.
            // Rebinding a recycled row installs a new listener, so the old entry is not reused.
            final NoReferralAddedResponse.ReferralList model = items.get(position);
            holder.nameView.setText(model.getName());
            holder.mobileView.setText(model.getMobileNo());
            holder.dateView.setText(model.getDateofjoin());
            holder.cityView.setText(model.getCity());
            // The total referral count and the last-added date are passed to setText exactly as
            // their getters return them.
            holder.referralView.setText(model.getTotalReferral());
            holder.lastDateView.setText(model.getLastAdd());

            holder.requestIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new-task flag allows the launch from a non-Activity context.
                    context.startActivity(new Intent(context, RequestPDTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("referralname", model.getName()).putExtra("referralmobile", model.getMobileNo()));
                }
            });

    }

    @Override
    public NoReferralViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated from item_noreferral_added without attaching it, leaving that step
        // to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noreferral_added, parent, false);

        return new NoReferralViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so the list must be non-null.
        return items.size();
    }

    /**
     * Swaps in a new list and redraws every row, with no per-row change detection.
     */
    public void setItems(ArrayList<NoReferralAddedResponse.ReferralList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Resolves the seven child views once per inflated row. The explicit casts match the field
     * types, so a view of a different class under these IDs fails here.
     */
    public class NoReferralViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView, mobileView, dateView, cityView,referralView,lastDateView;
        private AppCompatImageView requestIcon;

        public NoReferralViewHolder(View v) {
            super(v);


            nameView=(AppCompatTextView)v.findViewById(R.id.tv_Name);
            mobileView=(AppCompatTextView)v.findViewById(R.id.tv_MobileNo);
            dateView=(AppCompatTextView)v.findViewById(R.id.tv_date);
            cityView=(AppCompatTextView)v.findViewById(R.id.tv_city);
            referralView=(AppCompatTextView)v.findViewById(R.id.tv_Referrel);
            lastDateView=(AppCompatTextView)v.findViewById(R.id.tv_lastdate);
            requestIcon=(AppCompatImageView)v.findViewById(R.id.imgRequest);



        }
    }

}

/*
 * Lists referral totals grouped by month. Each row has a header with a date and a count, and an
 * inner list of that month's referrals that collapses and expands. The item's flag holds the open
 * state: true hides the inner list and false shows it. Tapping the header flips the flag and
 * rebinds that row. Each bind builds a new GoldReferralAdapter for the month and routes its delete
 * clicks to the listener set through setOnDeleteListener.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.GoldReferralListResponse;

import java.util.ArrayList;

public class MonthlyReferralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GoldReferralListResponse.GoldReferrel> items = new ArrayList<>();
    private Context context;

    /**
     * Must be set before a delete icon is tapped, since the forwarding listener calls it without a
     * null check.
     */
    private OnDeleteClickListener deleteListener;

    public MonthlyReferralAdapter(Context context, ArrayList<GoldReferralListResponse.GoldReferrel> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnDeleteListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes only MonthlyViewHolder, so the check passes for every holder
        // this adapter creates.
        if (holder instanceof MonthlyViewHolder) {
            final MonthlyViewHolder viewHolder = (MonthlyViewHolder) holder;
            final GoldReferralListResponse.GoldReferrel item = items.get(position);
            viewHolder.titleView.setText(item.getDate());

            viewHolder.countView.setText(item.getTotalReferrals().toString());
            // A fresh inner adapter is made on every bind and also stored in innerAdapter, which
            // therefore holds the one from the latest bind.
            innerAdapter = new GoldReferralAdapter(context, item.getGoldReferrelList());
            viewHolder.listView.setAdapter(innerAdapter);
            // Both branches set visibility and arrow, so a recycled row never keeps the open state
            // of the month it showed before.
            if (item.getFlag()) {
                viewHolder.listView.setVisibility(View.GONE);
                viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
            }
            if (!item.getFlag()) {
                viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                viewHolder.listView.setVisibility(View.VISIBLE);
            }

            viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setFlag(!item.getFlag());
                    // Rebinds only this row, at the position captured when it was bound, which
                    // applies the toggled flag.
                    notifyItemChanged(position);
                }
            });

            // Forwards only clicks on the delete icon; the value passed on as position is the
            // referral's id (GoldReferralAdapter sends item.getId()).
            innerAdapter.setDeleteListener(new GoldReferralAdapter.OnReferralDeleteListener() {
                @Override
                public void onDeleteClick(View view, int position) {
                    if (view.getId() == R.id.imgDelete) {
                        deleteListener.onDelete(view, position);
                    }

                }
            });
        }
    }

    GoldReferralAdapter innerAdapter;

    public class MonthlyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView;
        AppCompatTextView countView;
        RecyclerView listView;
        RelativeLayout headerLayout;

        public MonthlyViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtMonthlyReferral);
            headerLayout = itemView.findViewById(R.id.rl1);
            countView = itemView.findViewById(R.id.txt_Referralcount);
            listView = itemView.findViewById(R.id.rvGoldReferralList);
            // The inner list is vertical with nested scrolling off, so its rows move with the
            // outer list instead of scrolling on their own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            listView.setHasFixedSize(true);
            listView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gold_referal_monthly_raw, parent, false);

        return new MonthlyViewHolder(itemLayoutView);
    }

    /**
     * the id does not have to be a value that you are saving somewhere (though this is usually the case).
     * if this method is not overridden, NO_ID(-1) will be returned.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnDeleteClickListener {
        void onDelete(View view, int position);
    }

}

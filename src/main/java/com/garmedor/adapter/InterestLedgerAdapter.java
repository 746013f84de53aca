/*
 * Shows interest ledger entries in a RecyclerView, one row per entry in the list handed to the
 * constructor. Each row is inflated once in onCreateViewHolder, and its holder keeps the remark,
 * date and amount views. onBindViewHolder fills those views from the entry at the row's position,
 * trimming the remark and date and formatting the amount.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MGainInterestResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor overwrites this empty default with the list it is given, which must not be
     * null because getItemCount reads its size.
     */
    private List<MGainInterestResponse.MGainInterest> interests = new ArrayList<>();

    public InterestLedgerAdapter(Context context, List<MGainInterestResponse.MGainInterest> interests) {
        this.interests = interests;
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever the list above an entry changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InterestViewHolder) {
            final InterestViewHolder viewHolder = (InterestViewHolder) holder;
            final MGainInterestResponse.MGainInterest mklInterest = interests.get(position);
            // A null remark clears the text, so a recycled row does not keep the previous entry's remark.
            if (mklInterest.getRemark() != null) {
                // The remark is trimmed, so leading or trailing spaces from the data are not
                // shown.
                viewHolder.remark.setText(mklInterest.getRemark().trim());
            } else {
                viewHolder.remark.setText("");
            }
            // Unlike the remark and amount, the date has no null check, so every entry must carry
            // a date or the trim throws.
            viewHolder.date.setText(mklInterest.getDates().trim());
            // A null amount likewise clears the old amount text on a recycled row.
            if (mklInterest.getAmount() != null){
                // The amount is formatted by AppUtils.formatAmount and concatenated with an empty
                // string to make it text for setText.
                viewHolder.creditAmount.setText(""+ AppUtils.formatAmount(mklInterest.getAmount()));
            } else {
                viewHolder.creditAmount.setText("");
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mgain_interest_ledger, parent, false);
        return new InterestViewHolder(v);
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused each time the row is rebound.
         */
        public AppCompatTextView remark, date, creditAmount;

        public InterestViewHolder(View view) {
            super(view);
            remark = (AppCompatTextView) view.findViewById(R.id.txtRemark);
            creditAmount = (AppCompatTextView) view.findViewById(R.id.txtCreditAmount);
            date = (AppCompatTextView) view.findViewById(R.id.txtdate);
        }
    }

}

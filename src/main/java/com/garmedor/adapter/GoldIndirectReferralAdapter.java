/*
 * Shows indirect gold referral ledger entries in a RecyclerView, one row per list element.
 * onCreateViewHolder inflates the row layout and the holder looks up its four text views once.
 * onBindViewHolder then fills them from the element at that position: the formatted date, the
 * description or a dash, and the rounded amount in either the credit or the debit column.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.GoldIndirectReferrelListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;

public class GoldIndirectReferralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, kept by reference, so edits the caller
     * makes to that list reach the adapter once RecyclerView is notified.
     */
    private ArrayList<GoldIndirectReferrelListResponse.GoldIndirectReferrelList> items = new ArrayList<>();

    public GoldIndirectReferralAdapter(Context context, ArrayList<GoldIndirectReferrelListResponse.GoldIndirectReferrelList> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it names a slot rather than a ledger entry.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_indirect_referal_raw, parent, false);
        return new IndirectReferralViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by onCreateViewHolder are filled; any other holder type is left
        // untouched.
        if (holder instanceof IndirectReferralViewHolder) {
            IndirectReferralViewHolder vHolder = (IndirectReferralViewHolder) holder;
            GoldIndirectReferrelListResponse.GoldIndirectReferrelList item = items.get(position);
            // The raw date is trimmed so stray spaces do not break the seconds-precision pattern,
            // and a null date throws here; the output keeps day, short month name and year.
            vHolder.dateText.setText(AppUtils.convertDateFormat(item.getDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

            if (item.getDescription() != null) {
                // The null check is made on the description, and the text shown is the description.
                vHolder.remarkText.setText(item.getDescription().trim());
            } else {
                vHolder.remarkText.setText("-");
            }

            // payment type 2 is shown as a credit, anything else as a debit
            if (item.getPaymentTypeId() == 2) {
                // Math.round makes the amount whole, e.g. 12.5 becomes 13 and 12.4 becomes 12, and
                // appending an empty string turns it into text.
                vHolder.creditAmountText.setText(Math.round(item.getAmount()) + "");
                // The other column gets a dash so a recycled row never keeps the amount from its
                // previous entry.
                vHolder.debitAmountText.setText("-");
            } else {
                vHolder.debitAmountText.setText(Math.round(item.getAmount()) + "");
                vHolder.creditAmountText.setText("-");
            }

        }

    }

    public class IndirectReferralViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView remarkText, creditAmountText, dateText, debitAmountText;

        public IndirectReferralViewHolder(View v) {
            super(v);

            remarkText = v.findViewById(R.id.txtRemark);
            creditAmountText = v.findViewById(R.id.txtCreditAmount);
            dateText = v.findViewById(R.id.txtdate);
            debitAmountText = v.findViewById(R.id.txtDebitAmount);

        }
    }
}

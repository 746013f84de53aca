/*
 * Lists gold point ledger entries in a RecyclerView using the shared user ledger row layout. Each
 * bind fills the description or a dash, the formatted date, and the rounded amount in either the
 * debit or the credit column, with a dash in the other one.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.GoldPointLedgerListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldPointLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor swaps in the caller's list by reference, so the adapter always reads the
     * caller's current contents.
     */
    private List<GoldPointLedgerListResponse.GoldReferrelList> items = new ArrayList<>();

    public GoldPointLedgerAdapter(Context context, List<GoldPointLedgerListResponse.GoldReferrelList> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_ledger, parent, false);
        return new GoldPointLedgerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked; it holds because onCreateViewHolder returns only
        // GoldPointLedgerViewHolder.
        GoldPointLedgerViewHolder vHolder = (GoldPointLedgerViewHolder) holder;
        GoldPointLedgerListResponse.GoldReferrelList item = items.get(position);

        if (item.getDescription() != null) {
            vHolder.remarkText.setText(item.getDescription().trim());
        } else {
            // Writing a dash instead of skipping the view clears text left by the previous entry
            // bound to this recycled row.
            vHolder.remarkText.setText("-");
        }

        // Trimmed before parsing, so a null date throws; the output drops the time and keeps day,
        // short month name and year.
        vHolder.dateText.setText(AppUtils.convertDateFormat(item.getDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

        // payment type 1 is shown as a debit, anything else as a credit
        if (item.getPaymentTypeId() == 1) {
            // For example an amount of 99.5 is shown as 100, since Math.round rounds halves
            // upward.
            vHolder.debitAmountText.setText(Math.round(item.getAmount()) + "");
            vHolder.creditAmountText.setText("-");
        }
        else {
            vHolder.creditAmountText.setText(Math.round(item.getAmount()) + "");
            vHolder.debitAmountText.setText("-");
        }
    }


    public class GoldPointLedgerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView remarkText, creditAmountText, dateText, debitAmountText;

        /**
         * The four text views are found once per inflated row, so binds do not search the view
         * tree again.
         */
        public GoldPointLedgerViewHolder(View v) {
            super(v);
            remarkText = v.findViewById(R.id.txtRemark);
            creditAmountText = v.findViewById(R.id.txtCreditAmount);
            dateText = v.findViewById(R.id.txtdate);
            debitAmountText = v.findViewById(R.id.txtDebitAmount);

        }
    }


}

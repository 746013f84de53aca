/*
 * Shows a user's ledger, one transaction per row. Each row has the remark, the date rewritten from
 * yyyy-MM-dd'T'HH:mm:ss to dd MMM, yyyy, and the rounded amount in either the credit or the debit
 * column, with "-" in the other. The caller's list is kept by reference, the context argument is
 * not stored, and rows have no click handling.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.UserLedger;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserLedger> ledgerEntries = new ArrayList<>();

    public UserLedgerAdapter(Context context, List<UserLedger> modelList) {
        this.ledgerEntries = modelList;
    }

    @Override
    public int getItemCount() {
        return ledgerEntries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof UserLedgerViewHolder) {
            final UserLedgerViewHolder viewHolder = (UserLedgerViewHolder) holder;
            final UserLedger ledger = ledgerEntries.get(position);


            // A missing remark clears the view, so a recycled row does not keep an older
            // remark.
            if (ledger.getRemark() != null) {
                viewHolder.remarkText.setText(ledger.getRemark().trim());
            } else {
                viewHolder.remarkText.setText("");
            }
            // The trimmed raw timestamp goes to AppUtils.convertDateFormat with the same input and
            // output patterns the booking adapter uses.
            String sdate = AppUtils.convertDateFormat(ledger.getDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy");
            viewHolder.dateText.setText(sdate);

            // Only a payment type equal to "Credit", ignoring case, fills the credit column. Any
            // other value, including an unrecognized label, is shown as a debit.
            if (ledger.getPaymenttype().equalsIgnoreCase("Credit")) {
                // Math.round gives the nearest whole number with halves rounded up, so 12.5 shows
                // as "13" and 12.4 as "12".
                viewHolder.creditText.setText("" + Math.round(ledger.getAmount()));
                // Both branches write both columns, so a recycled row never shows a leftover
                // amount in the unused column.
                viewHolder.debitText.setText("-");

            } else {
                viewHolder.debitText.setText("" + Math.round(ledger.getAmount()));
                viewHolder.creditText.setText("-");
            }


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_ledger, parent, false);

        return new UserLedgerViewHolder(v);
    }


    public class UserLedgerViewHolder extends RecyclerView.ViewHolder {


        public AppCompatTextView remarkText;
        public AppCompatTextView creditText;
        public AppCompatTextView dateText;
        public AppCompatTextView debitText;

        public UserLedgerViewHolder(View itemView) {
            super(itemView);
            remarkText =  itemView.findViewById( R.id.txtRemark);
            creditText =  itemView.findViewById( R.id.txtCreditAmount);

            dateText = itemView.findViewById( R.id.txtdate);
            debitText =   itemView.findViewById( R.id.txtDebitAmount);
        }
    }

    /**
     * Ids are row indexes, so they shift when entries are added or removed above a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



}

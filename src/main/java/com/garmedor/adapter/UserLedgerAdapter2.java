/*
 * Lists product ledger entries with separate debit and credit columns in a RecyclerView. For each
 * position the bind builds a remark line from the entry's remarks, type name, id and, when
 * present, plot number, then fills the trimmed date and both formatted amounts into views the
 * holder found once.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MyLedger;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLedgerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default with its argument, so the list passed in must not be
     * null.
     */
    private List<MyLedger.ProductList> productList = new ArrayList<>();

    public UserLedgerAdapter2(Context context, List<MyLedger.ProductList> productList) {
        this.productList = productList;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserLedgerViewHolder) {
            final UserLedgerViewHolder viewHolder = (UserLedgerViewHolder) holder;
            // This local shadows the field of the same name, so inside this method productList is
            // the single entry and this.productList is the list.
            final MyLedger.ProductList productList = this.productList.get(position);
            // With remarks " Booking ", type name "Plot", id 12 and plot number 7 the text reads
            // "Booking (Plot-12), plot no: 7"; without a plot number the plot part is dropped. The
            // plot number is used only when remarks are present.
            if (productList.getRemarks() != null && productList.getPlotno() != null) {
                viewHolder.remark.setText(productList.getRemarks().trim()+" ("+productList.getTypeName()+"-"+productList.getId()+"), plot no: "+productList.getPlotno());
            }else if (productList.getRemarks() != null ){
                // When remarks are null the remark is cleared, so a recycled row shows no previous
                // remark.
                viewHolder.remark.setText(productList.getRemarks().trim()+" ("+productList.getTypeName()+"-"+productList.getId()+")");
            } else {
                viewHolder.remark.setText("");
            }
            // The date is trimmed with no null check, so each entry must carry one.
            viewHolder.date.setText(productList.getDate().trim());
            // Both debit and credit go through formatAmount for every entry, with no null check
            // here.
            viewHolder.debitAmount.setText("" + AppUtils.formatAmount(productList.getDebit()));
            viewHolder.creditAmount.setText("" + AppUtils.formatAmount(productList.getCredit()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_ledger, parent, false);
        return new UserLedgerViewHolder(v);
    }

    public class UserLedgerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and refilled on each bind.
         */
        public AppCompatTextView remark, date, creditAmount, debitAmount;

        public UserLedgerViewHolder(View view) {
            super(view);
            remark = (AppCompatTextView) view.findViewById(R.id.txtRemark);
            creditAmount = (AppCompatTextView) view.findViewById(R.id.txtCreditAmount);
            date = (AppCompatTextView) view.findViewById(R.id.txtdate);
            debitAmount = (AppCompatTextView) view.findViewById(R.id.txtDebitAmount);
        }
    }

}

/*
 * Lists mutual fund holdings from a ledger in a RecyclerView, one row per fund entry. Each bind
 * writes the folio number, scheme, units, value, NAV and NAV date of the entry at that position
 * into text views the holder found once.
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

import java.util.ArrayList;
import java.util.List;

public class MutualFundLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default with its argument, which must not be null because
     * getItemCount reads its size.
     */
    private List<MyLedger.MFList> funds = new ArrayList<>();

    public MutualFundLedgerAdapter(Context context, List<MyLedger.MFList> funds) {
        this.funds = funds;
    }

    @Override
    public int getItemCount() {
        return funds.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so an entry's id moves if entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MutualFundViewHolder) {
            final MutualFundViewHolder viewHolder = (MutualFundViewHolder) holder;
            final MyLedger.MFList mfList = funds.get(position);
            // The folio number gets a "Folio No: " label; units and value get a leading space and
            // the NAV an empty-string prefix. String concatenation turns a null into the text
            // "null" in any of these.
            viewHolder.portfolioNo.setText("Folio No: "+mfList.getFolioNo());
            viewHolder.scheme.setText(mfList.getScheme());
            viewHolder.totalUnit.setText(" "+mfList.getUnits());
            viewHolder.value.setText(" "+mfList.getValue());
            viewHolder.niv.setText("" +mfList.getNav());
            // Only the first ten characters of the NAV date are shown, so a value laid out as
            // yyyy-MM-dd followed by a time keeps just the yyyy-MM-dd part; a non-null date
            // shorter than ten characters throws StringIndexOutOfBoundsException.
            if (mfList.getNavDate()!= null){
                // A null NAV date clears any date left from a recycled row.
                viewHolder.nivDate.setText(" "+mfList.getNavDate().substring(0, 10));
            } else {
                viewHolder.nivDate.setText("");
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mutualfund_ledger, parent, false);
        return new MutualFundViewHolder(v);
    }


    /**
     * Holds the six text views of a fund row, looked up once when the row is inflated.
     */
    public class MutualFundViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView portfolioNo, scheme, totalUnit, value, niv, nivDate;

        public MutualFundViewHolder(View view) {
            super(view);
            portfolioNo = (AppCompatTextView) view.findViewById(R.id.txtPortfolioNo);
            scheme = (AppCompatTextView) view.findViewById(R.id.txtScheme);
            totalUnit = (AppCompatTextView) view.findViewById(R.id.txtTotalUnit);
            value = (AppCompatTextView) view.findViewById(R.id.txtValue);
            niv = (AppCompatTextView) view.findViewById(R.id.txtNIV);
            nivDate = (AppCompatTextView) view.findViewById(R.id.txtNIVDate);
        }
    }

}

/*
 * Shows id-wise interest entries in a RecyclerView, one row per entry in the list given to the
 * constructor. onCreateViewHolder inflates a row and its holder looks up the text views once.
 * onBindViewHolder then writes the trimmed date and the formatted debit amount of the entry at
 * that position into those views.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MGainIDWiseInterestResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestIdWiseLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default with its argument, so the list passed in must not be
     * null or getItemCount throws.
     */
    private List<MGainIDWiseInterestResponse.Interest> interests = new ArrayList<>();

    public InterestIdWiseLedgerAdapter(Context context, List<MGainIDWiseInterestResponse.Interest> interests) {
        this.interests = interests;
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so an entry's id changes whenever rows before it are added
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InterestIdWiseViewHolder) {
            final InterestIdWiseViewHolder viewHolder = (InterestIdWiseViewHolder) holder;
            final MGainIDWiseInterestResponse.Interest mklInterest = interests.get(position);
            // The date is trimmed with no null check, so each entry needs a date.
            viewHolder.date.setText(mklInterest.getDate().trim());
            // A null amount clears the amount view so a reused row shows no amount.
            if (mklInterest.getDebit() != null){
                // The debit value goes into the view held as creditAmount; the empty-string prefix
                // turns formatAmount's result into text.
                viewHolder.creditAmount.setText(""+ AppUtils.formatAmount(mklInterest.getDebit()));
            } else {
                viewHolder.creditAmount.setText("");
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mgain_interest_ledger_new, parent, false);
        return new InterestIdWiseViewHolder(v);
    }

    public class InterestIdWiseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only these two views are read during binding.
         */
        public AppCompatTextView creditAmount, date;

        public InterestIdWiseViewHolder(View view) {
            super(view);
            AppCompatTextView remark = (AppCompatTextView) view.findViewById(R.id.txtRemark);
            creditAmount = (AppCompatTextView) view.findViewById(R.id.txtCreditAmount);
            date = (AppCompatTextView) view.findViewById(R.id.txtdate);
        }
    }

}

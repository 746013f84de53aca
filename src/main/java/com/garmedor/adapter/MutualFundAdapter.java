/*
 * Lists mutual fund names, one per row from item_mf_raw, each prefixed with its one-based
 * position. The caller's list is kept by reference, the context argument is not stored, and rows
 * have no click handling.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.PortfolioMFListResponse;

import java.util.ArrayList;

public class MutualFundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<PortfolioMFListResponse.InsuranceList> funds = new ArrayList<>();

    public MutualFundAdapter(Context context, ArrayList<PortfolioMFListResponse.InsuranceList> modelList) {
        this.funds = modelList;
    }

    @Override
    public int getItemCount() {
        return funds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MutualFundViewHolder) {
            final MutualFundViewHolder viewHolder = (MutualFundViewHolder) holder;
            final PortfolioMFListResponse.InsuranceList fund = funds.get(position);

            // The number is position + 1, so the first row reads "1." followed directly by the
            // name with no space. Numbers follow list order and change only when rows are rebound.
            viewHolder.nameText.setText((position + 1) + "." + fund.getName());


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mf_raw, parent, false);
        return new MutualFundViewHolder(v);
    }

    /**
     * Ids equal row indexes, not anything about the fund.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MutualFundViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameText;

        public MutualFundViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txtName);
        }
    }
}

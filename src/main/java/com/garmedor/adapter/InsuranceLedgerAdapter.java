/*
 * Lists insurance policy requests, one row each from item_insurance_ledger, showing the policy id
 * after a "Request No: " label together with the policy type. The caller's list is kept by
 * reference, the context argument is not stored, and rows have no click handling.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.InsuranceHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class InsuranceLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<InsuranceHistoryResponse.PolicyList> policies = new ArrayList<>();

    public InsuranceLedgerAdapter(Context context, List<InsuranceHistoryResponse.PolicyList> modelList) {
        this.policies = modelList;
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof InsuranceLedgerViewHolder) {
            final InsuranceLedgerViewHolder viewHolder = (InsuranceLedgerViewHolder) holder;
            final InsuranceHistoryResponse.PolicyList policy = policies.get(position);

            // For example, id 42 shows as "Request No: 42".
            viewHolder.requestNoText.setText("Request No: " + policy.getId());
            viewHolder.typeText.setText(policy.getType());


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_insurance_ledger, parent, false);
        return new InsuranceLedgerViewHolder(v);
    }

    /**
     * Resolves the two text views once, so each bind only sets their text.
     */
    public class InsuranceLedgerViewHolder extends RecyclerView.ViewHolder {


        public AppCompatTextView requestNoText;
        public AppCompatTextView typeText;

        public InsuranceLedgerViewHolder(View itemView) {
            super(itemView);

            requestNoText = itemView.findViewById(R.id.txtRequestNo);
            typeText = itemView.findViewById(R.id.txtType);
        }
    }
    /**
     * Ids are row indexes, so they are not tied to a policy and shift when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}

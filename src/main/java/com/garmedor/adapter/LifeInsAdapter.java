/*
 * Uses the same row layout and view ids as GeneralInsAdapter, but the period line shows the start
 * date and premium frequency instead of a date range. The list is held by reference, and
 * updateList swaps it and redraws all rows.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.LifeInsListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;

/**
 * Life-insurance policy rows: product, company, policy number, start date with premium frequency,
 * and total amount.
 */
public class LifeInsAdapter extends RecyclerView.Adapter<LifeInsAdapter.PolicyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<LifeInsListResponse.InsuranceList> policies;

    public LifeInsAdapter(ArrayList<LifeInsListResponse.InsuranceList> policies, Context context) {
        this.policies = policies;
    }

    /**
     * Shows the given (for example filtered) list instead of the current one.
     */
    public void updateList(ArrayList<LifeInsListResponse.InsuranceList> policies) {
        // Swapping the reference lets a caller show a filtered subset and later restore the full
        // list without this adapter copying anything.
        this.policies = policies;
        notifyDataSetChanged();
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_policy, parent, false);
        return new PolicyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PolicyViewHolder holder, int position) {
        LifeInsListResponse.InsuranceList policy = policies.get(position);
        holder.productText.setText(policy.getProductName());
        holder.companyText.setText(policy.getCompanyName());
        holder.policyNoText.setText("Policy No : " + policy.getPolicyNo());
        // A start date S and frequency F are shown as "From S (F)", in the view where
        // general-insurance rows show a date range.
        holder.periodText.setText("From " + policy.getStartDate() + " (" + policy.getFrequency() + ")");
        // The amount line is the same as in general-insurance rows: "Total : " followed by
        // AppUtils.formatAmount of the total.
        holder.amountText.setText("Total : " + AppUtils.formatAmount(policy.getTotalAmount()));
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    /**
     * Looks up the five text views once for each inflated row, so binding only sets their text.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView productText, companyText, policyNoText, periodText, amountText;

        public PolicyViewHolder(View v) {
            super(v);
            productText = v.findViewById(R.id.txtProductName);
            companyText = v.findViewById(R.id.txtCompanyName);
            policyNoText = v.findViewById(R.id.txtPolicyNo);
            periodText = v.findViewById(R.id.txtPeriod);
            amountText = v.findViewById(R.id.txtAmount);
        }
    }
}

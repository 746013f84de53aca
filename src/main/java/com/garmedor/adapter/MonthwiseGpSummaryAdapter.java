/*
 * Shows one row per month of GP summary figures and lets the user open that month's ledger by
 * tapping its date. The summaries list and a Context come in through the constructor; the Context
 * is kept because the date's click handler uses it to start ActivityMonthlyGpLedger with the
 * month, year and date as string extras. setSummaries swaps in a new list and redraws every row.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityMonthlyGpLedger;
import com.garmedor.model.MonthwiseGPSummaryResponse;

import java.util.ArrayList;

public class MonthwiseGpSummaryAdapter extends RecyclerView.Adapter<MonthwiseGpSummaryAdapter.MonthwiseGpViewHolder> {
    private ArrayList<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> summaries;
    /**
     * Kept only to build the Intent for and start the ledger activity from a tapped date.
     */
    private Context context;

    public MonthwiseGpSummaryAdapter(ArrayList<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> allSummaries, Context context) {
        this.summaries = allSummaries;
        this.context = context;
    }

    @NonNull
    @Override
    public MonthwiseGpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_monthwise_gp_summary, parent, false);
        return new MonthwiseGpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthwiseGpViewHolder viewHolder, int i) {
        MonthwiseGPSummaryResponse.GoldMotnwiseSummury summury = summaries.get(i);
        viewHolder.date.setText(summury.getDate());
        // The underline flag is ORed into the existing paint flags, keeping the others; setting it
        // again on a recycled row changes nothing.
        viewHolder.date.setPaintFlags(viewHolder.date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A fresh listener is set on each bind and captures this row's summary, so the extras come
        // from the item most recently bound to the view.
        viewHolder.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The extras are stored under the keys "Month", "Year" and "Date", which are
                // case-sensitive strings the started activity has to read under exactly these
                // names.
                bundle.putString("Month", summury.getMonth());
                bundle.putString("Year", summury.getYear());
                bundle.putString("Date", summury.getDate());
                Intent i = new Intent(context, ActivityMonthlyGpLedger.class);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        // Each count and GP total is shown exactly as its getter returns it, with no formatting.
        viewHolder.referralCount.setText(summury.getTotalReferral());
        viewHolder.referralGp.setText(summury.getTotalReferralGP());
        viewHolder.businessGp.setText(summury.getTotalBussinessGP());
        viewHolder.clientCount.setText(summury.getTotalClient());
        viewHolder.totalGp.setText(summury.getTotalGP());
    }



    @Override
    public int getItemCount() {
        return summaries.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds all rows at once
     * without per-item animations; the previous list is no longer read.
     */
    public void setSummaries(ArrayList<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> summaries) {
        this.summaries = summaries;
        notifyDataSetChanged();
    }

    /**
     * Keeps the six text views of a row, found once when the row is created, including the date
     * that is underlined and made clickable at bind time.
     */
    public class MonthwiseGpViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView date, referralCount, referralGp, businessGp, clientCount, totalGp;
        public MonthwiseGpViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_Date);
            referralCount = itemView.findViewById(R.id.tv_Referralcount);
            referralGp = itemView.findViewById(R.id.tv_Referralgp);
            businessGp = itemView.findViewById(R.id.tv_Businessgp);
            clientCount = itemView.findViewById(R.id.tv_clientcount);
            totalGp = itemView.findViewById(R.id.tv_totalgp);
        }
    }
}

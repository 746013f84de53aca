/*
 * Shows one card per m-gain investment: a numbered amount with a currency sign, the type, maturity
 * value, maturity date, status and id, plus up to three scheme rows of years, start date, end date
 * and interest. Each datum carries its own isFlag value, which decides whether the card's bottom
 * section is collapsed. Tapping the arrow flips that flag and has RecyclerView rebind the row. The
 * state lives in the data rather than in the view, so it survives recycling. onCreateViewHolder
 * makes only MGainViewHolder, so the cast in bind always applies.
 */
package com.garmedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MGainResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MGainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, which is held by reference. The context
     * argument is not kept.
     */
    private List<MGainResponse.MGainDatum> datums = new ArrayList<>();

    public MGainAdapter(Context context, List<MGainResponse.MGainDatum> mgainScheme) {
        this.datums = mgainScheme;
    }

    /**
     * Holds the card's text views and three fixed scheme rows. row1 to row3 each wrap the year,
     * start date, end date and percentage views that have the same index.
     */
    public class MGainViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView schemeNameView, typeView, investedView, maturityValueView, maturityDateView, maturityIdView, maturityStatusView;
        public LinearLayout arrowLayout, bottomLayout, row1, row2, row3;
        public ImageView arrowImage;

        public AppCompatTextView year1, year2, year3, startDate1, startDate2, startDate3, endDate1, endDate2, endDate3, percentage1, percentage2, percentage3;

        public MGainViewHolder(View view) {
            super(view);
            schemeNameView = view.findViewById(R.id.txtSchemeName);
            typeView = view.findViewById(R.id.txtMGainType);
            investedView = view.findViewById(R.id.txtIntialPaid);
            maturityValueView = view.findViewById(R.id.txtMaturityValue);
            maturityDateView = view.findViewById(R.id.txtMaturityDate);
            maturityIdView = view.findViewById(R.id.txtMaturityId);
            maturityStatusView = view.findViewById(R.id.txtMaturityStatus);

            arrowLayout = view.findViewById(R.id.llArrow);
            bottomLayout = view.findViewById(R.id.llBottom);

            arrowImage = view.findViewById(R.id.imgArraow);

            row1 = view.findViewById(R.id.ll1);
            row2 = view.findViewById(R.id.ll2);
            row3 = view.findViewById(R.id.ll3);

            year1 = view.findViewById(R.id.txtYear1);
            year2 = view.findViewById(R.id.txtYear2);
            year3 = view.findViewById(R.id.txtYear3);

            startDate1 = view.findViewById(R.id.txtStartDate1);
            startDate2 = view.findViewById(R.id.txtStartDate2);
            startDate3 = view.findViewById(R.id.txtStartDate3);

            endDate1 = view.findViewById(R.id.txtEndDate1);
            endDate2 = view.findViewById(R.id.txtEndDate2);
            endDate3 = view.findViewById(R.id.txtEndDate3);

            percentage1 = view.findViewById(R.id.txtPercentage1);
            percentage2 = view.findViewById(R.id.txtPercentage2);
            percentage3 = view.findViewById(R.id.txtPercentage3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mgain_raw, parent, false);

        return new MGainViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is guarded by instanceof, so any other holder type is left untouched.
        if (holder instanceof MGainViewHolder) {
            MGainViewHolder viewHolder = (MGainViewHolder) holder;
            final MGainResponse.MGainDatum datum = datums.get(position);


            // The row number is position + 1, so the first card reads "1. Investment :" followed
            // by the amount from AppUtils.formatAmount and the sign for its type, matched without
            // regard to case. A type other than these four sets no text on this bind, and a null
            // type throws.
            if (datum.getAmountType().equalsIgnoreCase("Dollar")) {
                viewHolder.investedView.setText((position + 1) + ". Investment :" + AppUtils.formatAmount(datum.getAmount()) + " $");
            } else if (datum.getAmountType().equalsIgnoreCase("Rupee")) {
                viewHolder.investedView.setText((position + 1) + ". Investment :" + AppUtils.formatAmount(datum.getAmount()) + " ₹");
            } else if (datum.getAmountType().equalsIgnoreCase("Pound")) {
                viewHolder.investedView.setText((position + 1) + ". Investment :" + AppUtils.formatAmount(datum.getAmount()) + " £");
            } else if (datum.getAmountType().equalsIgnoreCase("euro")) {
                viewHolder.investedView.setText((position + 1) + ". Investment :" + AppUtils.formatAmount(datum.getAmount()) + " €");
            }


            viewHolder.typeView.setText(" Type :  " + datum.getMgainType());

            // A null maturity value or null maturity date leaves that view's text as it was.
            if (datum.getMgainMaturity() != null) {
                viewHolder.maturityValueView.setText("  Maturity Value : " + datum.getMgainMaturity());
            }

            if (datum.getMaturityDate() != null) {
                // The date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as
                // yyyy-MM-dd, which drops the time part.
                viewHolder.maturityDateView.setText("  Maturity Date : " + AppUtils.convertDateFormat(datum.getMaturityDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
            }
            // A null or empty status clears the view, so a recycled card never shows the status of
            // the datum it held before.
            if (datum.getStatus() != null && !datum.getStatus().isEmpty()) {
                viewHolder.maturityStatusView.setText("Status:" + datum.getStatus());
            } else {
                viewHolder.maturityStatusView.setText("");
            }
            viewHolder.maturityIdView.setText("  ID: " + datum.getId());

            // getSchemeJson must not be null. The scheme name is set only when there is at least
            // one scheme entry.
            if (datum.getSchemeJson().size() > 0) {
                viewHolder.schemeNameView.setText(datum.getSchemeName());
            }

            // Row i (counting from 0) shows only when the list has more than i entries, and it is
            // hidden otherwise, so no stale rows remain. For example, two entries show rows 1 and
            // 2 and hide row 3. Entries after the third are never shown.
            if (datum.getSchemeJson().size() > 0) {
                viewHolder.row1.setVisibility(View.VISIBLE);
                viewHolder.year1.setText(datum.getSchemeJson().get(0).getSchemeYears());
                viewHolder.startDate1.setText(datum.getSchemeJson().get(0).getSchemeStartDate());
                viewHolder.endDate1.setText(datum.getSchemeJson().get(0).getSchemeEndDate());
                viewHolder.percentage1.setText(datum.getSchemeJson().get(0).getSchemeInterest());
            } else
                viewHolder.row1.setVisibility(View.GONE);

            if (datum.getSchemeJson().size() > 1) {
                viewHolder.row2.setVisibility(View.VISIBLE);
                viewHolder.year2.setText(datum.getSchemeJson().get(1).getSchemeYears());
                viewHolder.startDate2.setText(datum.getSchemeJson().get(1).getSchemeStartDate());
                viewHolder.endDate2.setText(datum.getSchemeJson().get(1).getSchemeEndDate());
                viewHolder.percentage2.setText(datum.getSchemeJson().get(1).getSchemeInterest());
            } else
                viewHolder.row2.setVisibility(View.GONE);

            if (datum.getSchemeJson().size() > 2) {
                viewHolder.row3.setVisibility(View.VISIBLE);
                viewHolder.year3.setText(datum.getSchemeJson().get(2).getSchemeYears());
                viewHolder.startDate3.setText(datum.getSchemeJson().get(2).getSchemeStartDate());
                viewHolder.endDate3.setText(datum.getSchemeJson().get(2).getSchemeEndDate());
                viewHolder.percentage3.setText(datum.getSchemeJson().get(2).getSchemeInterest());
            } else
                viewHolder.row3.setVisibility(View.GONE);

            // A true flag shows the up arrow and hides the bottom section. A false flag shows the
            // section with the down arrow.
            if (datum.isFlag()) {
                viewHolder.arrowImage.setImageResource(R.drawable.ic_up);
                viewHolder.bottomLayout.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.drawable.ic_arrow_down);
            }

            viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the datum captured at bind time. notifyItemChanged then
                    // runs onBindViewHolder again for that position, which redraws the row from
                    // the new flag.
                    datum.setFlag(!datum.isFlag());
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids follow places in the list rather than the data in
        // them.
        return position;
    }

    @Override
    public int getItemCount() {
        // datums must not be null; an empty list shows no cards.
        return datums.size();
    }
}

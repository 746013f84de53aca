/*
 * Binds each mutual fund holding to a row that shows the scheme name with its folio, units, market
 * value, the value from getNav, net P&L, XIRR, absolute return and invested amount, all as text.
 * XIRR, return and net P&L are then parsed as numbers, and the sign of each sets its text colour.
 */
package com.garmedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.Mutualfund;

import java.util.ArrayList;
import java.util.List;

public class MutualFundAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, which is held by reference. The context
     * argument is not kept.
     */
    private List<Mutualfund> funds = new ArrayList<>();

    public MutualFundAdapter2(Context context, List<Mutualfund> funds) {
        this.funds = funds;
    }

    public class MutualFundViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView schemeName, totalUnits, value, niv, netPl, xirr, returnPercent, investment;

        public MutualFundViewHolder(View view) {
            super(view);
            schemeName = view.findViewById(R.id.txtScheme);
            totalUnits = view.findViewById(R.id.txtTotalUnit);
            value = view.findViewById(R.id.txtValue);
            niv = view.findViewById(R.id.txtNIV);
            AppCompatTextView category = view.findViewById(R.id.txtCategory);
            netPl = view.findViewById(R.id.txtNetPL);
            xirr = view.findViewById(R.id.txtXIRR);
            returnPercent = view.findViewById(R.id.txtReturn);
            investment = view.findViewById(R.id.txtInvestment);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_m2m_mutualfund_ledger_new, parent, false);

        return new MutualFundViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MutualFundViewHolder) {
            MutualFundViewHolder viewHolder = (MutualFundViewHolder) holder;
            Mutualfund mutualfund = funds.get(position);

            // Concatenation with "" turns each value into text, so here a null object value shows
            // as "null" instead of failing.
            viewHolder.schemeName.setText(mutualfund.getScripName() + " (" + mutualfund.getFolio() + ")");
            viewHolder.totalUnits.setText(mutualfund.getUnits() + "");
            viewHolder.value.setText(mutualfund.getMarketValue() + "");
            viewHolder.niv.setText(mutualfund.getNav() + "");
            viewHolder.netPl.setText(mutualfund.getNetPl() + "");
            viewHolder.xirr.setText(mutualfund.getXirr() + "");
            viewHolder.returnPercent.setText(mutualfund.getAbs() + "");
            viewHolder.investment.setText(mutualfund.getAmount() + "");


            // getXirr, getAbs and getNetPl must hold numeric text, because Double.parseDouble
            // throws NumberFormatException on other text and NullPointerException on null. For
            // example, "-2.5" turns red, while "0" or "3.1" stay black. Each branch sets a colour,
            // so a recycled row never keeps the colour of an earlier fund.
            if (Double.parseDouble(mutualfund.getXirr()) < 0)
                viewHolder.xirr.setTextColor(Color.RED);
            else
                viewHolder.xirr.setTextColor(Color.BLACK);

            if (Double.parseDouble(mutualfund.getAbs()) < 0)
                viewHolder.returnPercent.setTextColor(Color.RED);
            else
                viewHolder.returnPercent.setTextColor(Color.BLACK);

            // The sign comes from getNetPl, the same value the text above shows.
            if (Double.parseDouble(mutualfund.getNetPl()) < 0)
                viewHolder.netPl.setTextColor(Color.RED);
            else
                viewHolder.netPl.setTextColor(Color.GREEN);


        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return funds.size();
    }
}

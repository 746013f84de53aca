/*
 * Shows stock recommendation cards: scrip name, industry, holding period, call rate, three
 * targets, date and last price, each read by position from one StockRecomList. updateList swaps in
 * a new list by reference and redraws all rows with notifyDataSetChanged. The adapter has no click
 * handling and does not store the context argument.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.StockRecomListResponse;

import java.util.ArrayList;

public class StockRecomAdapter extends RecyclerView.Adapter<StockRecomAdapter.StockRecomViewHolder> {

    /**
     * updateList replaces this whole list. getItemCount and onBindViewHolder read whichever list
     * is current.
     */
    private ArrayList<StockRecomListResponse.StockRecomList> stocks;

    public StockRecomAdapter(ArrayList<StockRecomListResponse.StockRecomList> insuranceList, Context context) {
        this.stocks = insuranceList;
    }


    @Override
    public StockRecomAdapter.StockRecomViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_recom_list, parent, false);
        return new StockRecomAdapter.StockRecomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item difference is computed.
     */
    public void updateList(ArrayList<StockRecomListResponse.StockRecomList> insuranceList) {
        this.stocks = insuranceList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StockRecomAdapter.StockRecomViewHolder holder, int position) {


        final StockRecomListResponse.StockRecomList stockData = stocks.get(position);
        holder.scripNameText.setText(stockData.getScripName());

        // Because the label is built by concatenation, a missing industry shows as "Industry :
        // null".
        holder.industryText.setText("Industry : " + stockData.getIndustry());
        holder.holdingPeriodText.setText(stockData.getHoldingPeriod());
        // The success label is fixed text for every row and reads nothing from the item.
        holder.successText.setText("Success");

        // Appending "" makes each value a string before String.valueOf, so a number is never taken
        // as a resource id by setText, and a null value shows as "null".
        holder.firstTargetText.setText(String.valueOf(stockData.getTarget1() + ""));
        holder.rateText.setText(String.valueOf(stockData.getCallRate() + ""));
        holder.secondTargetText.setText(String.valueOf(stockData.getTarget2() + ""));
        holder.thirdTargetText.setText(String.valueOf(stockData.getTarget3() + ""));

        // The date is shown as received, without the pattern conversion the ledger and booking
        // adapters apply.
        holder.dateText.setText(stockData.getDate());
        holder.lastPriceText.setText(String.valueOf(stockData.getStockLast() + ""));

    }


    public class StockRecomViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView scripNameText;
        public AppCompatTextView successText;
        public AppCompatTextView rateText;
        public AppCompatTextView dateText;
        public AppCompatTextView industryText;
        public AppCompatTextView holdingPeriodText;
        public AppCompatTextView firstTargetText;
        public AppCompatTextView secondTargetText;
        public AppCompatTextView thirdTargetText;
        public AppCompatTextView lastPriceText;

        public StockRecomViewHolder(View view) {
            super(view);

            scripNameText = view.findViewById(R.id.txt_ScripName);
            successText = view.findViewById(R.id.txt_Success);
            rateText = view.findViewById(R.id.txt_rate);
            dateText = view.findViewById(R.id.txt_Date);
            industryText = view.findViewById(R.id.txt_Industry);
            holdingPeriodText = view.findViewById(R.id.txt_HoldingPeriod);
            firstTargetText = view.findViewById(R.id.txt_t1);
            secondTargetText = view.findViewById(R.id.txt_t2);
            thirdTargetText = view.findViewById(R.id.txt_t3);
            lastPriceText = view.findViewById(R.id.txt_StockLast);
        }
    }

}

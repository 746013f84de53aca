/*
 * Shows past orders with id, date, item count, status, delivery type and gold-point total, and
 * reports a tap on a row to the registered listener. The status text comes from fields checked in
 * order, so a cancelled flag overrides the ongoing or complete text. The displayed total depends
 * on the delivery type and splits a fixed 500 off home deliveries.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Order> orders = new ArrayList<>();
    private OnOrderClickListener listener;

    public OrderHistoryAdapter(Context context, List<Order> data) {
        this.orders = data;
        new AppPreferences(context);
    }

    /**
     * Listener to know which item has been selected
     */
    public interface OnOrderClickListener {
        void onOrderClick(View view, Order data, int position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdView, dateView, statusView;
        public AppCompatTextView priceView, noOfProductView, officeView;
        private LinearLayout layout;
        /**
         * Captured from the layout when the holder is created, before any bind changes the colour,
         * so a recycled row can go back to it.
         */
        private ColorStateList statusDefaultColors;

        public OrderViewHolder(View v) {
            super(v);
            orderIdView = (TextView) v.findViewById(R.id.order_id);
            statusView = (TextView) v.findViewById(R.id.txtStatus);
            statusDefaultColors = statusView.getTextColors();
            priceView = (AppCompatTextView) v.findViewById(R.id.price);
            dateView = (TextView) v.findViewById(R.id.date);
            layout = (LinearLayout) v.findViewById(R.id.ll1);
            noOfProductView = v.findViewById(R.id.txt_noofProduct);
            officeView = v.findViewById(R.id.txt_office);
        }
    }

    /**
     * Set listener
     */
    public void setOnOrderClickListener(OnOrderClickListener mItemClickListener) {
        // Until this is called, taps on rows do nothing.
        listener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // data is final so that the click listener below can capture it.
            final Order data = orders.get(position);

            // Set again below once the delivery type is known.
            viewHolder.priceView.setText(String.valueOf(data.getTotalGoldPoints()));
            viewHolder.dateView.setText(data.getDate());
            viewHolder.orderIdView.setText(String.valueOf(data.getOrderId()));
            viewHolder.noOfProductView.setText(String.valueOf(data.getProductItems()));
            // Status "False" means ongoing and gets a green colour. Otherwise the layout's default
            // colour is restored.
            if (data.getOrderStatus().equalsIgnoreCase("False")) {
                viewHolder.statusView.setText("Ongoing");
                viewHolder.statusView.setTextColor(Color.rgb(66,186,150));
            } else {
                viewHolder.statusView.setText("Complete");
                viewHolder.statusView.setTextColor(viewHolder.statusDefaultColors);
            }
            // String.valueOf lets a boolean true and the text True match alike. A null value
            // becomes the text null and does not match.
            if (String.valueOf(data.getISCancle()).equalsIgnoreCase("True")) {
                viewHolder.statusView.setText("Cancelled");
                viewHolder.statusView.setTextColor(viewHolder.statusDefaultColors);
            }
            if (String.valueOf(data.getIstakeFromOffice()).equalsIgnoreCase("True")) {
                viewHolder.officeView.setText("Takeaway");
                viewHolder.priceView.setText(String.valueOf(data.getTotalGoldPoints()));
            } else {
                // Home delivery shows the total minus 500, cut to an int, followed by + 500. For
                // example, a total of 1250.5 shows as 750 + 500.
                viewHolder.priceView.setText(String.valueOf((int) (data.getTotalGoldPoints() - 500.0))+" + 500");
                viewHolder.officeView.setText("Home Delivery");
            }
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the bind-time position and the order to the listener, which may
                        // be unset.
                        listener.onOrderClick(v, data, position);
                    }
                }
            });
        }

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Returns OrderViewHolder, so every bound holder passes the instanceof check in
        // onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history, parent, false);
        return new OrderViewHolder(v);
    }

}

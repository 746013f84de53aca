/*
 * Lists the items of one order, showing each item's product name, gold points, quantity and image.
 * The inflater and context come from the constructor. The inflater builds each item_order_details
 * row, and the context is passed to AppUtils.loadImage when a row is bound.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garmedor.R;
import com.garmedor.model.OrderDetails;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {

    private List<OrderDetails> orders = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list by reference, so the rows reflect its contents at each bind.
     */
    public OrderDetailsAdapter(Context context, List<OrderDetails> data) {
        this.inflater = LayoutInflater.from(context);
        this.orders = data;
        this.context = context;
    }

    class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, priceView;
        private TextView quantityView;
        public AppCompatImageView iconView;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);
            // Only the icon, title, price and quantity views are kept in fields for binding.
            iconView = (AppCompatImageView) itemView.findViewById(R.id.tvIcon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            TextView amount = (TextView) itemView.findViewById(R.id.amount);
            quantityView = itemView.findViewById(R.id.txtQty);
            ImageView image = (ImageView) itemView.findViewById(R.id.image);
            priceView = (TextView) itemView.findViewById(R.id.price);
            MaterialRippleLayout lyt_parent = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions.
        return position;
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder holder, int position) {

        OrderDetails mOrderDetails = orders.get(position);


        // The empty-string prefix turns any value into text, so a null product shows as null
        // rather than failing.
        holder.titleView.setText("" + mOrderDetails.getProduct());
        holder.priceView.setText("" + mOrderDetails.getGoldPoint());
        // Quantity is converted with toString, so getQty must not return null here.
        holder.quantityView.setText(mOrderDetails.getQty().toString());
        // The image is loaded with the constructor's context into the icon view, not the image
        // view.
        AppUtils.loadImage(context, holder.iconView, mOrderDetails.getImageUrl());
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated against parent without attaching, because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_order_details, parent, false);
        return new OrderDetailsViewHolder(view);
    }

}

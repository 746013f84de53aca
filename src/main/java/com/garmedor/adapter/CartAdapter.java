/*
 * Shows shopping-cart rows in a RecyclerView and passes delete and quantity requests to a
 * registered OnCartChangeListener instead of changing the list itself. The caller supplies the
 * list and whether rows are editable. onCreateViewHolder inflates item_shopping_cart, and
 * onBindViewHolder fills the texts and image and wires the three buttons to the row's cart item. A
 * plus tap is passed on only while quantity is below stock, and a minus tap only while quantity is
 * above one. Nothing here modifies cartItems or calls a notify method, so a new quantity appears
 * only after the listener's side updates the list and refreshes the adapter.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.model.CartResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list itself, since the constructor replaces the initial empty list, so
     * changes the caller makes show here after a notify call.
     */
    private List<CartResponse.Cart> cartItems = new ArrayList<>();
    private Context context;
    /**
     * Optional: every click handler checks it for null, so until it is set, taps do nothing except
     * show the out-of-stock toast.
     */
    private OnCartChangeListener listener;
    /**
     * When false, binding hides imageLayout, limits titles to one line and disables the ripple;
     * when true, it shows imageLayout and allows two-line titles.
     */
    private Boolean editable = true;


    public CartAdapter(Context context, boolean editable, List<CartResponse.Cart> modelList) {
        this.context = context;
        this.cartItems = modelList;
        this.editable = editable;

        new AppPreferences(context);

    }

    /**
     * Handlers read this field when tapped rather than when bound, so a listener set after rows
     * are bound still receives their clicks.
     */
    public void setOnCartChangeListener(OnCartChangeListener mListener) {
        this.listener = mListener;
    }


    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CartViewHolder) {
            final CartViewHolder viewHolder = (CartViewHolder) holder;
            final CartResponse.Cart cart = cartItems.get(position);

            // Concatenating with "" turns a null name or price into the text "null" instead of
            // throwing.
            viewHolder.titleText.setText("" + cart.getProductName());
            viewHolder.priceText.setText("" + cart.getProductPrice());
            // A quantity of 3 shows as "3 " followed by the localized items string.
            viewHolder.amountText.setText(cart.getQuantity() + " " + context.getString(R.string.items));
            viewHolder.quantityText.setText(cart.getQuantity().toString());

            AppUtils.loadImage(context, viewHolder.productImage, cart.getImage());


            AppUtils.applyClickEffect(viewHolder.deleteButton);
            AppUtils.applyClickEffect(viewHolder.addButton);
            AppUtils.applyClickEffect(viewHolder.subButton);

            // The listener gets the bound cart object rather than a position, so it identifies the
            // item to delete by object.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(cart);

                }
            });

            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity 4 with stock 5 passes the check and requests 5. At quantity 5 the
                    // next tap shows the out-of-stock toast instead.
                    int cart_qty = cart.getQuantity().intValue();
                    int item_qty = cart.getStock().intValue();

                    if (cart_qty < item_qty) {

                        // The position passed is the one captured when this row was bound.
                        if (listener != null)
                            listener.onQuantityChanged(cart, position, cart.getQuantity() + 1);
                    } else {
                        Toast.makeText(context, R.string.out_of_stock, Toast.LENGTH_LONG).show();
                    }
                }
            });

            viewHolder.subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One is the floor: taps at quantity 1 do nothing, so an item leaves the cart
                    // only through the delete button.
                    if (cart.getQuantity() > 1) {
                        if (listener != null)

                            listener.onQuantityChanged(cart, position, cart.getQuantity() - 1);
                    }

                }
            });


            // Both branches set all three properties, so a recycled holder never keeps another
            // row's visibility, line limit or ripple state.
            if (editable) {
                viewHolder.imageLayout.setVisibility(View.VISIBLE);
                viewHolder.titleText.setMaxLines(2);
                viewHolder.rippleLayout.setEnabled(true);

            } else {
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.titleText.setMaxLines(1);
                viewHolder.rippleLayout.setEnabled(false);

            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new CartViewHolder(v);
    }

    /**
     * Ids equal the row index, so an item's id changes whenever items shift position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values and
     * listeners.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        private TextView amountText;
        private TextView quantityText;
        private ImageView subButton;
        private ImageView addButton;
        public TextView priceText;
        private ImageView productImage;
        private ImageView deleteButton;
        public MaterialRippleLayout rippleLayout;
        public RelativeLayout imageLayout;


        public CartViewHolder(View itemView) {
            super(itemView);


            titleText = itemView.findViewById(R.id.title);
            amountText = itemView.findViewById(R.id.amount);

            quantityText =  itemView.findViewById(R.id.txtQty);
            subButton = itemView.findViewById( R.id.imgSub);
            addButton =  itemView.findViewById(R.id.imgAdd);

            priceText = itemView.findViewById(R.id.price);

            productImage =  itemView.findViewById(R.id.image);

            deleteButton = itemView.findViewById( R.id.imgDelete);

            rippleLayout =  itemView.findViewById(R.id.lyt_parent);
            imageLayout = itemView.findViewById(R.id.lyt_image);
            TextView goldPointText =  itemView.findViewById(R.id.txtGoldPoint);


        }
    }

    /**
     * onItemClick fires from the delete button. onQuantityChanged fires from the plus and minus
     * buttons with the proposed new quantity, which this adapter has already checked against stock
     * or against the minimum of one.
     */
    public interface OnCartChangeListener {
        public void onItemClick(CartResponse.Cart cart);

        public void onQuantityChanged(CartResponse.Cart cart, int position, int qty);
    }


}

/*
 * Shows products in a RecyclerView and renders a null list entry as an indeterminate loading row.
 * Tapping a product's magic image opens a full-width dialog with its name, gold points and first
 * image. The dialog's button adds the product to, or removes it from, the server-side cart through
 * a Retrofit call. On success, CartChangeListener receives the row position and whether the
 * product was added. Card taps go to itemClickListener when it is non-null. The single
 * productDialog field is shared by all rows, so opening a dialog closes the previous one, and the
 * cart callback dismisses whichever dialog is current.
 */
package com.garmedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.CartResponse;
import com.garmedor.model.ProductListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null entries are allowed and mark loading rows. getItemViewType and onBindViewHolder branch
     * on them.
     */
    private List<ProductListResponse.ProductGP> products = new ArrayList<>();
    private Context context;
    private CartChangeListener cartChangeListener;
    /**
     * The most recent dialog built by showProductDialog. changeCart's success path dismisses it.
     */
    private AlertDialog productDialog;
    private ItemClickListener itemClickListener;
    private AppPreferences loginSession;
    private DatabaseHelper userSession;

    /**
     * Unlike the portfolio adapters, the session helpers are created here, so they are ready
     * before any row is bound or clicked.
     */
    public ProductListAdapter(Context context, RecyclerView recyclerView, List<ProductListResponse.ProductGP> products, CartChangeListener cartChangeListener) {
        this.products = products;
        this.context = context;
        loginSession = new AppPreferences(context);
        userSession = new DatabaseHelper(context);
        this.cartChangeListener = cartChangeListener;
    }


    /**
     * Operation type 1 asks the server to add the product.
     */
    private void addProduct(int lineNumber) {
        changeCart(1, lineNumber);
    }

    /**
     * operationType 0 removes and any other value adds; only 0 and 1 are passed here. When no user
     * is logged in the method does nothing at all, with no dialog or message. The progress dialog
     * is shown before the request and hidden in both callbacks.
     */
    private void changeCart(final int operationType, final int lineNumber) {
        if (loginSession.isLoggedIn()) {
            AppUtils.showProgressDialog(context, Boolean.TRUE);
            String mobile = userSession.getUserProfile().getPhone();
            // Sends the product id as a string, the operation type, the user's phone number and
            // the device id. The product is looked up by lineNumber when the request is made.
            Call<CartResponse> callCart = ConfiguredApiClientFactory.createApi().AddProductToCart(products.get(lineNumber).getId().toString(), operationType, mobile, AppUtils.getDeviceId());
            callCart.enqueue(new Callback<CartResponse>() {
                @Override
                public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                    CartResponse res = response.body();
                    // Success requires a non-null body and a status equal to "success", ignoring
                    // case. An HTTP error response has a null body and falls through to the
                    // generic message.
                    if (res != null && res.getStatus().equalsIgnoreCase("success")) {
                        // The listener gets false for a removal (type 0) and true otherwise, with
                        // the same position that was used to pick the product.
                        if (operationType == 0) {
                            Toast.makeText(context, R.string.remove_cart, Toast.LENGTH_LONG).show();
                            cartChangeListener.onCartChanged(lineNumber, false);
                        } else {
                            Toast.makeText(context, R.string.add_cart, Toast.LENGTH_LONG).show();
                            cartChangeListener.onCartChanged(lineNumber, true);
                        }
                        // On the remove path the dialog was already dismissed before the request,
                        // so this call only matters after an add.
                        productDialog.dismiss();
                    } else {
                        Toast.makeText(context, "something wrong", Toast.LENGTH_LONG).show();
                    }
                    AppUtils.hideProgressDialog();
                }

                @Override
                public void onFailure(Call<CartResponse> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log. The toast then shows the raw message.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    AppUtils.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Dismisses any dialog still open before building a new one, because productDialog can track
     * only one. The holder argument is not read.
     */
    private void showProductDialog(final ProductViewHolder holder, final int position) {
        if (productDialog != null && productDialog.isShowing()) {
            productDialog.dismiss();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The context is cast to Activity to get its inflater, so this adapter must be constructed
        // with an Activity context.
        final View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_gp_product_dialog, null); // Get the layout Inflater
        productDialog = dialogBuilder.create();
        // Sets the window animation style on the created dialog before it is shown.
        productDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; //style id
        productDialog.setView(dialogView);

        final TextView product_name = dialogView.findViewById(R.id.name);
        final TextView product_title = dialogView.findViewById(R.id.txtTitle);
        final TextView product_sale_price = dialogView.findViewById(R.id.sale_price);
        final ImageView img_product = dialogView.findViewById(R.id.image);
        final ImageView close_btn = dialogView.findViewById(R.id.imgClose);
        MaterialRippleLayout lyt_add_cart = dialogView.findViewById(R.id.lyt_add_cart);
        final TextView tv_add_cart = dialogView.findViewById(R.id.tv_add_cart);

        final ProductListResponse.ProductGP p = products.get(position);

        product_name.setText(p.getProductName());
        product_title.setText(p.getProductName());
        // For example, 250 gold points displays as "Net Pay  250", with two spaces kept from the
        // literal.
        product_sale_price.setText("Net Pay  " + p.getGoldPoint());
        // Only the first image is loaded. With an empty image list the view keeps its layout
        // default, and the list itself must be non-null.
        if (p.getProductGPImages().size() > 0) {
            AppUtils.loadImage(context, img_product, p.getProductGPImages().get(0).getImageURL());
        }

        // The cart flag decides the button. A product not in the cart gets the add colour, label
        // and action, and one already in it gets the remove ones.
        if (!p.getIscart()) {
            lyt_add_cart.setBackgroundColor(context.getResources().getColor(R.color.colorAddCart));
            tv_add_cart.setText(R.string.bt_add_cart);

            lyt_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addProduct(position);
                }
            });
        } else {
            lyt_add_cart.setBackgroundColor(context.getResources().getColor(R.color.cardview_dark_background));
            tv_add_cart.setText(R.string.bt_remove_cart);
            lyt_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remove path shows its toast and closes the dialog before the request is
                    // sent, so any failure message appears after the dialog is gone.
                    Toast.makeText(context, R.string.bt_remove_cart, Toast.LENGTH_LONG).show();
                    productDialog.dismiss();
                    changeCart(0, position);
                }
            });
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });

        // Copies the window's current attributes, then widens the dialog to the full width with
        // height wrapped to its content. The attributes are set on the window after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(productDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        productDialog.show();
        productDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Receives the tapped view, the product, and the adapter position at tap time.
     */
    public interface ItemClickListener {
        void onItemClick(View view, ProductListResponse.ProductGP depoRate, int lineNumber);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Non-null entries get product rows, and null entries get the loading row chosen in
        // getItemViewType.
        if (holder instanceof ProductViewHolder) {
            final ProductListResponse.ProductGP p = products.get(position);
            final ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            productViewHolder.nameText.setText(p.getProductName().trim());
            // The sale price and gold point views both show getGoldPoint(), but the holder hides
            // the gold point layout, so only the sale price is visible.
            productViewHolder.salePriceText.setText(p.getGoldPoint() + "");
            productViewHolder.goldPointText.setText(p.getGoldPoint() + "");
            if (p.getProductGPImages().size() > 0) {
                AppUtils.loadImage(context, productViewHolder.imageView, p.getProductGPImages().get(0).getImageURL());
            }

            productViewHolder.magicImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later insertions. It is NO_POSITION (-1) if the row has been
                    // removed.
                    showProductDialog(productViewHolder, holder.getAdapterPosition());
                }
            });
            productViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured product p is passed along with the position looked up at click
                    // time.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, p, holder.getAdapterPosition());
                }
            });
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means a product row and 0 a loading row. onCreateViewHolder depends on these
        // two values.
        return products.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_product_raw, parent, false);
            holder = new ProductViewHolder(itemView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(v);
        }
        return holder;
    }


    /**
     * Caches a product row's views. Its constructor also fixes layout choices that hold for every
     * binding.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        private ImageView imageView;
        private TextView salePriceText;
        private TextView superMagicPointText;
        private ImageView magicImage;
        public CardView cardView;
        private RelativeLayout goldPointLayout;
        public TextView goldPointText;

        private ProductViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            salePriceText = itemView.findViewById(R.id.sale_price);
            superMagicPointText = itemView.findViewById(R.id.txtSuperMagicPoint);
            magicImage = itemView.findViewById(R.id.imgMagic);
            cardView = itemView.findViewById(R.id.cardView);
            goldPointLayout = itemView.findViewById(R.id.llGoldPoint);
            goldPointText = itemView.findViewById(R.id.txtGoldPoint);
            // The gold point group is always hidden, so goldPointText is set during binding but
            // never seen.
            goldPointLayout.setVisibility(View.GONE);
            AppUtils.applyClickEffect(magicImage);
            AppUtils.applyClickEffect(superMagicPointText);
        }
    }

    /**
     * Static because it uses no adapter state; it only exposes the spinner that binding sets to
     * indeterminate.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        private LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress_loading);
        }
    }

    /**
     * addProduct is true after a successful add and false after a successful removal. It is never
     * called on failure.
     */
    public interface CartChangeListener {
        void onCartChanged(int itemPosition, boolean addProduct);
    }
}

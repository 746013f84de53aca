/*
 * Shows the cart and lets the user remove items, change quantities and place an order. onCreate
 * sets up the toolbar and views and then calls loadCart, which asks for the cart by user id (empty
 * when logged out) and device id. Every successful cart response resets the shared state
 * (cartItems, totalPrice and redeemablePoints), and populateCart then rebuilds the adapter and
 * totals from it. Checkout goes from showPlaceOrderDialog, where the delivery choice sets
 * shippingCharge and selfPickup, to showCheckoutConfirmation and then placeOrder. An order can go
 * ahead only when redeemablePoints is at least totalPrice plus shippingCharge, and its success
 * dialog closes the activity.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;
import com.garmedor.R;
import com.garmedor.adapter.CartAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.CartResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.NetworkUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityShoppingCart extends AppCompatActivity {
    private RecyclerView cartRecycler;
    private View rootView;
    private TextView redeemableView;
    private TextView totalPriceView;
    private TextView payablePriceView;
    private TextView checkoutButton;
    private CartAdapter cartAdapter;
    private Dialog successDialog;
    /**
     * The current cart rows. Callbacks either refill this list in place or replace it, and then
     * populateCart builds a new adapter over it.
     */
    private List<CartResponse.Cart> cartItems = new ArrayList<>();
    private LinearLayout bottomMenu;
    private DatabaseHelper userSession;
    private AppPreferences authHelper;
    /**
     * Holds only the first cart load, which onDestroy cancels.
     */
    private Call<CartResponse> cartCall;
    /**
     * The body of the most recent cart, update or order response; every callback overwrites it.
     */
    private CartResponse cartResponse;
    private AlertDialog checkoutDialog;
    /**
     * Points the server reports as redeemable. They are compared with totalPrice plus
     * shippingCharge before an order is allowed.
     */
    Long redeemablePoints=0L;
    Long totalPrice=0L;
    /**
     * 0 for self pickup and 500 for home delivery. Only the radio buttons in the place-order
     * dialog set it, and it keeps its last value when the dialog is opened again.
     */
    Long shippingCharge=0L;
    /**
     * Sent with the order. It stays true until home delivery is chosen and accepted.
     */
    boolean selfPickup=true;

    LinearLayout topLayout;

    /**
     * Builds a new adapter on each call instead of notifying the old one, so it works whether
     * cartItems was refilled or replaced. An item click passes quantity 0, which updateCartItem
     * treats as removal. A quantity change passes the new count.
     */
    private void populateCart() {
        cartAdapter = new CartAdapter(this, true, cartItems);
        cartRecycler.setAdapter(cartAdapter);
        cartRecycler.setNestedScrollingEnabled(false);
        cartAdapter.setOnCartChangeListener(new CartAdapter.OnCartChangeListener() {
            @Override
            public void onItemClick(CartResponse.Cart cartItem) {
                updateCartItem(cartItem, 0);
            }

            @Override
            public void onQuantityChanged(CartResponse.Cart cartItem, int position, int qty) {
                updateCartItem(cartItem, qty);
            }
        });

        View view = findViewById(R.id.lyt_no_item);
        // An empty cart shows the empty view and hides both the top bar and the bottom checkout
        // bar.
        if (cartAdapter.getItemCount() == 0) {
            view.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }
        // The totals are refreshed from the fields, which the caller must already have updated
        // from the response.
        updateTotals();
    }

    private void loadCart() {
        AppUtils.showProgressDialog(this, Boolean.FALSE);
        // A logged-out user sends an empty user id along with the device id.
        String id = "";
        if (authHelper.isLoggedIn()) {
            id = userSession.getUserProfile().getUserId();
        }
        cartCall = ConfiguredApiClientFactory.createApi().GetCartProducts(id,AppUtils.getDeviceId());
        cartCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onFailure(Call<CartResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                try {
                    cartResponse = response.body();
                    if (cartResponse != null && cartResponse.getStatus() != null && cartResponse.getStatus().equalsIgnoreCase("success")) {

                        // Items are appended without clearing first. This load runs once, from
                        // onCreate, while cartItems is still empty.
                        cartItems.addAll(cartResponse.getCartList());
                        totalPrice=cartResponse.getAllProductsTotalPrice();
                        redeemablePoints=cartResponse.getRedeemableGP();
                        populateCart();
                    } else if (cartResponse != null && cartResponse.getStatus().equalsIgnoreCase("fail")) {

                        Toast.makeText(getApplicationContext(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        // Only this message, compared ignoring case, resets the cart to empty. Any
                        // other fail message just shows the toast, and the views stay hidden.
                        if(cartResponse.getMsg().equalsIgnoreCase("Your Cart is Empty")){
                            cartItems=new ArrayList<>();
                            totalPrice=0L;
                            redeemablePoints=0L;
                            populateCart();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }

            }
        });
    }

    /**
     * Both bars start hidden, and populateCart shows them only when there are items. These views
     * must be bound before loadCart, because its callback writes to them.
     */
    private void bindViews() {

        topLayout = findViewById(R.id.llTop);
        topLayout.setVisibility(View.GONE);
        rootView = findViewById(android.R.id.content);
        cartRecycler = findViewById(R.id.recyclerView);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        cartRecycler.setHasFixedSize(true);
        cartRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        totalPriceView = findViewById(R.id.price_total);
        redeemableView = findViewById(R.id.txtRedeemableGP);
        payablePriceView = findViewById(R.id.net_payable_price);
        checkoutButton = findViewById(R.id.txtCheckout);
        bottomMenu = findViewById(R.id.llBottomMenu);
        bottomMenu.setVisibility(View.GONE);
        AppUtils.applyClickEffect(checkoutButton);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.title_activity_cart);
        AppUtils.setStatusBarColor(this);
    }

    private void startPlaceOrder() {
        showCheckoutConfirmation();
    }

    /**
     * Sends totalPrice without the shipping charge, together with the selfPickup flag. A null body
     * or a non-success status only shows a toast, and every onResponse path hides the progress
     * dialog.
     */
    private void placeOrder() {

        AppUtils.showProgressDialog(this, Boolean.TRUE);
        String id = "";
        if (authHelper.isLoggedIn()) {
            id = userSession.getUserProfile().getUserId();
        }
        ConfiguredApiClientFactory.createApi().PlaceOrder(id,totalPrice+"",selfPickup,AppUtils.getDeviceId()).enqueue(new Callback<CartResponse>() {
            @Override
            public void onFailure(Call<CartResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_LONG).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                cartResponse = response.body();
                if (cartResponse != null && cartResponse.getStatus().equalsIgnoreCase("success")) {
                    showOrderSuccess(cartResponse);
                } else if (cartResponse != null) {
                    Toast.makeText(getApplicationContext(), cartResponse.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "something wrong", Toast.LENGTH_LONG).show();
                }
                AppUtils.hideProgressDialog();
            }

        });
    }


    /**
     * Does nothing while the cart is empty.
     */
    private void onCheckoutClicked() {
        if(cartItems.size()>0){
            showPlaceOrderDialog();
        }
    }

    /**
     * Total and payable show the same figure here. Shipping is added only inside the place-order
     * dialog.
     */
    private void updateTotals() {
        totalPriceView.setText(totalPrice+"");
        payablePriceView.setText(totalPrice+"");
        redeemableView.setText(redeemablePoints+"");
    }

    /**
     * Closes any dialog that is already open, fills the three amounts from the current fields, and
     * wires the radio buttons so that checking one unchecks the other. For example, with
     * totalPrice 1200 and redeemablePoints 1500, choosing home delivery shows a net of 1700. That
     * is more than 1500, so a toast appears and self pickup is checked again, and its listener
     * resets shippingCharge to 0 and selfPickup to true.
     */
    private void showPlaceOrderDialog() {

        // Dismissing first keeps two place-order dialogs from stacking.
        if (checkoutDialog != null && checkoutDialog.isShowing())
            checkoutDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityShoppingCart.this);
        View view = getLayoutInflater ().inflate (R.layout.place_order_dialog, null);


        this.checkoutDialog = builder.create ();
        checkoutDialog.getWindow ().getAttributes ().windowAnimations = R.style.dialog_animation; // Set animation
        this.checkoutDialog.setView (view);

        TextView txtTotalOrder = view.findViewById(R.id.txtTotalOrder);
        TextView txtPriceShipping = view.findViewById(R.id.txtPriceShipping);
        TextView txtNetPayable = view.findViewById(R.id.txtNetPayable);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        MaterialRippleLayout lytAddCart = view.findViewById(R.id.lyt_add_cart);
        AppCompatRadioButton rbSelfPickup = view.findViewById(R.id.rbSelfPickup);
        AppCompatRadioButton rbHomeDelivery = view.findViewById(R.id.rbHomeDelivery);

        txtTotalOrder.setText(totalPrice+"");
        txtPriceShipping.setText(shippingCharge+"");
        txtNetPayable.setText((totalPrice+shippingCharge)+"");

        rbSelfPickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked){
                    shippingCharge=0L;
                    txtTotalOrder.setText(totalPrice+"");
                    txtPriceShipping.setText(shippingCharge+"");
                    txtNetPayable.setText((totalPrice+shippingCharge)+"");
                    // Unchecking the other button by hand keeps the two choices exclusive; this
                    // call fires the other listener with isChecked false, which does nothing.
                    rbHomeDelivery.setChecked(false);
                    selfPickup=true;
                }
            }
        });

        rbHomeDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked){
                    shippingCharge=500L;
                    txtTotalOrder.setText(totalPrice+"");
                    txtPriceShipping.setText(shippingCharge+"");
                    txtNetPayable.setText((totalPrice+shippingCharge)+"");
                    rbSelfPickup.setChecked(false);
                    selfPickup=false;

                    // Points are checked as soon as delivery is chosen, so an unaffordable
                    // delivery is undone at once rather than at submit.
                    if(redeemablePoints<(totalPrice+shippingCharge)){
                        Toast.makeText(getApplicationContext(), "Redeemable Gold point not Sufficient for Home Delivery!!", Toast.LENGTH_LONG).show();
                        rbSelfPickup.setChecked(true);
                    }
                }
            }
        });

        imgClose.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                checkoutDialog.dismiss ();
            }
        });

        lytAddCart.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                // Checked again on submit with the current shippingCharge. When it passes, the
                // yes/no confirmation opens; the order is not sent straight away.
                if(redeemablePoints<(totalPrice+shippingCharge)){
                    Toast.makeText(getApplicationContext(), "Redeemable Gold point not Sufficient for place the order!!", Toast.LENGTH_LONG).show();
                }else{
                    startPlaceOrder();
                }
            }
        });


        // The full-width size is applied after show, on the window that is now displayed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(checkoutDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        checkoutDialog.show ();

        // Set size
        checkoutDialog.getWindow ().setAttributes (lp);
    }

    /**
     * Touching outside cannot close this dialog. Its button dismisses it and finishes the
     * activity, which takes the user away from the cart once the order succeeds.
     */
    private void showOrderSuccess(CartResponse cartResponse) {

        if (successDialog != null && successDialog.isShowing())
            successDialog.dismiss();

        successDialog = new Dialog(ActivityShoppingCart.this);
        LayoutInflater inflater = LayoutInflater.from(ActivityShoppingCart.this);
        View view = inflater.inflate(R.layout.dialog_success, null);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; // Set animation
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(view);
        successDialog.setCanceledOnTouchOutside(false);

        // The cast to AppCompatTextView assumes the layout uses that widget for both views.
        TextView contentText = (AppCompatTextView) view.findViewById(R.id.content);
        TextView dialogSave = (AppCompatTextView) view.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(dialogSave);
        contentText.setText(cartResponse.getMsg()+"");
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                finish();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(successDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        successDialog.show();

// Set size
        successDialog.getWindow().setAttributes(lp);
    }

    /**
     * Quantity 0 removes the item, and any other value sets its quantity. Both success branches
     * take the server's cart list and new totals from the response and differ only in the snackbar
     * text. The fail branch handles the empty-cart message the same way loadCart does.
     */
    private void updateCartItem(CartResponse.Cart cartItem, int qty) {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        String id = "";
        if (authHelper.isLoggedIn()) {
            id = userSession.getUserProfile().getUserId();
        }
        ConfiguredApiClientFactory.createApi().AddProductToCart(cartItem.getId(), qty, id,AppUtils.getDeviceId()).enqueue(new Callback<CartResponse>() {
            @Override
            public void onFailure(Call<CartResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_LONG).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                cartResponse = response.body();
                if (cartResponse != null && cartResponse.getStatus().equalsIgnoreCase("success")) {
                    if (qty == 0) {
                        Snackbar.make(rootView, R.string.remove_cart, Snackbar.LENGTH_SHORT).show();
                        totalPrice=cartResponse.getAllProductsTotalPrice();
                        redeemablePoints=cartResponse.getRedeemableGP();
                        // The list is cleared in place before being refilled from the response.
                        cartItems.clear();
                        cartItems.addAll(cartResponse.getCartList());
                    } else {
                        Snackbar.make(rootView, R.string.update_cart, Snackbar.LENGTH_SHORT).show();
                        totalPrice=cartResponse.getAllProductsTotalPrice();
                        redeemablePoints=cartResponse.getRedeemableGP();
                        cartItems.clear();
                        cartItems.addAll(cartResponse.getCartList());
                    }
                    populateCart();
                } else if (cartResponse != null && cartResponse.getStatus().equalsIgnoreCase("fail")) {
                    Toast.makeText(getApplicationContext(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    if(cartResponse.getMsg().equalsIgnoreCase("Your Cart is Empty")){
                        cartItems=new ArrayList<>();
                        totalPrice=0L;
                        redeemablePoints=0L;
                        populateCart();
                    }
                } else {
                    // A null body ends here and shows only a generic toast.
                    Toast.makeText(getApplicationContext(), "something wrong", Toast.LENGTH_LONG).show();
                }
                AppUtils.hideProgressDialog();
            }

        });
    }


    /**
     * Connectivity is checked only when Yes is pressed. No just closes the dialog with no other
     * action.
     */
    public void showCheckoutConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(getString(R.string.confirm_checkout));
        builder.setPositiveButton(R.string.YES, new Dialog.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int position) {
                boolean connect = NetworkUtils.isNetworkAvailable(getApplicationContext());
                if (connect) {
                    placeOrder();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_internet_text, Toast.LENGTH_LONG).show();
                }

            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_shopping_cart);
        this.userSession = new DatabaseHelper(this);
        authHelper = new AppPreferences(this);
        authHelper.getInfo();
        // The toolbar and views are set up before loadCart because its callback writes into them.
        // The checkout listener can be attached afterwards because the load runs asynchronously.
        setupToolbar();
        bindViews();
        loadCart();
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckoutClicked();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isExecuted becomes true once enqueue has run. Cancelling then makes Retrofit report
        // onFailure instead of touching views after destroy.
        if (cartCall != null && cartCall.isExecuted()) {
            cartCall.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is enabled but empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}

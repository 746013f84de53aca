/*
 * Shows a two-column grid of products fetched from the server and keeps a cart-count badge in the
 * toolbar up to date. Each onResume reloads both the product list and the cart count. The cart
 * count is also requested when the options menu is built and whenever the adapter reports that an
 * item's cart state changed. Product replies replace the contents of the shared products list the
 * adapter was built on, then toggle the empty placeholder and the bottom bar that opens the
 * shopping cart. Cart replies set the badge to the size of the returned cart list, or hide it.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.ProductListAdapter;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.CartResponse;
import com.garmedor.model.ProductListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GPProductListActivity extends AppCompatActivity {

    /**
     * Holds only the latest product request, because each loadProducts call overwrites it, so
     * onDestroy can cancel only that one.
     */
    private Call<ProductListResponse> productCall;
    /**
     * Overwritten by every loadCartCount call (from onResume, menu creation and each cart change),
     * so only the most recent cart request is kept.
     */
    private Call<CartResponse> cartCall;
    private DatabaseHelper databaseHelper;
    private ProductListAdapter productAdapter;
    /**
     * Changed in place with clear and addAll rather than reassigned, so the instance handed to the
     * adapter in onCreate is the one that gets updated.
     */
    private ArrayList<ProductListResponse.ProductGP> products = new ArrayList<>();
    private RecyclerView productRecycler;
    /**
     * Stays null until onCreateOptionsMenu finds it inside the cart action view; cart replies
     * write the count here.
     */
    public TextView cartCountView;
    private View bottomBar;
    private CartResponse cartResponse;
    private List<CartResponse.Cart> cartItems = new ArrayList<>();
    private AppPreferences appPreferences;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("GP Product");
        AppUtils.setStatusBarColor(this);
    }

    /**
     * Shows a progress dialog, then requests the product list using the stored user id and the
     * device id as token. The dialog is closed in finally on any response and in onFailure, so it
     * never stays open. A non-success reply leaves the current list and views unchanged.
     */
    private void loadProducts() {
        AppUtils.showProgressDialog(GPProductListActivity.this, Boolean.TRUE);
        final API apiEndpointInterface = ConfiguredApiClientFactory.createApi();
        // Needs a stored user profile; unlike loadCartCount there is no login check before reading
        // it.
        String userId = databaseHelper.getUserProfile().getUserId();
        String authToken= AppUtils.getDeviceId();
        productCall = apiEndpointInterface.ProductGPList(userId,authToken);
        productCall.enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductListResponse> call, @NonNull Response<ProductListResponse> response) {
                try {
                    ProductListResponse resource = response.body();
                    if (null != resource && resource.getStatus().equalsIgnoreCase("success")) {
                        // Clearing first makes a reload replace the grid instead of appending
                        // duplicates.
                        products.clear();
                        products.addAll(resource.getProductGPList());
                        productAdapter.notifyDataSetChanged();
                        // Runs after the adapter is notified, so the item count it checks reflects
                        // the new list.
                        updateEmptyView(resource);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductListResponse> call, @NonNull Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Decides from the adapter's count, not from the response. With 0 items the placeholder is
     * shown and the cart bar hidden; otherwise the reverse.
     */
    private void updateEmptyView(@NonNull ProductListResponse schemeListResponce) {
        View noItem = findViewById(R.id.lyt_no_item);
        if (productAdapter.getItemCount() == 0) {
            noItem.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } else {
            noItem.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpproduct_list);
        databaseHelper = new DatabaseHelper(getApplicationContext());
        appPreferences = new AppPreferences(this);
        setupToolbar();
        bottomBar = findViewById(R.id.llBottom);
        productRecycler = findViewById(R.id.rvProduct);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        productRecycler.setLayoutManager(layoutManager);
        // Adds 10 px on every side of each cell, so neighbouring cells end up 20 px apart and the
        // outer edges 10 px.
        productRecycler.addItemDecoration(new SpacingItemDecoration(10));
        // When a cell's cart toggle fires, the item's flag is set and only that cell is redrawn.
        // The count is then fetched again from the server rather than adjusted locally.
        productAdapter = new ProductListAdapter(this, productRecycler, products, new ProductListAdapter.CartChangeListener() {
            @Override
            public void onCartChanged(int position, boolean isCart) {
                products.get(position).setIscart(isCart);
                productAdapter.notifyItemChanged(position);
                loadCartCount();
            }
        });
        productRecycler.setAdapter(productAdapter);
        productRecycler.setHasFixedSize(true);
        // The bottom bar is a second way into the shopping cart, besides the toolbar cart action.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityShoppingCart.class));
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gpproduct_list, menu);

        final MenuItem cart = menu.findItem(R.id.action_cart);
        View actionView = cart.getActionView();
        // The badge lives in the action view's layout. loadCartCount runs right after so it gets a
        // value as soon as it exists.
        cartCountView = (TextView) actionView.findViewById(R.id.txtCount);
        loadCartCount();

        // A custom action view takes the click itself, so it is routed back through
        // onOptionsItemSelected to reach the cart branch.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cart);
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending calls are cancelled here so no reply reaches the screen after it is gone.
        if (productCall != null && productCall.isExecuted()) {
            productCall.cancel();
        }
        if (cartCall != null && cartCall.isExecuted()) {
            cartCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_cart) {
            startActivity(new Intent(this, ActivityShoppingCart.class));
        }
        // The superclass result is returned even for the home and cart items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on returning from the cart screen, so cart changes made there show up
        // in the flags and the badge.
        loadProducts();
        loadCartCount();
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * Requests the cart with an empty user id when not logged in, otherwise with the profile's id.
     * The device id is always sent as the token. It never touches the progress dialog.
     */
    public void loadCartCount() {
        final API apiEndpointInterface = ConfiguredApiClientFactory.createApi();
        String userId="";
        if(appPreferences.isLoggedIn())
           userId = databaseHelper.getUserProfile().getUserId();

        String authToken= AppUtils.getDeviceId();
        cartCall = apiEndpointInterface.GetCartProducts(userId,authToken);
        cartCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                try {
                    cartResponse = response.body();
                    // Unlike the product reply, a null status is checked here before comparing it.
                    if (null != cartResponse && cartResponse.getStatus()!=null && cartResponse.getStatus().equalsIgnoreCase("success")) {
                        cartItems.addAll(cartResponse.getCartList());
                        // The badge shows the list size: 3 returned items show "3", while 0 hides
                        // the badge.
                        int count = cartResponse.getCartList().size();
                        if (count == 0) {
                            cartCountView.setVisibility(View.GONE);
                        } else {
                            cartCountView.setVisibility(View.VISIBLE);
                            cartCountView.setText(Integer.toString(count));
                        }

                    } else {
                        // Any non-success reply hides the badge instead of leaving an old count.
                        cartCountView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This method never shows progress, so the spinner from loadProducts is left for
                // that load to close.
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                Logger.error("onFailure", t.getMessage());
            }
        });
    }

}

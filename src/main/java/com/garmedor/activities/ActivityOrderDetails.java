/*
 * Shows the items of one order in a list. onCreate sets up the toolbar and list, reads the
 * "OrderId" extra, and calls fetchOrderDetails, which enqueues a Retrofit request. A "success"
 * reply appends the order's cart list to cartItems, and showOrderItems then builds the adapter and
 * switches between the empty view and the content. A "fail" reply shows the server message as a
 * toast. The progress dialog shown before the request is hidden in both callbacks, and onDestroy
 * cancels a request that is still pending.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.CartAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.CartResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOrderDetails extends AppCompatActivity {
    /**
     * The list the adapter is built over; the callback appends to it, or replaces it with a new
     * empty list, before each call to showOrderItems.
     */
    private List<CartResponse.Cart> cartItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private CartAdapter adapter;
    LinearLayout bottomLayout;
    private CartResponse cartResponse;
    private LinearLayout contentLayout;
    private AppPreferences preferences;
    private DatabaseHelper sessionManager;
    private Call<CartResponse> orderCall;


    /**
     * Builds a new adapter each time, so the list shows whatever cartItems refers to at that
     * moment; setupRecyclerView must run first so the views used here are not null.
     */
    private void showOrderItems() {
        // Set up the RecyclerView
        adapter = new CartAdapter(this, true, cartItems);
        recyclerView.setAdapter(adapter);
        this.recyclerView.setNestedScrollingEnabled(false);

        // Show/hide empty view based on item count
        View emptyView = findViewById(R.id.lyt_no_item);
        // With zero items, the empty view is shown and both the list container and the bottom bar
        // are hidden; with one or more, the reverse.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
    private void fetchOrderDetails(String orderId) {
        // Both the response path and onFailure hide this dialog again.
        AppUtils.showProgressDialog(this, Boolean.valueOf(false));

        if (preferences.isLoggedIn()) {
            sessionManager.getUserProfile().getUserId();
        }

        // Asks for the order this screen was given (extra "OrderId").
         // Kept so onDestroy can cancel the request if the screen closes first.
        orderCall = ConfiguredApiClientFactory.createApi().GetOrderDetails(orderId,AppUtils.getDeviceId());
        orderCall.enqueue(new Callback<CartResponse>() {
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                try {
                    ActivityOrderDetails.this.cartResponse = response.body();
                    boolean isSuccess = true;
                    // The status is compared ignoring case, so "SUCCESS" counts too; a null body
                    // or a null status counts as not successful.
                    if (ActivityOrderDetails.this.cartResponse == null || ActivityOrderDetails.this.cartResponse.getStatus() == null || !ActivityOrderDetails.this.cartResponse.getStatus().equalsIgnoreCase("success")) {
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        // addAll appends rather than replaces, so the list holds one copy only
                        // because this request runs once, from onCreate. A null cart list throws
                        // here; the exception is caught below and the dialog is still hidden.
                        ActivityOrderDetails.this.cartItems.addAll(ActivityOrderDetails.this.cartResponse.getCartList());
                        ActivityOrderDetails.this.showOrderItems();
                    } else if (ActivityOrderDetails.this.cartResponse != null && ActivityOrderDetails.this.cartResponse.getStatus().equalsIgnoreCase("fail")) {
                        Toast.makeText(ActivityOrderDetails.this.getApplicationContext(), ActivityOrderDetails.this.cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        // Only this message, matched ignoring case, resets the list and shows the
                        // empty view; any other "fail" message only shows the toast.
                        if (ActivityOrderDetails.this.cartResponse.getMsg().equalsIgnoreCase("Your Cart is Empty")) {
                            ActivityOrderDetails.this.cartItems = new ArrayList<>();
                            ActivityOrderDetails.this.showOrderItems();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    AppUtils.hideProgressDialog();
                    throw th;
                }
                AppUtils.hideProgressDialog();
            }

            // This runs on a network error or a cancelled call. It only logs and hides the dialog,
            // and the user sees no message.
            public void onFailure(Call<CartResponse> call, Throwable th) {
                Logger.log("onFailure", th.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupRecyclerView() {
        findViewById(android.R.id.content);
        recyclerView = findViewById(R.id.recyclerView);
        // The list's container and the bottom bar, which showOrderItems shows or hides.
        contentLayout = findViewById(R.id.lyt_content);
        bottomLayout = findViewById(R.id.llBottomMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private  void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("OrderDetails");
        AppUtils.setStatusBarColor(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Keeps "0" when the Intent has no extras; if extras exist but lack "OrderId",
     * Bundle.getString returns null.
     */
    String orderId = "0";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_details);
        sessionManager = new DatabaseHelper(this);
        preferences = new AppPreferences(this);
        preferences.getInfo();

         setupToolbar();
        setupRecyclerView();

        // Retrieve OrderId from Intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("OrderId");
        }

        fetchOrderDetails(orderId);
    }

    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once the call has been enqueued; cancelling it makes Retrofit report
        // it through onFailure.
        if (this.orderCall != null && this.orderCall.isExecuted()) {
            this.orderCall.cancel();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true without adding any items, so the options menu is shown with nothing in it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

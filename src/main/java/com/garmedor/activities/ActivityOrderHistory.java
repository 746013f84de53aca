/*
 * Lists the logged-in user's past orders and shows a dialog with one order's line items when a row
 * is tapped. onCreate sets up the toolbar and list, then calls fetchOrderHistory. It requests
 * orders for the user id from the stored profile and the device id. A "success" reply goes to
 * showOrders, which builds the adapter and routes row taps to showOrderDetailsDialog. The progress
 * dialog is hidden in both callbacks, and onDestroy cancels the request.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.OrderDetailsAdapter;
import com.garmedor.adapter.OrderHistoryAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.Order;
import com.garmedor.model.OrderResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOrderHistory extends AppCompatActivity {
    private OrderHistoryAdapter orderAdapter;
    private DatabaseHelper sessionManager;
    private Call<OrderResponse> orderCall;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<Order> orderList = new ArrayList<>();// Initialize the list directly

    /**
     * The dialog can't be dismissed by a touch outside or by normal cancel; only the back key,
     * through the key listener, or the close image dismiss it.
     */
    private void showOrderDetailsDialog(Order order, int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_order_details);
        // The window's current attributes are copied so that only the width and height change: the
        // dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes every key, so other keys do nothing
                // while the dialog is up.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        RecyclerView detailsRecyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityOrderHistory.this));
        // The nested list shows the tapped order's own detail list, passed straight to the
        // adapter.
        detailsRecyclerView.setAdapter(new OrderDetailsAdapter(this, order.getOrderDetails()));
        detailsRecyclerView.setHasFixedSize(true);
        detailsRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((ImageView) dialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The copied attributes, with full width, are set on the dialog window once the dialog is
        // shown.
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void showOrders(List<Order> orders) {
        // A new adapter is built for each call, and the click listener is then attached to that
        // adapter.
        orderAdapter = new OrderHistoryAdapter(this, orders);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        orderAdapter.setOnOrderClickListener(new OrderHistoryAdapter.OnOrderClickListener() {
            public void onOrderClick(View view, Order obj, int position) {
                showOrderDetailsDialog(obj, position);
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order History");
    }

    private void onRequestFailed() {

    }

    private void fetchOrderHistory() {
        AppUtils.showProgressDialog(this, true);
        // Needs a stored user profile, since the user id is read from it while the request is
        // built; the call is kept so onDestroy can cancel it.
        this.orderCall = ConfiguredApiClientFactory.createApi().getProductOrderHistory( sessionManager.getUserProfile().getUserId(),AppUtils.getDeviceId());
        this.orderCall.enqueue(new Callback<OrderResponse>() {
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                OrderResponse orderResponse = response.body();
                // A reply with a body but no "success" status shows a toast; a null body shows
                // nothing. In both cases the list stays empty and the dialog is hidden below.
                if (orderResponse == null || !orderResponse.getStatus().equalsIgnoreCase("success")) {
                    if (orderResponse != null) {
                        Toast.makeText(ActivityOrderHistory.this, "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showOrders(orderResponse.getOrder());
                }
                AppUtils.hideProgressDialog();
            }

            public void onFailure(Call<OrderResponse> call, Throwable th) {
                Logger.log("onFailure", th.getMessage());
                AppUtils.hideProgressDialog();
                // A cancelled call, such as one cancelled in onDestroy, returns here once the
                // dialog is hidden, without reaching onRequestFailed.
                if (call.isCanceled()) {
                    return;
                }
                onRequestFailed();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        sessionManager = new DatabaseHelper(this);
        setupToolbar();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        fetchOrderHistory();
    }

    @Override
    protected void onDestroy() {
        // Any call that exists is cancelled, whether or not it has finished, before the activity's
        // own teardown runs.
        if (orderCall != null) {
            orderCall.cancel();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

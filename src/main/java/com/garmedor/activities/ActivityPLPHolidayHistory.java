/*
 * Lists the signed-in user's holiday bookings in a RecyclerView, fetched from the remote API.
 * onCreate sets up the toolbar and the list, then calls loadBookings, which sends one request
 * keyed by the stored user id and the device id while a progress dialog shows. A successful
 * response passes the booking list to showBookings. A response with no body, or a failure that was
 * not cancelled, opens a retry dialog whose positive button calls loadBookings again. The
 * in-flight call is kept in a field so onDestroy can cancel it, and a cancelled call raises no
 * error dialog.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.HolidayBookingAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.HolidayBookingListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPLPHolidayHistory extends AppCompatActivity {

    private ActionBar actionBar;
    private DatabaseHelper sessionManager;
    private HolidayBookingAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the last dialog built by showNoInternetDialog, so a second error while it is still on
     * screen does not stack another dialog.
     */
    private Dialog dialog = null;
    /**
     * Holds the latest request so onDestroy can cancel it; each loadBookings call replaces it with
     * a new one.
     */
    private Call<HolidayBookingListResponse> bookingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_history);
        sessionManager = new DatabaseHelper(this);
        setupToolbar();
        setupRecyclerView();
        loadBookings();

    }

    /**
     * Builds a new adapter on every successful load, so a retry replaces the whole list rather
     * than adding to it. The empty-state layout is shown only when the adapter reports zero items,
     * for example a "success" response with an empty list.
     */
    private void showBookings(List<HolidayBookingListResponse.BookingList> bookingList) {
        // Initialize the adapter
        adapter = new HolidayBookingAdapter(this, bookingList);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        View lytNoItem = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lytNoItem.setVisibility(View.VISIBLE);
        } else {
            lytNoItem.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // Initialize RecyclerView
        recyclerView = findViewById(R.id.rvLedger);

        // Set up RecyclerView with a LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        // Add a divider between items
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

    }

    private void setupToolbar() {
        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Holiday History");
        AppUtils.setStatusBarColor(this);
    }

    private void showLoadError() {
        // Picks the message from current connectivity: the generic load-failure text when a
        // network is available, the no-internet text when not. Both open the same retry dialog.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showError(R.string.msg_failed_load_data);
        } else {
            showError(R.string.no_internet_text);
        }
    }

    private void loadBookings() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);

        bookingCall = ConfiguredApiClientFactory.createApi().PLPHolidayBookingList(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId());

        bookingCall.enqueue(new Callback<HolidayBookingListResponse>() {
            @Override
            public void onResponse(Call<HolidayBookingListResponse> call, Response<HolidayBookingListResponse> response) {
                HolidayBookingListResponse bookings = response.body();
                // Handles three outcomes. A body whose status is "success" (compared without
                // regard to case) shows the list. A body with any other status shows the server's
                // own message as a toast and offers no retry. No body at all, as with an HTTP
                // error, opens the retry dialog.
                if (bookings != null && bookings.getStatus().equalsIgnoreCase("success")) {
                    showBookings(bookings.getBookingList());
                } else if (bookings != null) {
                    Toast.makeText(getApplicationContext(), bookings.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    showLoadError();
                }
                // Hides the progress dialog after every branch, including the toast and error
                // branches.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<HolidayBookingListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                // onDestroy cancels the call, and Retrofit then reports it through onFailure;
                // checking isCanceled keeps a dialog from opening for an activity that is being
                // destroyed.
                if (!call.isCanceled()) showLoadError();
            }
        });
    }


    private void showError(int msgId) {
        showNoInternetDialog(msgId);
    }

    @Override
    protected void onDestroy() {
        if (bookingCall != null) bookingCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showNoInternetDialog(int title) {
        // Returns early while a dialog from an earlier error is still showing, so repeated
        // failures show at most one dialog.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new DialogFactory(this).createConfirmDialog(title, R.string.msg_no_internet, R.string.TRY_AGAIN, R.string.CLOSE, R.drawable.img_no_internet, new DialogActionListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                // Dismisses the dialog first, then starts a fresh request with its own progress
                // dialog.
                loadBookings();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

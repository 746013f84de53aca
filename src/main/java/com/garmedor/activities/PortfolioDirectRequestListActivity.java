/*
 * Loads a list of portfolio doctor requests from the API once, when the activity is created, and
 * shows it in a vertical list. A placeholder appears when the list comes back empty. onCreate
 * builds the adapter over the requestList field before loadRequests runs, so the callback only
 * refills that list in place, notifies the adapter and updates the placeholder. The call is kept
 * in a field so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.PortfolioDirectAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PortfolioDoctorRequestListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortfolioDirectRequestListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private PortfolioDirectAdapter adapter;
    private Call<PortfolioDoctorRequestListResponse> call;
    /**
     * The adapter holds this same list by reference. It is cleared and refilled, never replaced.
     */
    private List<PortfolioDoctorRequestListResponse.PortfolioList> requestList = new ArrayList<>();

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.title_activity_portfolio_doctor_request_history);
        AppUtils.setStatusBarColor(this);
    }

    private void loadRequests() {
        // Hidden again by onFailure, or by the finally block of onResponse.
        AppUtils.showProgressDialog(PortfolioDirectRequestListActivity.this, true);

        call= ConfiguredApiClientFactory.createApi().PortfolioDoctorList(null,AppUtils.getDeviceId(),"","","");
        call.enqueue(new Callback<PortfolioDoctorRequestListResponse>() {
            @Override
            public void onFailure(Call<PortfolioDoctorRequestListResponse> call, Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<PortfolioDoctorRequestListResponse> call, Response<PortfolioDoctorRequestListResponse> response) {
                try {
                    PortfolioDoctorRequestListResponse obj = response.body();
                    // A null body, a status other than "success", or any exception leaves the old
                    // list and placeholder untouched. A null status throws here and is caught
                    // below.
                    if ((obj != null) && obj.getStatus().equalsIgnoreCase("success")) {
                        requestList.clear();
                        requestList.addAll(obj.getPortfolioList());
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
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
     * Reads the adapter's count, so it must run after notifyDataSetChanged. It is called only
     * after a successful response, so a failed load leaves the placeholder as the layout defines
     * it.
     */
    private void updateEmptyView() {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_request_list);

        initToolbar();
        new DatabaseHelper(this);

        // This layout's list view uses the rvLedger id.
        recyclerView = (RecyclerView) findViewById(R.id.rvLedger);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PortfolioDirectAdapter(getApplicationContext(), requestList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        loadRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed while the request is still pending, cancelling it keeps the
        // callback from working on this activity's views.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like back.
        if (id == android.R.id.home) {
            PortfolioDirectRequestListActivity.super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

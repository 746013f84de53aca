/*
 * Requests the list once in onCreate, copies a successful result into requestList, which
 * PortfolioRequestAdapter reads directly, and then toggles the no-item layout from the adapter's
 * count. The pending Retrofit call is kept in a field so that onDestroy can cancel it if the
 * screen closes before the answer arrives.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.PortfolioRequestAdapter;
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

/**
 * The logged-in user's Portfolio-Doctor requests (Insurance/PortfolioDoctorList), optionally
 * narrowed by the "segment", "category" and "type" extras; missing extras are sent empty.
 */
public class PortfolioRequestListActivity extends AppCompatActivity {

    private PortfolioRequestAdapter adapter;
    /**
     * Held so that onDestroy can cancel the request.
     */
    private Call<PortfolioDoctorRequestListResponse> call;
    /**
     * Shared with the adapter and refilled in place, never replaced, so the adapter keeps seeing
     * the current entries.
     */
    private List<PortfolioDoctorRequestListResponse.PortfolioList> requestList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_request_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_portfolio_doctor_request_history);

        RecyclerView recyclerView = findViewById(R.id.rvLedger);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PortfolioRequestAdapter(this, requestList);
        recyclerView.setAdapter(adapter);
        loadRequests();
    }

    /**
     * Absent extras come back as null and are turned into empty strings; for example, with no
     * "category" extra the request sends "" for category.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private void loadRequests() {
        AppUtils.showProgressDialog(this, true);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        call = ConfiguredApiClientFactory.createApi().PortfolioDoctorList(userId, AppUtils.getDeviceId(),
                extra("segment"), extra("category"), extra("type"));
        call.enqueue(new Callback<PortfolioDoctorRequestListResponse>() {
            @Override
            public void onResponse(Call<PortfolioDoctorRequestListResponse> call, Response<PortfolioDoctorRequestListResponse> response) {
                AppUtils.hideProgressDialog();
                PortfolioDoctorRequestListResponse obj = response.body();
                // A body without status "success" (in any case), or with a null list, keeps
                // whatever is already shown.
                if (obj != null && "success".equalsIgnoreCase(obj.getStatus()) && obj.getPortfolioList() != null) {
                    requestList.clear();
                    requestList.addAll(obj.getPortfolioList());
                    adapter.notifyDataSetChanged();
                }
                // This runs after every response, rejected ones included, so an empty first load
                // shows the no-item layout; a network failure goes to onFailure and never reaches
                // this line.
                findViewById(R.id.lyt_no_item).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<PortfolioDoctorRequestListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, Retrofit reports the call through onFailure instead of onResponse, so a
        // late answer does not refill the list of a destroyed screen.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lists the user's gold redemption history in a vertical list. The list is requested once in
 * onCreate, with a progress dialog shown until the reply or failure arrives. A success reply
 * replaces the contents of the redemptions list that backs the adapter, then shows or hides the
 * empty placeholder. The request is kept in a field so onDestroy can cancel it. The toolbar's home
 * button goes back.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.GoldRedemptionAdapter;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.GoldRedemptionListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GPRedeemListActivity extends AppCompatActivity {
    private DatabaseHelper databaseHelper;
    private RecyclerView redeemRecycler;
    private GoldRedemptionAdapter goldRedemptionAdapter;
    private ArrayList<GoldRedemptionListResponse.GoldRedemptionList> redemptions = new ArrayList<>();
    /**
     * Set in loadRedemptions so onDestroy can cancel it while it is still pending.
     */
    private Call<GoldRedemptionListResponse> redeemCall;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.title_activity_redeem_history);
        AppUtils.setStatusBarColor(this);
    }

    /**
     * Fetches redemptions for the stored user, with the device id as token. The dialog is closed
     * in finally and in onFailure, so it closes whether the reply succeeds, fails or throws.
     */
    private void loadRedemptions() {
        AppUtils.showProgressDialog(GPRedeemListActivity.this, Boolean.TRUE);
        final API apiEndpointInterface = ConfiguredApiClientFactory.createApi();
        // Requires a stored user profile; no login check is made first.
        String userId = databaseHelper.getUserProfile().getUserId();
        String authToken= AppUtils.getDeviceId();
        redeemCall = apiEndpointInterface.GoldRedemptionList(userId,authToken);
        redeemCall.enqueue(new Callback<GoldRedemptionListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GoldRedemptionListResponse> call, @NonNull Response<GoldRedemptionListResponse> response) {
                try {
                    GoldRedemptionListResponse resource = response.body();
                    if (null != resource && resource.getStatus().equalsIgnoreCase("success")) {
                        // Clearing before addAll makes the list mirror the reply rather than grow
                        // on each load.
                        redemptions.clear();
                        redemptions.addAll(resource.getGoldRedemptionList());
                        goldRedemptionAdapter.notifyDataSetChanged();
                        // Called after the adapter is notified so its item count is current.
                        updateEmptyView(resource);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoldRedemptionListResponse> call, @NonNull Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Toggles only the placeholder from the adapter's count; this screen has no bottom bar to
     * hide.
     */
    private void updateEmptyView(@NonNull GoldRedemptionListResponse  goldRedemptionListResponse) {
        View noItem = findViewById(R.id.lyt_no_item);
        if (goldRedemptionAdapter.getItemCount() == 0) {
            noItem.setVisibility(View.VISIBLE);
        }else{
            noItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpredeem_list);
        databaseHelper = new DatabaseHelper(getApplicationContext());
        setupToolbar();

        redeemRecycler = findViewById(R.id.rvRedeem);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        redeemRecycler.setLayoutManager(linearLayoutManager);
        goldRedemptionAdapter = new GoldRedemptionAdapter(getApplicationContext(), redemptions);
        redeemRecycler.setAdapter(goldRedemptionAdapter);
        redeemRecycler.setHasFixedSize(true);

        // The only place the list loads, so returning to this screen does not refresh it.
        loadRedemptions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items of its own; the home
        // arrow comes from the action bar setup.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An enqueued call reports isExecuted as true, so a pending request is cancelled here.
        if (redeemCall != null && redeemCall.isExecuted()) {
            redeemCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lists indirect referral entries for the stored user and shows credit, debit and net totals in a
 * footer. The list is requested once in onCreate. A success reply replaces the contents of the
 * referrals list that backs the adapter, then updateTotals sums the entries by payment type. It
 * shows the header and footer, or the empty placeholder when there are no entries. onDestroy
 * cancels the request if one was made.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.GoldIndirectReferralAdapter;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.GoldIndirectReferrelListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldIndirectReferalListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView ledgerRecycler;
    private GoldIndirectReferralAdapter indirectAdapter;
    private ArrayList<GoldIndirectReferrelListResponse.GoldIndirectReferrelList> referrals = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the reply.
     */
    private Call<GoldIndirectReferrelListResponse> indirectCall;
    private AppCompatTextView creditTotalView,debitTotalView,totalView;
    /**
     * Running sums that updateTotals only adds to and never resets, so they are right only for the
     * single load onCreate makes.
     */
    private double creditTotal =0.0,debitTotal=0.0;
    private DatabaseHelper databaseHelper;
    private LinearLayout bottomLayout,headerLayout;

    private void loadReferrals() {
        AppUtils.showProgressDialog(GoldIndirectReferalListActivity.this, Boolean.TRUE);
        final API apiEndpointInterface = ConfiguredApiClientFactory.createApi();
        String userId = databaseHelper.getUserProfile().getUserId();
        String authToken= AppUtils.getDeviceId();
        indirectCall = apiEndpointInterface.GoldIndirectList(userId,authToken);
        indirectCall.enqueue(new Callback<GoldIndirectReferrelListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GoldIndirectReferrelListResponse> call, @NonNull Response<GoldIndirectReferrelListResponse> response) {
                // The dialog is closed before the body is read, so it closes even if parsing
                // throws below.
                AppUtils.hideProgressDialog();
                try {
                    GoldIndirectReferrelListResponse resource = response.body();
                    // Both a null body and a null status are treated as failure and leave the
                    // screen unchanged.
                    if (null != resource && resource.getStatus()!=null && resource.getStatus().equalsIgnoreCase("success")) {
                        referrals.clear();
                        referrals.addAll(resource.getGoldIndirectReferrelList());
                        indirectAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged so the adapter count it checks matches
                        // the new list.
                        updateTotals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoldIndirectReferrelListResponse> call, @NonNull Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Indirect Referral List");
    }

    /**
     * With no entries, shows the placeholder and hides the header and footer. Otherwise it adds
     * each entry's amount to credit or debit and writes the totals.
     */
    private void updateTotals() {
        View noItem = findViewById(R.id.lyt_no_item);
        if(indirectAdapter.getItemCount()==0) {
            noItem.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

        }else {
            // Payment type 2 counts as credit, everything else as debit
            for (int i = 0; i < referrals.size(); i++) {
                // Example: a type-2 entry of 150.4 and a type-1 entry of 50.6 give credit 150.4
                // and debit 50.6, shown as 150 and 51.
                if (referrals.get(i).getPaymentTypeId() == 2)
                    creditTotal += referrals.get(i).getAmount();
                else
                    debitTotal += referrals.get(i).getAmount();
            }
            creditTotalView.setText("" + Math.round(creditTotal));
            debitTotalView.setText("" + Math.round(debitTotal));
            // The net is the difference of the rounded totals, so the example above shows " 99",
            // not the 100 that rounding 99.8 gives. The text starts with a space.
            totalView.setText(" " + (Math.round(creditTotal) - Math.round(debitTotal)));
            noItem.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indirect_referal_list);
        setupToolbar();
        databaseHelper = new DatabaseHelper(getApplicationContext());
        new AppPreferences(getApplicationContext());
        ledgerRecycler = findViewById(R.id.rvLedger);
        creditTotalView = findViewById(R.id.txtCreditTotal);
        debitTotalView = findViewById(R.id.txtDebitTotal);
        totalView = findViewById(R.id.txtTotal);
        bottomLayout = findViewById(R.id.llBottom);
        headerLayout = findViewById(R.id.llHeader);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ledgerRecycler.setLayoutManager(layoutManager);
        indirectAdapter = new GoldIndirectReferralAdapter(getApplicationContext(), referrals);
        ledgerRecycler.setAdapter(indirectAdapter);
        ledgerRecycler.setHasFixedSize(true);

        // Runs after the adapter is attached, so the reply always has an adapter to notify.
        loadReferrals();
    }

    @Override
    protected void onDestroy() {
        // Cancels whenever a request exists, with no isExecuted check, and does so before
        // super.onDestroy.
        if (indirectCall != null) {
            indirectCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

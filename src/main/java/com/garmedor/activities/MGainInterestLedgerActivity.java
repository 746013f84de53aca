/*
 * Loads the logged-in user's M-Gain interest entries and shows them as a list with a summed total
 * underneath. onCreate binds the views, hides the header and footer, attaches an adapter built
 * over interestList, then starts one Retrofit request keyed by the stored user ID and API token.
 * On a "success" reply the list is refilled in place and refreshViews chooses between the empty
 * placeholder and the header, list and total footer. The progress indicator shown before the
 * request is hidden on every outcome, and a started request is cancelled when the activity is
 * destroyed.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.InterestLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.MGainInterestResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MGainInterestLedgerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView ledgerList;
    private InterestLedgerAdapter adapter;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;

    private AppCompatTextView creditTotalText;

    private DatabaseHelper session;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter reading the old one.
     */
    private ArrayList<MGainInterestResponse.MGainInterest> interestList = new ArrayList<>();
    private DecimalFormat dF = new DecimalFormat("##");

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private Call<MGainInterestResponse> interestCall;

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("M-Gain Interest Ledger");
    }

    private void fetchInterestList() {
        AppUtils.showProgressDialog(MGainInterestLedgerActivity.this, true);
        // Needs a stored user profile in the session, since its user ID is read directly.
        interestCall = ConfiguredApiClientFactory.createApi().MGainInterestList(session.getUserProfile().getUserId(), AppUtils.getDeviceId());
        interestCall.enqueue(new Callback<MGainInterestResponse>() {
            @Override
            public void onResponse(Call<MGainInterestResponse> call, Response<MGainInterestResponse> response) {
                try {
                    MGainInterestResponse responseData = response.body();
                    if (responseData != null) {
                        // Any other status, compared ignoring case, leaves the previous list and
                        // views unchanged.
                        if (responseData.getStatus().equalsIgnoreCase("success")) {
                            interestList.clear();
                            interestList.addAll(responseData.getMGainInterest());
                            adapter.notifyDataSetChanged();
                            refreshViews(responseData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the progress indicator is hidden even when reading the reply
                    // throws.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MGainInterestResponse> call, Throwable t) {
                // On a network or conversion failure the message is only logged, so on the first
                // load the header and footer stay hidden as set in onCreate.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void refreshViews(MGainInterestResponse response) {
        View mLLNoItemView = findViewById(R.id.lyt_no_item);
        // The adapter count reflects interestList because both share the same list.
        if (adapter.getItemCount() == 0) {
            mLLNoItemView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // Sums every entry's amount, e.g. 120.5 and 79.5 give 200.0, which
            // AppUtils.formatAmount turns into the footer text.
            Double tTotal = 0.0;
            for (int i = 0; i < interestList.size(); i++) {
                tTotal = tTotal + interestList.get(i).getAmount();
            }

            creditTotalText.setText(AppUtils.formatAmount(tTotal));


            mLLNoItemView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain_interest_ledger);
        session = new DatabaseHelper(this);
        setupToolbar();

        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);
        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        // Hidden until data arrives so an empty header and footer never show while loading.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new InterestLedgerAdapter(getApplicationContext(), interestList);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);

        fetchInterestList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a call that has been enqueued is cancelled.
        if (interestCall != null && interestCall.isExecuted())
            interestCall.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as the back button.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

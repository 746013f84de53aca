/*
 * Shows a scheme-wise mutual fund summary. onCreate wires a RecyclerView to the shared ledgerItems
 * list, hides the totals bar, and requests the data with the stored m2m user value. A non-null
 * response replaces the list contents in place, notifies the adapter, and either shows the
 * empty-state layout or sums investment, market value and profit/loss into the bottom bar. The
 * pending call is kept so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.MutualFundAdapter2;
import com.garmedor.api.ApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.Mutualfund;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class M2MMutualfundLedgerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView ledgerList;
    private MutualFundAdapter2 adapter;
    /**
     * Shared with the adapter by reference; loadLedger clears and refills it in place, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<Mutualfund> ledgerItems = new ArrayList<>();
    AppPreferences sessionManager;
    private Call<ArrayList<Mutualfund>> ledgerCall;
    private AppCompatTextView marketValueText, plText, investmentText;
    /**
     * Stays hidden until updateTotals finds at least one row.
     */
    private LinearLayout bottomLayout;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mutual fund Summary");
    }

    private void loadLedger() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        // "u2" is sent as it stands, together with the m2m user value that LoginActivity stores on
        // a successful login.
        ledgerCall = ApiClientFactory.createApi().MFSchemeWise("u2", sessionManager.getM2mUserPref());
        ledgerCall.enqueue(new Callback<ArrayList<Mutualfund>>() {
            @Override
            public void onResponse(Call<ArrayList<Mutualfund>> call, Response<ArrayList<Mutualfund>> response) {
                try {
                    ArrayList<Mutualfund> ledgerData = response.body();
                    // A null body, as with an error status, leaves the previous rows and totals as
                    // they were.
                    if (null != ledgerData) {
                        ledgerItems.clear();
                        ledgerItems.addAll(ledgerData);
                        adapter.notifyDataSetChanged();
                        updateTotals(ledgerData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is hidden even when summing a row throws.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Mutualfund>> call, Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Updates text of the total views according to the list present in the adapter
     * and hides if there is no items in the list
     */
    private void updateTotals(ArrayList<Mutualfund> ledgerData) {
        View noItemsLayout = findViewById(R.id.lyt_no_item);
        // The adapter count is read after the list was refilled, so it matches ledgerData.
        if (adapter.getItemCount() == 0) {
            noItemsLayout.setVisibility(View.VISIBLE);
        } else {
            noItemsLayout.setVisibility(View.GONE);
            Double totalMarketValue = 0.0;
            Double totalInvestment = 0.0;
            Double totalPL = 0.0;
            for (int i = 0; i < ledgerData.size(); i++) {
                // Each row's amount, market value and net P/L are strings parsed with
                // Double.parseDouble; a null or non-numeric value throws, onResponse catches it,
                // and the bottom bar keeps its earlier state. For example, amounts "1000" and
                // "250.5" sum to 1250.5.
                totalInvestment = totalInvestment + Double.parseDouble(ledgerData.get(i).getAmount());
                totalMarketValue = totalMarketValue + Double.parseDouble(ledgerData.get(i).getMarketValue());
                totalPL = totalPL + Double.parseDouble(ledgerData.get(i).getNetPl());
            }

            // Concatenating a Double uses Double.toString, so 1250.5 shows as "1250.5", a whole
            // sum shows as "1250.0", and sums of ten million or more switch to exponent form such
            // as "1.0E7".
            investmentText.setText(totalInvestment + "");
            marketValueText.setText(totalMarketValue + "");
            plText.setText(totalPL + "");
            noItemsLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2m_mutualfund_ledger);
        new DatabaseHelper(this);
        sessionManager = new AppPreferences(getApplicationContext());
        setupToolbar();
        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);
        marketValueText = (AppCompatTextView) findViewById(R.id.txtTotalMarketValue);
        investmentText = (AppCompatTextView) findViewById(R.id.txtTotalInvestment);
        plText = (AppCompatTextView) findViewById(R.id.txtTotalPL);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        // Hidden at start so no empty totals show while the data loads.
        bottomLayout.setVisibility(View.GONE);

        //region Ledger Initialisations
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new MutualFundAdapter2(getApplicationContext(), ledgerItems);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);
        // Must follow setAdapter, because the response callback notifies the adapter.
        loadLedger();
//endregion Ledger Initialisations

    }

    /**cancel pending api call(s) when the activity is destroyed*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != ledgerCall) {
            // Only a call that was enqueued is cancelled; a null field means loading never
            // started.
            if (ledgerCall.isExecuted()) {
                ledgerCall.cancel();
            }
        }
    }

    //region Helpers


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow behaves like Back.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
//endregion Helpers


    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

//endregion
}

/*
 * Shows a gold-points ledger for the investment type passed in the intent, together with credit,
 * debit and net totals. onCreate reads the "InvestmentType" extra, hides the header and footer,
 * and calls loadLedger. On a successful response the callback refills ledgerItems, creates a new
 * adapter and calls updateTotals. updateTotals either shows the empty-state view or sums the
 * entries by payment type and reveals the header and footer. The progress dialog is hidden on
 * every completion path, and onDestroy cancels the call.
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
import com.garmedor.adapter.GoldPointLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.GoldPointLedgerListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class InvestmentGoldPointsLedgerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView ledgerRecycler;
    private DatabaseHelper sessionManager;
    private AppCompatTextView creditTotalText, debitTotalText, totalText;
    private LinearLayout bottomLayout, headerLayout;
    private DecimalFormat decim = new DecimalFormat("##");
    private GoldPointLedgerAdapter ledgerAdapter;
    private ArrayList<GoldPointLedgerListResponse.GoldReferrelList> ledgerItems = new ArrayList<>();
    private Call<GoldPointLedgerListResponse> ledgerCall;
    /**
     * Starts empty and is replaced in onCreate by the intent extra, which is null when the extra
     * is absent; it is passed to the request as it is.
     */
    String investmentType = "";

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points Ledger");
    }

    /**
     * Relies on sessionManager, investmentType and ledgerRecycler, all set in onCreate before this
     * is called.
     */
    private void loadLedger() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        ledgerCall = ConfiguredApiClientFactory.createApi().InvestmentGoldLedgerList(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), investmentType);
        ledgerCall.enqueue(new retrofit2.Callback<GoldPointLedgerListResponse>() {
            @Override
            public void onResponse(Call<GoldPointLedgerListResponse> onRequest, Response<GoldPointLedgerListResponse> response) {
                try {
                    GoldPointLedgerListResponse ledgerResponse = response.body();
                    // Only a non-null body whose status equals "success" (ignoring case) refreshes
                    // the list and the totals; anything else leaves the header and footer as they
                    // were.
                    if (ledgerResponse != null && ledgerResponse.getStatus().equalsIgnoreCase("success")) {
                        ledgerItems.clear();
                        ledgerItems.addAll(ledgerResponse.getGoldReferrelList());
                        // A new adapter is built on each successful response; updateTotals reads
                        // ledgerAdapter, so it must be assigned before that call.
                        ledgerAdapter = new GoldPointLedgerAdapter(getApplicationContext(), ledgerItems);
                        ledgerRecycler.setAdapter(ledgerAdapter);
                        updateTotals(ledgerResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through onResponse, so the dialog closes even if parsing
                    // or summing throws.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GoldPointLedgerListResponse> request, Throwable th) {
                // A network failure is only logged, and the header and footer stay hidden.
                Logger.log("onFailure", th.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void updateTotals(GoldPointLedgerListResponse ledgerResponse) {
        View no_item_view = findViewById(R.id.lyt_no_item);
        // With no entries, the no-item view is shown and the header and footer stay hidden.
        if (ledgerAdapter.getItemCount() == 0) {
            no_item_view.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            Double amtCr = 0.00, amtDr;
            Double credit = 0.00, debit = 0.00;
            for (int i = 0; i < ledgerItems.size(); i++) {
                /* for debit */
                if (ledgerItems.get(i).getPaymentTypeId() == 1) {
                    amtDr = ledgerItems.get(i).getAmount() + debit;
                    debit = amtDr;
                } else {
                    /*for credit*/
                    amtCr = ledgerItems.get(i).getAmount() + credit;
                    credit = amtCr;
                }
            }
            // Math.round turns each Double total into a whole number for display; for example,
            // credits of 10.4 and 5.3 sum to 15.7 and show as 16.
            creditTotalText.setText("" + Math.round(credit));
            debitTotalText.setText("" + Math.round(debit));
            /*calculate total*/
            amtDr = credit - debit;
            totalText.setText("" + Math.round(amtDr));

            no_item_view.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_gp_ledger);

        // receive intent data
        investmentType = getIntent().getStringExtra("InvestmentType");

        sessionManager = new DatabaseHelper(this);

        initToolbar();

        ledgerRecycler = (RecyclerView) findViewById(R.id.rvLedger);
        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        debitTotalText = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        totalText = (AppCompatTextView) findViewById(R.id.txtTotal);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);

        /*hide views*/
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerRecycler.setLayoutManager(llm);

        loadLedger();

    }

    @Override
    protected void onDestroy() {
        // Cancels the request before the activity finishes tearing down; ledgerCall is null only
        // if onCreate never reached loadLedger.
        if (ledgerCall != null) {
            ledgerCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is handled as a back press before the
        // superclass call.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

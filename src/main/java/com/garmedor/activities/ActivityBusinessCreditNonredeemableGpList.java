/*
 * Shows a gold points ledger for a filter taken from the intent, fetched with
 * GoldLedgerBusinessCreditList for the stored user id and the device id. onCreate wires the views
 * and starts loadLedger only when the intent has extras. Without extras it shows the empty-state
 * view and sends no request. A successful response refills gpList, sets a new adapter over it and
 * calls updateTotals to fill the credit, debit and net totals. The pending call kept in ledgerCall
 * is cancelled in onDestroy.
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
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.GoldPointLedgerListResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityBusinessCreditNonredeemableGpList extends AppCompatActivity {
    private Toolbar toolbar;
    private DatabaseHelper session;
    private RecyclerView ledgerList;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private GoldPointLedgerAdapter ledgerAdapter;
    /**
     * Shared by the adapter and updateTotals; it is cleared and refilled on each successful
     * response.
     */
    private ArrayList<GoldPointLedgerListResponse.GoldReferrelList> gpList = new ArrayList<>();
    private Call<GoldPointLedgerListResponse> ledgerCall;
    private AppCompatTextView creditTotalText;
    private AppCompatTextView debitTotalText;
    private AppCompatTextView totalText;
    private DecimalFormat df = new DecimalFormat("##");
     String filter="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_credit_nonredeemable_gp_list);
        Bundle bundle=getIntent().getExtras();
        session = new DatabaseHelper(this);
        setupToolbar();

        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);

        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        debitTotalText = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        totalText = (AppCompatTextView) findViewById(R.id.txtTotal);

        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        // Header and totals rows stay hidden until updateTotals finds items.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerList.setLayoutManager(mLayoutManager);

        if (bundle != null) {
            // getString returns null when the extras lack the "filter" key, and that null is sent
            // with the request as is.
            filter =bundle.getString("filter");
            loadLedger(filter);
        }else
        {
            findViewById(R.id.lyt_no_item).setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points Ledger");
    }

    private void loadLedger(String filter) {
        // The dialog is hidden again in onResponse's finally block or in onFailure.
        AppUtils.showProgressDialog(this,true);
        ledgerCall = ConfiguredApiClientFactory.createApi().GoldLedgerBusinessCreditList(session.getUserProfile().getUserId(), com.garmedor.util.AppUtils.getDeviceId(),filter);
        ledgerCall.enqueue(new Callback<GoldPointLedgerListResponse>() {
            @Override
            public void onResponse(Call<GoldPointLedgerListResponse> call, Response<GoldPointLedgerListResponse> response) {
                try {
                    final GoldPointLedgerListResponse ledgerResponse = response.body();
                    // A null body, or a status other than success in any letter case, leaves the
                    // current list and totals unchanged.
                    if (ledgerResponse != null && ledgerResponse.getStatus().equalsIgnoreCase("success")) {
                        gpList.clear();
                        gpList.addAll(ledgerResponse.getGoldReferrelList());
                        ledgerAdapter = new GoldPointLedgerAdapter(getApplicationContext(), gpList);
                        ledgerList.setAdapter(ledgerAdapter);
                        updateTotals(ledgerResponse);
                    }
                } catch (Exception e) {
                    // Any exception while reading the body is only printed; the finally block
                    // still hides the dialog.
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GoldPointLedgerListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                com.garmedor.util.AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Entries of type 1 add to the debit sum and every other type adds to the credit sum. The net
     * is rounded from the unrounded difference. With credit 2.5 and debit 0.4, the texts read 3, 0
     * and 2, where 2 is round(2.1) and not 3 - 0.
     */
    private void updateTotals(GoldPointLedgerListResponse body) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        // The emptiness test goes through the adapter that loadLedger has just built over gpList.
        if (ledgerAdapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            Double sumOfCredit = 0.0;
            Double sumOfDebit = 0.0;
            for (int i = 0; i < gpList.size(); i++) {
                if (gpList.get(i).getType() == 1) {
                    //debit
                    sumOfDebit += gpList.get(i).getAmount();
                } else {
                    //credit
                    sumOfCredit += gpList.get(i).getAmount();
                }
            }

            creditTotalText.setText(Math.round(sumOfCredit) + "");
            debitTotalText.setText(Math.round(sumOfDebit) + "");
            Long total=Math.round(sumOfCredit - sumOfDebit);
            totalText.setText((total)+"");

            lyt_no_item.setVisibility(View.GONE);
        // Only the header is made visible here, so bottomLayout stays hidden as set in onCreate.
        headerLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight, so its result never reaches onResponse after the
        // screen is gone.
        if (ledgerCall != null) {
            ledgerCall.cancel();
        }
        super.onDestroy();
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

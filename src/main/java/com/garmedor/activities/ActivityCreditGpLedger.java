/*
 * Shows the user's gold points ledger from GoldLedgerList, queried with the stored user id, the
 * device id and an optional filter from the intent. onCreate reads and toasts the filter, wires
 * the views and always calls loadLedger. A successful response refills gpList, sets a new adapter
 * and calls updateTotals. updateTotals either shows the empty-state view or fills the credit,
 * debit and net totals and reveals the header and totals rows. onDestroy cancels any pending call
 * and hides the progress dialog.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class ActivityCreditGpLedger extends AppCompatActivity {
    private Toolbar toolbar;
    private DatabaseHelper session;
    private RecyclerView ledgerList;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private GoldPointLedgerAdapter ledgerAdapter;
    private ArrayList<GoldPointLedgerListResponse.GoldReferrelList> gpList = new ArrayList<>();
    private Call<GoldPointLedgerListResponse> ledgerCall;
    private AppCompatTextView creditTotalText;
    private AppCompatTextView debitTotalText;
    private AppCompatTextView totalText;
    private DecimalFormat df = new DecimalFormat("##");
     /**
      * Stays empty when the intent has no extras, so the request then goes out with an empty
      * filter. It becomes null when extras exist without the "filter" key.
      */
     String filter="";


    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points Ledger");
    }

    private void loadLedger() {
        // Hidden again in onResponse's finally block, in onFailure, or in onDestroy if the screen
        // closes first.
        AppUtils.showProgressDialog(this,true);
        ledgerCall = ConfiguredApiClientFactory.createApi().GoldLedgerList(session.getUserProfile().getUserId(), com.garmedor.util.AppUtils.getDeviceId(),filter);
        ledgerCall.enqueue(new Callback<GoldPointLedgerListResponse>() {
            @Override
            public void onResponse(Call<GoldPointLedgerListResponse> call, Response<GoldPointLedgerListResponse> response) {
                try {
                    final GoldPointLedgerListResponse ledgerResponse = response.body();
                    // A null body or a non-success status, compared ignoring case, keeps the old
                    // list, adapter and totals.
                    if (ledgerResponse != null && ledgerResponse.getStatus().equalsIgnoreCase("success")) {
                        gpList.clear();
                        gpList.addAll(ledgerResponse.getGoldReferrelList());
                        ledgerAdapter = new GoldPointLedgerAdapter(getApplicationContext(), gpList);
                        ledgerList.setAdapter(ledgerAdapter);
                        updateTotals(ledgerResponse);
                    }
                } catch (Exception e) {
                    // Errors while handling the body are only printed; the dialog is still hidden
                    // in the finally block.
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
     * Type 1 entries count as debit and all others as credit. The net is rounded from the
     * unrounded difference: credit 10.4 + 5.3 and debit 3.6 show 16, 4 and 12, where 12 is
     * round(12.1).
     */
    private void updateTotals(GoldPointLedgerListResponse body) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        // An empty result shows the empty-state view and keeps both rows hidden.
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

            creditTotalText.setText(Math.round(sumOfCredit)  + "");
            debitTotalText.setText(Math.round(sumOfDebit)  + "");
            Long total=Math.round(sumOfCredit - sumOfDebit);
            totalText.setText((total)+"");

            lyt_no_item.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        // Both the header and the totals row are revealed once there are items.
        bottomLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_points_ledger);
        Bundle bundle=getIntent().getExtras();
        if (bundle!= null) {
            filter =bundle.getString("filter");
            Toast.makeText(this, filter, Toast.LENGTH_SHORT).show();
         }
        session = new DatabaseHelper(this);
        setupToolbar();

        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);

        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        debitTotalText = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        totalText = (AppCompatTextView) findViewById(R.id.txtTotal);

        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerList.setLayoutManager(mLayoutManager);



        // The ledger is requested unconditionally; with no extras the filter keeps its empty
        // default.
        loadLedger();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from reaching onResponse after the screen is gone, and
        // the dialog is hidden in case the call was still pending.
        if (ledgerCall != null) {
            ledgerCall.cancel();
        }
        AppUtils.hideProgressDialog();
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

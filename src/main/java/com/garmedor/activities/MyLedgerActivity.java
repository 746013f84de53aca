/*
 * Shows the signed-in user's ledger. onCreate binds a vertical RecyclerView to an adapter built
 * over productList, hides the header and totals bar, and calls fetchLedger. fetchLedger shows a
 * progress dialog and enqueues a Retrofit call keyed by the stored user id and the device id. On a
 * "success" body, productList is refilled in place and updateLedgerView chooses between the
 * empty-state view and the header plus credit, debit and remaining totals. The pending call is
 * kept in a field so onDestroy can cancel it.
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
import com.garmedor.adapter.UserLedgerAdapter2;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.MyLedger;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLedgerActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DatabaseHelper sessionManager;
    private Call<MyLedger> ledgerCall;
    private RecyclerView ledgerList;
    private UserLedgerAdapter2 adapter;
    private AppCompatTextView totalText, creditTotalText, debitTotalText;
    /**
     * The same list instance is handed to the adapter in onCreate. fetchLedger clears and refills
     * this instance instead of assigning a new list, so the field and the adapter keep referring
     * to one list.
     */
    private ArrayList<MyLedger.ProductList> productList = new ArrayList<>();

    DecimalFormat f = new DecimalFormat("##");
    private LinearLayout headerLayout, bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_ledger);

        sessionManager = new DatabaseHelper(MyLedgerActivity.this);

        setupToolbar();
        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);
        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        debitTotalText = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        totalText = (AppCompatTextView) findViewById(R.id.txtTotal);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);

        // The header and totals bar stay hidden until a non-empty ledger arrives. A failed or
        // non-success response leaves them hidden.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerList.setLayoutManager(mLayoutManager);

        adapter = new UserLedgerAdapter2(getApplicationContext(), productList);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);

        fetchLedger();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Ledger");
    }

    private void fetchLedger() {
        AppUtils.showProgressDialog(MyLedgerActivity.this, true);
        // Request arguments come from the stored user profile and AppUtils.getDeviceId(). The call
        // is held in ledgerCall so onDestroy can cancel it.
        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), "");
        ledgerCall.enqueue(new Callback<MyLedger>() {
            @Override
            public void onResponse(@NonNull Call<MyLedger> call, @NonNull Response<MyLedger> response) {
                MyLedger ledger;
                try {
                    ledger = response.body();
                    // Checking for null first guards against an empty or error body. A status
                    // other than "success" (in any letter case) changes nothing and only hides the
                    // progress dialog. A null status throws here and is caught below.
                    if (ledger != null && ledger.getStatus().equalsIgnoreCase("success")) {
                        productList.clear();
                        productList.addAll(ledger.getProductList());
                        // The adapter is told the list changed, or the RecyclerView keeps showing
                        // no rows; updateLedgerView reads adapter.getItemCount(), which counts
                        // productList after it was refilled above.
                        adapter.notifyDataSetChanged();
                        updateLedgerView(ledger);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block hides the dialog on every response path, including an
                    // exception thrown from updateLedgerView.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyLedger> call, @NonNull Throwable t) {
                Logger.log("onFailure", t.getMessage());
                // Failure only logs and closes the dialog, so the header and totals stay hidden.
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void updateLedgerView(MyLedger ledger) {
        View mDataContainer = findViewById(R.id.lyt_no_item);
        // Empty-state rule: zero rows shows lyt_no_item and hides the header and totals, leaving
        // any earlier total texts as they were.
        if (adapter.getItemCount() == 0) {
            mDataContainer.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // Totals arrive as strings and are parsed before formatting, e.g. "1500.50" becomes
            // 1500.5 before AppUtils.formatAmount. A null or non-numeric value throws, and
            // onResponse catches it. The rows then show, but the visibility switch below is
            // skipped.
            creditTotalText.setText(AppUtils.formatAmount(Double.parseDouble(ledger.getTotalcreditAmount())));
            debitTotalText.setText(AppUtils.formatAmount(Double.parseDouble(ledger.getTotalDebitAmount())));
            totalText.setText(AppUtils.formatAmount(Double.parseDouble(ledger.getTotalRemaningAmount())));

            mDataContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a started call is cancelled. Retrofit
        // reports the cancellation through onFailure, which hides the progress dialog.
        if (ledgerCall != null && ledgerCall.isExecuted())
            ledgerCall.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts as back. The event still falls through to the superclass,
        // and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}

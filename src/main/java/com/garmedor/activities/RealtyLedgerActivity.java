/*
 * Shows the signed-in user's realty ledger as a list with credit, debit and outstanding totals.
 * onCreate binds the views and hands productList to a UserLedgerAdapter2, then calls loadLedger,
 * which requests the ledger for the user id and device id. A "success" response refills
 * productList in place, notifies the adapter and passes the body to bindLedger. bindLedger either
 * shows the empty view or fills in the totals and reveals the header and footer. The pending
 * request is kept in ledgerCall so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.content.Intent;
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
import com.garmedor.adapter.UserLedgerAdapter2;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.MyLedger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealtyLedgerActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private DatabaseHelper session;
    private RecyclerView ledgerList;
    /**
     * The adapter is built over this same list object in onCreate, so loadLedger clears and
     * refills it in place instead of assigning a new list.
     */
    private ArrayList<MyLedger.ProductList> productList = new ArrayList<>();
    private Call<MyLedger> ledgerCall;
    private UserLedgerAdapter2 ledgerAdapter;
    private LinearLayout headerLayout, bottomLayout;
    private AppCompatTextView creditTotal;
    private AppCompatTextView debitTotal;
    private AppCompatTextView total;

    DecimalFormat df = new DecimalFormat("##");

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("KA Realty Ledger");
    }


    private void loadLedger() {
        // The dialog is closed in onResponse's finally block or in onFailure, so it closes
        // whichever way the call ends.
        AppUtils.showProgressDialog(RealtyLedgerActivity.this, true);
        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), "5");
        ledgerCall.enqueue(new Callback<MyLedger>() {
            @Override
            public void onResponse(Call<MyLedger> call, Response<MyLedger> response) {
                try {
                    MyLedger contacts = response.body();
                    if (contacts != null) {
                        // A null body or any status other than "success" leaves the list and the
                        // views as they were, so the header and footer stay hidden from onCreate.
                        if (contacts.getStatus().equalsIgnoreCase("success")) {
                            productList.clear();
                            productList.addAll(contacts.getProductList());
                            // Without this the RecyclerView keeps showing no rows.
                            ledgerAdapter.notifyDataSetChanged();
                            bindLedger(contacts);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MyLedger> call, Throwable t) {

                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void bindLedger(MyLedger body) {
        View emptyview = findViewById(R.id.lyt_no_item);
        // This runs after the list has been refilled and the adapter notified, so the item count
        // reflects the new response. Zero rows shows only the empty view.
        if (ledgerAdapter.getItemCount() == 0) {
            emptyview.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // The totals arrive as strings and are parsed before formatting; for example "1250.5"
            // becomes 1250.5 and is then passed to formatAmount. Text that cannot be parsed throws
            // here, and onResponse's catch logs it after the rows have already been shown.
            String credit = body.getTotalcreditAmount();
            String debit = body.getTotalDebitAmount();
            String totalOutstanding = body.getTotalRemaningAmount();
            creditTotal.setText(AppUtils.formatAmount(Double.valueOf(Double.parseDouble(credit))));
            debitTotal.setText(AppUtils.formatAmount(Double.valueOf(Double.parseDouble(debit))));
            total.setText(AppUtils.formatAmount(Double.valueOf(Double.parseDouble(totalOutstanding))));
            emptyview.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The View parameter matches the signature that a layout android:onClick handler needs.
     */
    public void AddPropertyDetails(View v) {
        startActivity(new Intent(getApplicationContext(), AddPropertyDetailsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realty_ledger);

        session = new DatabaseHelper(RealtyLedgerActivity.this);
        setupToolbar();
        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);
        creditTotal = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        debitTotal = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        total = (AppCompatTextView) findViewById(R.id.txtTotal);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        // Both stay hidden until bindLedger finds at least one row.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerList.setLayoutManager(mLayoutManager);
        ledgerAdapter = new UserLedgerAdapter2(getApplicationContext(), productList);
        ledgerList.setAdapter(ledgerAdapter);
        ledgerList.setHasFixedSize(true);
        loadLedger();
    }


    @Override
    protected void onDestroy() {
        // Retrofit reports a cancelled call to onFailure, which only logs the message and hides
        // the dialog, so no rows are bound after the activity is gone.
        if (ledgerCall != null) {
            ledgerCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Fetches the user's ledger from the API once, when the activity is created, and shows its entries
 * in a vertical list with credit, debit and remaining totals. onCreate wires the views and the
 * adapter around the shared ledgerItems list before loadLedger runs. The asynchronous callback
 * therefore only refills that list, notifies the adapter and calls updateViews. The totals header
 * and footer start hidden and appear only after a successful response that has at least one entry.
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

public class PLPHolidayLedgerActivity extends AppCompatActivity {
    private DatabaseHelper session;
    private RecyclerView recyclerView;
    private UserLedgerAdapter2 adapter;
    private Toolbar toolbar;
    /**
     * The adapter holds this same list. The callback clears and refills it in place rather than
     * replacing it, which is how the adapter sees new rows.
     */
    private ArrayList<MyLedger.ProductList> ledgerItems = new ArrayList<>();
    private Call<MyLedger> ledgerCall;
    private AppCompatTextView creditTotal, debitTotal, total;
    private LinearLayout header,bottom;
    /**
     * Formats with no fraction digits, so totals show as whole numbers. With the default half-even
     * rounding, "1234.6" shows as 1235 and "1234.5" as 1234.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##");

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PLP Holidays Ledger");
    }

    private void loadLedger() {
        // The dialog is hidden again by onFailure, or by the finally block of onResponse.
        AppUtils.showProgressDialog(PLPHolidayLedgerActivity.this, true);

        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(session.getUserProfile().getUserId(), AppUtils.getDeviceId(),"2");
        ledgerCall.enqueue(new Callback<MyLedger>() {
            @Override
            public void onFailure(Call<MyLedger> call, Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<MyLedger> call, Response<MyLedger> response) {
                try {
                    MyLedger obj = response.body();
                    // Unless the body is non-null and its status equals "success" (ignoring case),
                    // the list and views stay as they were. A null status throws here and is
                    // swallowed by the catch below.
                    if ((obj != null) && obj.getStatus().equalsIgnoreCase("success")) {
                        ledgerItems.clear();
                        ledgerItems.addAll(obj.getProductList());
                        // Without this the RecyclerView keeps showing no rows.
                        adapter.notifyDataSetChanged();
                        // Runs after the list is refilled because updateViews judges emptiness
                        // from adapter.getItemCount(), not from the response.
                        updateViews(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * An empty list shows the no-item placeholder and hides both total bars. Otherwise each total
     * string is parsed to a double and formatted. A null or non-numeric total throws before any
     * visibility change, so the rows are already shown but the bars keep their previous
     * visibility.
     */
    private void updateViews(MyLedger responses) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        } else {
            creditTotal.setText(decimalFormat.format(Double.parseDouble(responses.getTotalcreditAmount())));
            debitTotal.setText(decimalFormat.format(Double.parseDouble(responses.getTotalDebitAmount())));
            total.setText(decimalFormat.format(Double.parseDouble(responses.getTotalRemaningAmount())));
            lyt_no_item.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plpholiday_ledger);

        // Must exist before loadLedger runs, because loadLedger reads the user id from it.
        session = new DatabaseHelper(this);
        initToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.rvLedger);
        creditTotal = findViewById(R.id.txtCreditTotal);
        debitTotal = findViewById(R.id.txtDebitTotal);
        total = findViewById(R.id.txtTotal);
        bottom = findViewById(R.id.llBottom);
        header = findViewById(R.id.llHeader);
        header.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new UserLedgerAdapter2(getApplicationContext(), ledgerItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        loadLedger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted becomes true once enqueue has run, so a request still in flight when the
        // activity is destroyed is cancelled.
        if (ledgerCall != null && ledgerCall.isExecuted()) {
            ledgerCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like back and returns to the previous screen.
        if (id == android.R.id.home) {
            PLPHolidayLedgerActivity.super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

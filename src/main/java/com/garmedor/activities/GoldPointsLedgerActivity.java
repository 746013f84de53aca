/*
 * Shows the user's gold points ledger for a chosen period, with credit, debit and net totals.
 * onCreate reads an optional filter code from the launching intent, wires the views and a period
 * spinner, then calls loadLedger. loadLedger sends the user id, API key and current filter to the
 * ledger endpoint. A successful reply refills the shared items list, rebuilds the adapter and
 * hands off to updateTotals, which shows either the empty-state layout or the totals. Each spinner
 * selection maps its label to a filter code and reloads.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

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
import retrofit2.Callback;
import retrofit2.Response;

public class GoldPointsLedgerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatTextView creditTotalView;
    private AppCompatTextView debitTotalView;
    private AppCompatTextView totalView;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private RecyclerView ledgerList;
    private DatabaseHelper sessionManager;
    /**
     * Entries on screen; cleared and refilled on each successful load, then read again by
     * updateTotals to compute the sums.
     */
    private ArrayList<GoldPointLedgerListResponse.GoldReferrelList> items = new ArrayList<>();
    private GoldPointLedgerAdapter adapter;
    private DecimalFormat decimalFormat = new DecimalFormat("##");
    /**
     * Holds the most recent request; every loadLedger call replaces it.
     */
    private Call<GoldPointLedgerListResponse> ledgerCall;
    /**
     * Filter code sent with each request; set in onCreate and on every spinner selection, with an
     * empty string meaning All.
     */
    String filter = "";
    /**
     * Spinner labels, matched by text in onItemSelected to pick the filter code; position 0 is the
     * placeholder.
     */
    String[] filterOptions = {"-Select-", "Today", "This week", "This month", "Last quarter", "This year", "All"};

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points Ledger");
    }

    private void loadLedger() {
        // The progress indicator is hidden on every path, in onFailure and in the finally block of
        // onResponse.
        AppUtils.showProgressDialog(this, true);
        ledgerCall = ConfiguredApiClientFactory.createApi()
                .GoldLedgerList (sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), filter);
        ledgerCall.enqueue(new Callback<GoldPointLedgerListResponse>() {
            @Override
            public void onFailure(Call<GoldPointLedgerListResponse> call, Throwable t) {
                // On failure the list and totals keep whatever the last successful load showed.
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
            @Override
            public void onResponse(Call<GoldPointLedgerListResponse> call, Response<GoldPointLedgerListResponse> response) {
                try {
                    GoldPointLedgerListResponse ledgerResponse = response.body();
                    // Only a non-null body whose status equals "success", ignoring case, updates
                    // the screen; any other reply leaves the previous entries in place.
                    if(ledgerResponse!=null && ledgerResponse.getStatus().equalsIgnoreCase("success")) {
                        items.clear();
                        items.addAll(ledgerResponse.getGoldReferrelList());
                        adapter = new GoldPointLedgerAdapter(getApplicationContext(), items);
                        ledgerList.setAdapter(adapter);
                        // Must run after the new adapter is set, because updateTotals asks that
                        // adapter for its entry count.
                        updateTotals(ledgerResponse);
                    }
                } catch (Exception ex) {
                    // Any exception while reading the reply is only printed, so the screen stays
                    // as it was.
                    ex.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    private void updateTotals(GoldPointLedgerListResponse response) {

        View errorLayout = findViewById(R.id.lyt_no_item);
        // An empty result shows the no-item layout and hides the header and the total bar.
        if (adapter.getItemCount() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {

            // Entries of type 1 count as debits, all others as credits
            Double credit = 0.0, debit = 0.0;
            // Sums over the items list, which holds the same entries just handed to the adapter.
            for(int i=0;i<items.size();i++){
                if(items.get(i).getType()==1)
                    debit += items.get(i).getAmount();
                else
                    credit += items.get(i).getAmount();
            }

            // Math.round yields a long, so totals show as whole numbers; the net is rounded from
            // the exact difference, so credits of 10.4 and debits of 3.6 show as 10, 4 and 7, not
            // 6.
            creditTotalView.setText("" + Math.round(credit));
            debitTotalView.setText("" + Math.round(debit));
            totalView.setText("" + Math.round(credit - debit));
            errorLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_points_ledger);

        // Extras are optional; when present, the value under "filter" is used as given, and
        // without any extras the default "1", the same code as Today, applies.
        Bundle parameters = getIntent().getExtras();
        if (parameters != null) {
           filter = parameters.getString("filter");
        }
        else {
            filter = "1";
        }

        sessionManager = new DatabaseHelper(this);
        setupToolbar();
        ledgerList = findViewById(R.id.rvLedger);
        creditTotalView = findViewById(R.id.txtCreditTotal);
        debitTotalView = findViewById(R.id.txtDebitTotal);
        totalView = findViewById(R.id.txtTotal);
        bottomLayout = findViewById(R.id.llBottom);
        headerLayout = findViewById(R.id.llHeader);
        // Header and total bar stay hidden until updateTotals finds at least one entry.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        ledgerList.setLayoutManager(layoutManager);

        Spinner spin = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, filterOptions);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(filterAdapter);

        // Selecting any label other than the placeholder sets filter and starts a new load.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    filterOptions[position].toString();

                    // The placeholder keeps the current filter without reloading; Today maps to "1".
                    if (filterOptions[position].toString().equalsIgnoreCase("-Select-")) {
                        return;
                    }

                    if (filterOptions[position].toString().equalsIgnoreCase("today")) {
                        filter = "1";
                    }

                    if (filterOptions[position].toString().equalsIgnoreCase("This week")) {
                        filter = "2";
                    }

                    if (filterOptions[position].toString().equalsIgnoreCase("This month")) {
                        filter = "3";
                    }

                    if (filterOptions[position].toString().equalsIgnoreCase("Last quarter")) {
                        filter = "7";
                    }

                    if (filterOptions[position].toString().equalsIgnoreCase("This year")) {
                        filter = "4";
                    }

                    // All sends an empty filter.
                    if (filterOptions[position].toString().equalsIgnoreCase("All")) {
                        filter = "";
                    }

                    loadLedger();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

        // First load, using the filter from the intent or the default.
        loadLedger();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back; the item is still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the user's membership ledger. onCreate wires the views and the adapter and starts
 * loadLedger, which requests ledger entries with the fixed type value "1" and no year. On a
 * success status it refills the shared products list and calls updateTotals to show either the
 * empty view or the header, the footer and three formatted totals. The request is kept in
 * ledgerCall so onDestroy can cancel it.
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
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.MyLedger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipLedgerActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    private DatabaseHelper session;
    private RecyclerView ledgerList;
    private AppCompatTextView creditTotal,debitTotal,total;
    private LinearLayout headerLayout,bottomLayout;
    private Call<MyLedger> ledgerCall;
    private UserLedgerAdapter2 adapter;
    /**
     * Passed to UserLedgerAdapter2 in onCreate and refilled in place by loadLedger, so the same
     * instance must be kept for the adapter's whole life.
     */
    private ArrayList<MyLedger.ProductList> products = new ArrayList<>();
    DecimalFormat del = new DecimalFormat("##");

    private void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PLP Membership Ledger");
    }

    private void loadLedger()
    {
        // Progress is shown here and hidden on every callback path below.
        AppUtils.showProgressDialog(MembershipLedgerActivity.this, Boolean.TRUE);
        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), "1");
        ledgerCall.enqueue(new Callback<MyLedger>()
        {
            @Override
            public void onFailure(Call<MyLedger> call, Throwable t)
            {
                // Failures, including a cancel from onDestroy, only log; the list and totals stay
                // as they were.
                Logger.log("onFailure",t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<MyLedger> call, Response<MyLedger> response)
            {
                try
                {
                    MyLedger myLedger = response.body();
                    // A null body or a status other than success (ignoring case) leaves the screen
                    // unchanged. The null test guards the getStatus call.
                    if((myLedger!=null) && (myLedger.getStatus().equalsIgnoreCase("success")))
                    {
                        // Clear before addAll so a repeated load does not duplicate entries.
                        products.clear();
                        products.addAll(myLedger.getProductList());
                        // Without this the RecyclerView keeps showing no rows.
                        adapter.notifyDataSetChanged();
                        updateTotals(myLedger);
                    }
                }catch (Exception ex)
                {
                    // Exceptions, for example a non-numeric total thrown from updateTotals, are
                    // printed and swallowed, and the finally block still hides the progress.
                    ex.printStackTrace();
                }finally {
                    AppUtils.hideProgressDialog();
                }

            }
        });
    }

    /**
     * Picks the empty view or the totals by the adapter's item count, which reflects the
     * just-refilled products. Each total string is parsed with Double.parseDouble, so "250"
     * becomes 250.0 before formatting; a null or unparsable value throws and leaves the later
     * views untouched.
     */
    private void updateTotals(MyLedger myLedger)
    {
        View view = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0)
        {
            view.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else
        {
            creditTotal.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalcreditAmount())));
            debitTotal.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalDebitAmount())));
            total.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalRemaningAmount())));
            view.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_ledger);

        session = new DatabaseHelper(MembershipLedgerActivity.this);
        setupToolbar();
        ledgerList = findViewById(R.id.rvLedger);
        creditTotal =  findViewById(R.id.txtCreditTotal);
        debitTotal =  findViewById(R.id.txtDebitTotal);
        total = findViewById(R.id.txtTotal);
        bottomLayout =  findViewById(R.id.llBottom);
        headerLayout =  findViewById(R.id.llHeader);
        // Header and footer stay hidden until a successful load with entries.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL ,false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new UserLedgerAdapter2(getApplicationContext(), products);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);
        // Started after the adapter is attached because the callback's updateTotals reads it.
        loadLedger();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(ledgerCall!=null)
        {
            // Only an enqueued request is cancelled. A null ledgerCall means no load ever started.
            if(ledgerCall.isExecuted())
            {
                ledgerCall.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow acts as back, and the superclass result is still returned.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

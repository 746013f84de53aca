/*
 * Stock ledger screen: onCreate inflates the layout, installs the toolbar with an Up arrow and a
 * fixed title, looks up the ledger list and the three totals views, and starts with the bottom bar
 * hidden. ledgerCall is the Retrofit request tied to this screen; onDestroy cancels it when it has
 * been started. Up in the toolbar acts like Back.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.StockLedgerResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StockLedgerActivity extends AppCompatActivity {
    /**
     * Cancelled in onDestroy only when it is non-null and already executed.
     */
    private Call<StockLedgerResponse> ledgerCall;
    private Toolbar toolbar;
    private List<Object> dataSet_ArrayList = new ArrayList<>();
    private LinearLayout bottomLayout;

    /**
     * The layout must contain R.id.toolbar; getSupportActionBar is used without a null check and
     * relies on setSupportActionBar having just installed it.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Ledger");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ledger);

        DatabaseHelper dbh = new DatabaseHelper(this);
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());

        setupToolbar();

        RecyclerView ledgerRecyclerView = findViewById(R.id.rvLedger);
        AppCompatTextView totalMarketValueText = findViewById(R.id.txtTotalMarketValue);
        AppCompatTextView totalInvestmentText = findViewById(R.id.txtTotalInvestment);
        AppCompatTextView totalPlText = findViewById(R.id.txtTotalPL);
        // The bottom bar starts hidden, with GONE, so it takes no space in the layout.
        bottomLayout = findViewById(R.id.llBottom);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both checks must pass: a call that was never created or never started is left alone.
        if (null != ledgerCall) {
            if (ledgerCall.isExecuted()) {
                ledgerCall.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up runs the Back behaviour, then the super result is still returned.
        if (id == android.R.id.home) { super.onBackPressed(); }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the investment menu screen. Three tappable rows each start another activity:
 * ActivityMutualFund, ActivityStock or ActivityMgainBenefitsNew. The toolbar's up arrow closes the
 * screen. The three listeners differ only in the target class they start.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;

public class ActivityInvestment extends AppCompatActivity {
    private Toolbar toolbar;
    RelativeLayout mutualFundLayout,stockLayout,mgainLayout;
    /**
     * Must run after setContentView so that R.id.toolbar exists; it enables the up arrow that
     * onOptionsItemSelected handles.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Investment");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);
        setupToolbar();
        // Each row is looked up and wired separately; all of them start their target with
        // FLAG_ACTIVITY_NEW_TASK and pass no extras.
        mutualFundLayout = findViewById(R.id.rl_mf);
        mutualFundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityInvestment.this, ActivityMutualFund.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        stockLayout = findViewById(R.id.rl_stock);
        stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityInvestment.this, ActivityStock.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The mgain row opens ActivityMgainBenefitsNew.
        mgainLayout = findViewById(R.id.rl_mgain);
        mgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityInvestment.this, ActivityMgainBenefitsNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing returns to whatever screen started this one; other menu items fall through
            // to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

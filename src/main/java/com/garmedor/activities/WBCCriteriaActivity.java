/*
 * WBC criteria page that follows the benefits page. Its one button, Participate now, opens
 * WBCDashboardActivity when AppPreferences reports WBC enabled and GoldSchemeActivity otherwise,
 * then finishes this page. The toolbar has an Up arrow and a fixed title, and the menu is left
 * empty.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.util.AppUtils;

public class WBCCriteriaActivity extends AppCompatActivity {
    private AppCompatTextView participatedNowText;
    /**
     * Set in onCreate before the click listener can read it.
     */
    private com.garmedor.config.AppPreferences appPreferences;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The layout must provide R.id.toolbar, as the action bar is used without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Criteria & Northwind Business");

        AppUtils.setStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbccriteria);

        appPreferences = new com.garmedor.config.AppPreferences(getApplicationContext());
        setupToolbar();

        participatedNowText = findViewById(R.id.txtParticipatedNow);
        AppUtils.applyClickEffect(participatedNowText);

        participatedNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so a change made on another screen is seen here.
                if (appPreferences.isWbcEnabled()) {
                    startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(getApplicationContext(), GoldSchemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }

                // Finishing after the start keeps this page out of the back stack, so Back from
                // the next screen skips it.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up runs the Back behaviour, then the super result is returned.
        if (id == android.R.id.home) { super.onBackPressed(); }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated gives an empty menu.
        return true;
    }
}

/*
 * WBC benefits page in a chain of WBC screens. Next opens WBCCriteriaActivity; Participate now
 * opens WBCDashboardActivity when AppPreferences reports WBC enabled, and GoldSchemeActivity
 * otherwise. Both buttons finish this page after starting the next one, so Back from there does
 * not return here. The toolbar has an Up arrow that acts like Back, and the menu is left empty.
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

public class WBCBenefitsActivity extends AppCompatActivity {
    private AppCompatTextView participatedNowText, nextText;
    /**
     * Created in onCreate and read on every Participate now click, so the flag is checked at tap
     * time.
     */
    private com.garmedor.config.AppPreferences appPreferences;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Used without a null check, so the layout must provide R.id.toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("WBC Benefits");

        // Status bar colouring is done by AppUtils as part of the toolbar setup.
        AppUtils.setStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbcbenefits);

        appPreferences = new com.garmedor.config.AppPreferences(getApplicationContext());
        setupToolbar();

        participatedNowText = findViewById(R.id.txtParticipatedNow);
        nextText = findViewById(R.id.txtNext);

        AppUtils.applyClickEffect(participatedNowText);
        AppUtils.applyClickEffect(nextText);

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WBCCriteriaActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                // Finishing right after starting the criteria page removes this page from the back
                // stack.
                finish();
            }
        });

        participatedNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled flag picks between the WBC dashboard and the gold scheme screen;
                // either way this page then closes.
                if (appPreferences.isWbcEnabled()) {
                    startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(getApplicationContext(), GoldSchemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }

                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) { super.onBackPressed(); }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu but adds nothing to it, so no items appear.
        return true;
    }
}

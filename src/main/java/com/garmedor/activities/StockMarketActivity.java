/*
 * Stock Market information screen with a toolbar Up arrow and a service request link. The link
 * opens ActivityJoinNowMobile and is shown only when AppPreferences reports no logged-in user.
 * That check runs once in onCreate.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.util.AppUtils;

public class StockMarketActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatTextView serviceRequestText;

    /**
     * Package-private, unlike the other fields; set in onCreate before the login check reads it.
     */
    com.garmedor.config.AppPreferences appPreferences;


    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Market");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_market);

        setupToolbar();
        appPreferences = new com.garmedor.config.AppPreferences(this);
        serviceRequestText = findViewById(R.id.txtServiceRequest);
        AppUtils.applyClickEffect(serviceRequestText);

        serviceRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REORDER_TO_FRONT reuses an open ActivityJoinNowMobile rather than stacking a new
                // copy.
                startActivity(new Intent(getApplicationContext(), ActivityJoinNowMobile.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

            }
        });

        // Read once at creation, so logging in elsewhere while this screen stays open does not
        // hide the link until the screen is recreated.
        if(appPreferences.isLoggedIn()){
            serviceRequestText.setVisibility(View.GONE);
        }else{
            serviceRequestText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up runs the Back behaviour; the method still returns the super result rather than true.
        if (id == android.R.id.home) { super.onBackPressed(); }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the benefits screen, where an "interested" checkbox controls whether Submit is visible.
 * Submit builds request params with the user id, the device id and Segment "M/F", leaves the other
 * fields empty, and hands them to PortfolioDoctorRequestActivity.post along with
 * PortfolioRequestListActivity as the screen to open.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.loopj.android.http.RequestParams;

/**
 * "Mutual Fund Benefits", the mutual-fund counterpart of ActivityMgainBenefitsNew. Ticking "interested" shows
 * Submit, which posts an interest request with Segment "M/F" to PortfolioDoctor/AddPortfolioDoctor
 * and, on success, opens the request list.
 */
public class MFBenefitsActivity extends AppCompatActivity {

    private AppCompatButton submitButton;
    private AppCompatCheckBox interestedCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_benefits);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mutual Fund Benefits");

        interestedCheck = findViewById(R.id.chk_interested);
        submitButton = findViewById(R.id.btn_submit);
        interestedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility follows every tap, so unticking the box hides Submit again.
                submitButton.setVisibility(interestedCheck.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because the button is only hidden, not disabled; an unticked
                // box sends nothing.
                if (interestedCheck.isChecked()) {
                    submitInterest();
                }
            }
        });
    }

    private void submitInterest() {
        RequestParams params = new RequestParams();
        params.put("UserId", new DatabaseHelper(this).getUserProfile().getUserId());
        params.put("DeviceId", AppUtils.getDeviceId());
        // Investment, Reasons, Type and Category are sent as empty strings, since this screen
        // collects no such input; only Segment marks the request as mutual funds.
        params.put("Investment", "");
        params.put("Reasons", "");
        params.put("Segment", "M/F");
        params.put("Type", "");
        params.put("Category", "");
        PortfolioDoctorRequestActivity.post(this, params, PortfolioRequestListActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; the item is still passed to the superclass, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows portfolio doctor benefits with two actions whose targets depend on the login state, read
 * from AppPreferences on each click. Raising a service request opens one of two request screens,
 * depending on whether the user is logged in. Viewing the portfolio opens the user's report in an
 * external viewer when logged in, and otherwise asks the user to log in through a dialog. onCreate
 * creates the session and preferences before attaching the listeners that read them.
 */
package com.garmedor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;

public class PortfolioDoctorBenefitsActivity extends AppCompatActivity {
    private DatabaseHelper session;
    private AppPreferences loginManager;
    private AppCompatTextView serviceRequestText,viewPortfolioText;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("KA Portfolio Doctor Benefits");
        AppUtils.setStatusBarColor(this);
    }

    /**
     * Yes opens LoginActivity with a boolean "flag" extra set to true. No has no listener, so it
     * only dismisses the dialog. This activity is not finished, so it stays beneath the login
     * screen.
     */
    public void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PortfolioDoctorBenefitsActivity.this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_doctor_benefits);

        session = new DatabaseHelper(this);
        loginManager = new AppPreferences(this);

        initToolbar();
        serviceRequestText = (AppCompatTextView) findViewById(R.id.txtServiceRequest);
        viewPortfolioText = (AppCompatTextView) findViewById(R.id.txtViewPortfolio);
        AppUtils.applyClickEffect(serviceRequestText);
        AppUtils.applyClickEffect(viewPortfolioText);

        serviceRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked on every click, so logging in elsewhere takes effect on
                // return. REORDER_TO_FRONT brings an existing instance of the target screen
                // forward instead of stacking a new one.
                if (loginManager.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            }
        });

        viewPortfolioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginManager.isLoggedIn()) {
                    // The report address is a fixed base with the user id and a .pdf suffix
                    // appended. ACTION_VIEW leaves opening it to whichever installed app handles
                    // such links.
                    String url = "http://reports.example/PortFolioReport/PortFolioReport" + session.getUserProfile().getUserId() + ".pdf";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so an options menu, if shown, has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like back.
        if (id == android.R.id.home) {
            PortfolioDoctorBenefitsActivity.super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

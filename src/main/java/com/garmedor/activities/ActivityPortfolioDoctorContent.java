/*
 * Shows the portfolio doctor benefits page with two actions and a benefits section the user can
 * expand and collapse. Login state from AppPreferences controls both actions. A service request
 * opens one of two request screens. Viewing the portfolio either opens a PDF report for the stored
 * user id in an external viewer or asks the user to log in. Tapping the header flips the expanded
 * flag and shows or hides the benefits text with a matching arrow icon.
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

public class ActivityPortfolioDoctorContent extends AppCompatActivity {
    private AppPreferences loginChecker;
    private DatabaseHelper sessionManager;
    private AppCompatTextView serviceRequestText, viewPortfolioText, benefitsText, expandToggleText;
    /**
     * Starts false, so the first header tap is treated as expanding, whatever visibility the
     * layout gives the benefits text.
     */
    private boolean expanded;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setTitle("Acme Portfolio Doctor Benefits");
        AppUtils.setStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_doctor_content);
        sessionManager = new DatabaseHelper(this);
        loginChecker = new AppPreferences(this);
        setupToolbar();
        serviceRequestText = (AppCompatTextView) findViewById(R.id.txtServiceRequest);
        viewPortfolioText = (AppCompatTextView) findViewById(R.id.txtViewPortfolio);
        AppUtils.applyClickEffect(serviceRequestText);
        AppUtils.applyClickEffect(viewPortfolioText);
        serviceRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginChecker.isLoggedIn()) {
                    // Sends logged-in users to the request screen and others to the direct request
                    // screen; REORDER_TO_FRONT brings an existing instance of either to the front
                    // instead of stacking a new one.
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }

            }
        });
        viewPortfolioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginChecker.isLoggedIn()) {
                    // Builds the report address from the fixed prefix, the user id and ".pdf";
                    // ACTION_VIEW passes it to whichever installed app handles that link.
                    String url = "https://crm.acme.example/PortFolioReport/PortFolioReport" + sessionManager.getUserProfile().getUserId() + ".pdf";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    showLoginRequiredDialog();
                }
            }
        });
         // The benefits text that the header below shows and hides (it was never looked up, so the
         // first tap threw a NullPointerException).
         benefitsText = findViewById(R.id.txtBenefits);
         expandToggleText = findViewById(R.id.txt1);
         expandToggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps the state: when expanded, the text is hidden and the down arrow
                // shown; when collapsed, the text is shown with the up arrow.
                if (expanded){
                    expanded=false;
                    benefitsText.setVisibility(View.GONE);
                    expandToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,
                            0);
                }else {
                    expanded= true;
                    benefitsText.setVisibility(View.VISIBLE);
                    expandToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,
                            0);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * method showLoginRequiredDialog: used to create the login required dialog and make sure that user need to login first.
     **/
    public void showLoginRequiredDialog() {

        // Yes opens the login screen with a "flag" extra set to true; No only closes the dialog.
        // This screen stays open either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPortfolioDoctorContent.this);

        builder.setTitle("Ooopss !!");

        builder.setMessage("Please Login first to continue further process");

        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(R.string.NO, null);

        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without adding any items, so the options menu is enabled but empty and only
        // the home button is handled in onOptionsItemSelected.
        return true;
    }
}

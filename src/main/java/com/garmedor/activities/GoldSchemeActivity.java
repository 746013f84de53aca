/*
 * Shows the wealth building campaign screen with one button. The button opens WBCDashboardActivity
 * for a logged-in user and otherwise asks the user to log in. Login state comes from
 * AppPreferences and is checked again on every tap, so after logging in through the dialog and
 * returning, the next tap goes through to the dashboard.
 */
package com.garmedor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.util.AppUtils;

public class GoldSchemeActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatTextView addLeadView;
    /**
     * Read only through isLoggedIn, once per button tap.
     */
    private AppPreferences loginManager;

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Wealth Building Campaign");
    }

    /**
     * Builds a prompt whose positive button opens LoginActivity with the "flag" extra set to true;
     * the negative button is given no listener of its own.
     */
    public void showLoginDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_scheme);

        // Created before the click listener is attached, so the listener always finds it set.
        loginManager = new AppPreferences(getApplicationContext());

        setupToolbar();
        addLeadView = findViewById(R.id.addLead);
        AppUtils.applyClickEffect(addLeadView);
        addLeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             if(loginManager.isLoggedIn()) {
                 startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class));
             } else {
                 showLoginDialog();
             }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu of its own is inflated; the superclass result is returned unchanged.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button goes back, then the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}

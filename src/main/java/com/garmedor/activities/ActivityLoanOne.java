/*
 * Shows the first loan screen: a toolbar with a back arrow and a Next button that opens
 * ActivityLoanTwo. The toolbar's navigation icon and the home menu item both close the screen with
 * finish().
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;

public class ActivityLoanOne extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Installs the toolbar as the action bar with an up arrow and a title. onCreate later turns
     * title display off, so the title text does not appear.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Loan Review");
    }
    AppCompatButton nextButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_one);
        setupToolbar();
        nextButton = (AppCompatButton) findViewById(R.id.btn_Next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the second loan screen, which collects the loan details; this screen stays
                // underneath it.
                Intent intent = new Intent(ActivityLoanOne.this, ActivityLoanTwo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        // Hiding the title leaves only the navigation icon on the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon closes the screen directly rather than going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the screen; the call still reaches the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a static vision screen with a toolbar up arrow and a Next text that opens the benefits
 * screen. REORDER_TO_FRONT brings an existing benefits screen in the task to the front instead of
 * starting another one.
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

public class PortfolioDoctorVisionActivity extends AppCompatActivity {
    private AppCompatTextView nextText;

    /**
     * Must run after setContentView so the toolbar view exists. getSupportActionBar is non-null
     * here because setSupportActionBar was just called with that toolbar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Portfolio Doctor Vision");

        // Applies the shared status bar color from AppUtils.
        AppUtils.setStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_portfolio_doctor_vision);
        setupToolbar();

        nextText = findViewById(R.id.txtNext);
        AppUtils.applyClickEffect(nextText);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PortfolioDoctorBenefitsActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true without inflating a menu, so no options items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The up arrow triggers back navigation, which closes this screen, and the superclass still
     * supplies the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

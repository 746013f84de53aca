/*
 * Shows a screen titled NRI Carnival with an add-lead button that opens ReferalActivity; the
 * toolbar's up arrow acts as back.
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

public class NRICarnivalActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private AppCompatTextView addLeadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nricarnival);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("NRI Carnival");
        addLeadButton = (AppCompatTextView) findViewById(R.id.addLead);
        // The click effect is applied before the listener is set. Each tap starts a new
        // ReferalActivity with no extras.
        AppUtils.applyClickEffect(addLeadButton);
        addLeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReferalActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow runs back navigation, then the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}

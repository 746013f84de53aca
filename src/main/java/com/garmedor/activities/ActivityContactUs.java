/*
 * Displays the support number on a toolbar screen and hands it to the phone's dialer when tapped.
 * The toolbar title comes from getTitleText, which ActivityPDContactUs overrides, and the
 * toolbar's up arrow closes the screen.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;

/**
 * Customer-service page: shows the support number; tapping it opens the dialer with it, the same
 * number the dashboards' call button dials.
 */
public class ActivityContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitleText());

        AppCompatTextView phoneText = findViewById(R.id.txtPhone);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.contact_us_phone)));
                startActivity(intent);
            }
        });
    }

    /**
     * Hook for subclasses, read once in onCreate when the toolbar title is set.
     */
    protected String getTitleText() {
        return "Contact Us";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

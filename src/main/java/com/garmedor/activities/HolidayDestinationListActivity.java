/*
 * Shows the holiday destination list and moves on to ActivityHolidayMembership from either a
 * styled Next button or the action_next menu item. The button launch adds
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, while the menu launch uses a plain intent, so the two paths can
 * differ in how an existing membership screen is reused.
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

public class HolidayDestinationListActivity extends AppCompatActivity {

    private AppCompatTextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_destination_list);
        setupToolbar();
        nextButton = findViewById(R.id.txtNext);
        AppUtils.applyClickEffect(nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(R.string.title_activity_holiday_destination_list);
        // Called last in setupToolbar, once the toolbar is already installed as the action bar.
        AppUtils.setStatusBarColor(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_activity_holiday_destination_list, menu);
        // Returning true makes the inflated menu, including action_next, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home goes back and action_next opens the membership screen; in either case the item is
        // also passed to the superclass.
        if(id == android.R.id.home){
            super.onBackPressed();
        }
        else if (id == R.id.action_next) {
            startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class));
        }

        return super.onOptionsItemSelected(item);
    }


}

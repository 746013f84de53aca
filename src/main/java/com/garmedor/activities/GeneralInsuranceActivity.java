/*
 * Shows four insurance-type cards (car, health, travel, two-wheeler), each opening its own entry
 * screen. The cards get a click effect, and the toolbar's home button goes back.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garmedor.R;
import com.garmedor.util.AppUtils;

public class GeneralInsuranceActivity extends AppCompatActivity {

    private CardView carCard, healthCard, travelCard, twoWheelerCard;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.title_activity_general_insurance);
        AppUtils.setStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_insurance);
        setupToolbar();
        carCard = findViewById(R.id.cardCarInsurance);
        healthCard = findViewById(R.id.cardHealthInsurance);
        travelCard = findViewById(R.id.cardTravelInsurance);
        twoWheelerCard = findViewById(R.id.card2WheelerInsurance);
        // Each card gets the shared click effect before its click listener is attached.
        AppUtils.applyClickEffect(carCard);
        AppUtils.applyClickEffect(healthCard);
        AppUtils.applyClickEffect(travelCard);
        AppUtils.applyClickEffect(twoWheelerCard);
        twoWheelerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target screen
                // forward instead of creating another, so it keeps its state. The other three
                // cards do the same.
                startActivity(new Intent(getApplicationContext(), AddTwoWheelerInsuranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        carCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddCarInsuranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        travelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddTravelInsuranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        healthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddHealthInsuranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so only the home arrow appears.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow acts like the back button and closes this screen.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

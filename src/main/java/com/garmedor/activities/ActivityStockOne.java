/*
 * Inflates the activity_stock_one layout and has no other behaviour.
 */
package com.garmedor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.R;

public class ActivityStockOne extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_one);
    }
}

/*
 * Activity that only sets its content view to the gift order history layout; it loads no data and
 * wires no listeners.
 */
package com.garmedor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.R;

public class ActivtyGiftOrderHistory extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_order_history);

    }
}

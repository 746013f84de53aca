/*
 * Shows the family send-OTP layout and reads the name, number, email, referral type and relation
 * type extras into local strings.
 */
package com.garmedor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.R;

public class ActivityFamilySendOtp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_send_otp);
        String name="";
        String mobileNumber="";
        String email="";
        String referralType="";
        String relationType="";

        // Each hasExtra check keeps the empty default when a key is absent, since getStringExtra
        // alone would return null.
        if (getIntent().hasExtra("name")) {
            name =getIntent().getStringExtra("name");
        }
        if (getIntent().hasExtra("number")) {
            mobileNumber =getIntent().getStringExtra("number");
        }
        if (getIntent().hasExtra("email")) {
            email =getIntent().getStringExtra("email");
        }
        if (getIntent().hasExtra("referraltype")) {
            referralType =getIntent().getStringExtra("referraltype");
        }
        if (getIntent().hasExtra("relationtype")) {
            relationType =getIntent().getStringExtra("relationtype");
        }
    }
}

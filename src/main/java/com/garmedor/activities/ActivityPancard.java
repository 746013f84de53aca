/*
 * Collects a PAN and passes it on to the profile step of sign-up. The mobile number and user id
 * arrive as intent extras and fall back to "Default" when a key is missing. When Next is tapped,
 * they are forwarded unchanged, together with the PAN, to ActivityJoinNowProfile.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;

public class ActivityPancard extends AppCompatActivity {

    EditText panEditText;
    AppCompatTextView messageText;
    AppCompatButton nextButton;
    String pan = "";
    String mobileNo = "";
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pancard);
        panEditText = (EditText) findViewById(R.id.etPAN);
        nextButton = (AppCompatButton) findViewById(R.id.btn_Next);
        messageText = (AppCompatTextView) findViewById(R.id.txtmsg);
        Bundle extras = getIntent().getExtras();
        Toolbar my_toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(my_toolbar);

        setSupportActionBar(my_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        my_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getString with a default returns "Default" only when the key is absent from the bundle;
        // the bundle itself must come from the launching intent.
        mobileNo = extras.getString("MobileNo", "Default");
        userId = extras.getString("UserId", "Default");

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pan = panEditText.getText().toString();
                // Rejects an empty field and the literal text "null"; any other text, including
                // spaces, is accepted without a format check. On rejection the field is cleared
                // and the message shown. After a successful forward this screen stays on the back
                // stack, because finish is not called.
                if (pan != null && !pan.isEmpty() && !pan.equals("null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PAN", panEditText.getText().toString());
                    bundle.putString("MobileNo", mobileNo);
                    bundle.putString("UserId", userId);
                    Intent in = new Intent(ActivityPancard.this, ActivityJoinNowProfile.class);
                    in.putExtras(bundle);
                    startActivity(in);
                } else {
                    panEditText.setText("");
                    panEditText.clearFocus();
                    messageText.setText("Pan number is required");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Join-now profile step. It takes the mobile number, user id and PAN passed in the starting
 * intent, asks for a name, user name and password, and forwards all six values to the address
 * screen. The three inputs are checked in order, and only the first missing one is reported in the
 * message text.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;

public class ActivityJoinNowProfile extends AppCompatActivity
{
    EditText nameEditText;
    EditText userNameEditText;
    EditText passwordEditText;
    String userName;
    String mobileNo="";
    String userId="";
    String panNumber="";
    String name;
    String password="";
    AppCompatButton nextButton;
    AppCompatTextView messageText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_now_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        // The navigation icon finishes this screen and returns to whatever started it.
        toolbar.setNavigationIcon(R.drawable.ic_black_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AppPreferences sessionManager = new AppPreferences(this);
        DatabaseHelper dbCon = new DatabaseHelper(this);

        // The starting intent must carry extras, or extras is null here. Any of the three keys
        // that is absent becomes the text "Default".
        Bundle extras= getIntent().getExtras();
        mobileNo = extras.getString("MobileNo", "Default");
        userId = extras.getString("UserId", "Default");
        panNumber = extras.getString("PAN", "Default");

        nameEditText = (EditText) findViewById(R.id.etName);
        userNameEditText = (EditText) findViewById(R.id.etUserName);
        passwordEditText = (EditText) findViewById(R.id.etPassword);
        nextButton= (AppCompatButton) findViewById(R.id.btn_Next);
        messageText = (AppCompatTextView) findViewById(R.id.txtmsg);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameEditText.getText().toString();
                userName = userNameEditText.getText().toString();
                password = passwordEditText.getText().toString();

                // A field counts as missing when it is empty or is the literal text "null". The
                // text is not trimmed, so whitespace alone passes.
                if (name==null || name.equalsIgnoreCase("")||name.isEmpty()||name.equals("null")) {
                    messageText.setText("Name is required");
                }
                else if (userName==null || userName.equalsIgnoreCase("")||userName.isEmpty()||userName.equals("null")) {
                    messageText.setText("UserName is required for Login");
                }
                else if (password==null || password.equalsIgnoreCase("")||password.isEmpty()||password.equals("null")) {
                    messageText.setText("Password is required for Login");
                }
                else
                {
                    // Bundle keys match the ones read in onCreate, and the same keys are used for
                    // the new values. This activity is not finished, so back from the address
                    // screen returns here.
                    Bundle mBundle =  new Bundle();
                    mBundle.putString("PAN",panNumber);
                    mBundle.putString("MobileNo", mobileNo);
                    mBundle.putString("UserId", userId);
                    mBundle.putString("Name", name);
                    mBundle.putString("UserName", userName);
                    mBundle.putString("Password", password);
                    Intent intent = new Intent(ActivityJoinNowProfile.this, ActivityJoinNowAddress.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(mBundle);
                    startActivity(intent);

                }
            }
        });

    }

}

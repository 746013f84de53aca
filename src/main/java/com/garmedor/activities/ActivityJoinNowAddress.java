/*
 * Runs the address step of the join-now sign-up. It reads the user's mobile number, user id, PAN,
 * name, user name and password from the incoming intent extras. It then checks the address, city
 * and pincode in that order. On success it saves a new UserProfile through DatabaseHelper, marks
 * the session logged in with the password through AppPreferences, and opens DashboardActivity with
 * the same six identity values forwarded.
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
import com.garmedor.model.UserProfile;

public class ActivityJoinNowAddress extends AppCompatActivity {
    EditText addressInput;
    EditText cityInput;
    EditText pincodeInput;
    AppCompatButton nextButton;
    AppCompatTextView messageView;
    String address,city,pincode="";
    AppPreferences sessionManager;
    DatabaseHelper profileStore;
    /**
     * These hold the incoming extras so the click handler can copy them into the profile and into
     * the outgoing bundle.
     */
    String mobileNo="",userId="",pan="",name="",userName="",password="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_now_address);
        sessionManager= new AppPreferences(this);
        profileStore=new DatabaseHelper(this);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon finishes this step without saving anything.
        toolbar.setNavigationIcon(R.drawable.ic_black_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A key missing from the extras yields the string "Default", which is then stored and
        // forwarded unchanged.
        Bundle bundle = getIntent().getExtras();
        mobileNo = bundle.getString("MobileNo", "Default");
        userId = bundle.getString("UserId", "Default");
        pan = bundle.getString("PAN", "Default");
        name = bundle.getString("Name", "Default");
        userName = bundle.getString("UserName", "Default");
        password = bundle.getString("Password", "Default");
        addressInput=(EditText)findViewById(R.id.etAddress);
        cityInput=(EditText)findViewById(R.id.etCity);
        pincodeInput=(EditText)findViewById(R.id.etPincode);
        nextButton=(AppCompatButton)findViewById(R.id.btn_Next);
        messageView=(AppCompatTextView)findViewById(R.id.txtmsg);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is read on every tap. The first failing check writes its message to
                // messageView, and in that case nothing is saved and no screen opens.
                address = addressInput.getText().toString();
                city = cityInput.getText().toString();
                pincode = pincodeInput.getText().toString();
                // Besides empty input, the literal text "null" is rejected as if the field were
                // blank.
                if (address == null || address == "" || address.isEmpty() || address.equals("null")){
                    messageView.setText("Addess is required");
                }
                else if (city == null || city == "" || city.isEmpty() || city.equals("null")){
                    messageView.setText("City is required");
                }
                else if (pincode == null || pincode == "" || pincode.isEmpty() || pincode.equals("null")) {
                    messageView.setText("Pincode is required");
                }
                else if (pincode.length() < 6) {
                    messageView.setText("Pincode is must be 6 digit");
                }
                else {
                    // The new profile starts with an empty email, state and promo code, zero in
                    // all three wallets, and no membership.
                    UserProfile profile = new UserProfile();
                    profile.setLoginId(userName);
                    profile.setName(name);
                    profile.setEmail("");
                    profile.setAddress(address);
                    profile.setUserId(userId);
                    profile.setPhone(mobileNo);
                    profile.setCity(city);
                    profile.setState("");
                    profile.setPincode(pincode);
                    profile.setCashWallet(0.0);
                    profile.setCreditWallet(0.0);
                    profile.setRebirthbalance(0.0);
                    profile.setPromoCode("");
                    profile.setIsMember(false);
                    // The profile and the login flag are written before DashboardActivity starts,
                    // and the entered password is kept in preferences.
                    profileStore.saveUserProfile(profile);
                    sessionManager.setLoggedIn(true);
                    sessionManager.setPassword(password);
                    // The dashboard receives the same six keys this screen read, built as a new
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("PAN",pan);
                    bundle.putString("MobileNo",mobileNo);
                    bundle.putString("UserId",userId);
                    bundle.putString("Name",name);
                    bundle.putString("UserName",userName);
                    bundle.putString("Password",password);
                    Intent intent = new Intent(ActivityJoinNowAddress.this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
    }
}

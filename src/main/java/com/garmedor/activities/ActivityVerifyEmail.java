/*
 * Verifies a user's email with a one-time PIN. onCreate reads the mobile number, user id and email
 * from the launching intent and attaches a listener that stores each completed PIN in enteredPin.
 * The verify button then calls verifyOtp, which sends a GET request with these values and the
 * device's ANDROID_ID. A "success" reply stores a local profile built from the reply, marks the
 * session logged in and opens DashboardActivity. A "Failed" reply or a network error only shows a
 * toast.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen shown after registration; it keeps no state beyond the intent values and the last
 * completed PIN.
 */
public class ActivityVerifyEmail extends AppCompatActivity  {


    /**
     * Filled from intent extras in onCreate, each set to the literal "Default" when its key is
     * absent, so the request below never sees a missing value from these fields.
     */
    String mobileNo, userId, otp,email;
    /**
     * Written only by the pin listener when the widget reports a complete PIN; stays null until
     * then, and verifyOtp sends nothing while it is null.
     */
    String enteredPin;

    AppPreferences sessionManager;
    // Database Helper
    DatabaseHelper userDatabase ;

    AppCompatButton verifyButton;



    /**
     * Builds the verification URL from the stored fields and the current PIN and sends it
     * asynchronously; the result is handled entirely in the callbacks, so this method returns
     * before the server answers.
     */
    public void verifyOtp( ) {
        final PinEntryEditText pinMobile = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (pinMobile != null) {
            pinMobile .setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    enteredPin = str.toString();

                }
            });
        }

        // ANDROID_ID is sent as DeviceId with the other values.
        final String deviceId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("", "");

        // Guards the request: pressing verify before a full PIN has been entered shows the same
        // message as a wrong PIN.
        if (enteredPin == null) {
            Toast.makeText(ActivityVerifyEmail.this, "Please enter correct OTP", Toast.LENGTH_LONG).show();
            return;
        }

        String url = ApiConfig.apiBaseUrl + "User/EmailVerifyOTP?otp=" + Uri.encode(enteredPin.toString()) + "&Email=" + Uri.encode(email.toString())
                + "&UserId=" + Uri.encode(userId.toString())
                + "&MobileNo=" + Uri.encode(mobileNo.toString())
                + "&DeviceId=" + Uri.encode(deviceId.toString());
        // The values are percent-encoded here; loopj's own URL encoding would decode them again
        // first, so it is off.
        client.setURLEncodingEnabled(false);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {

                String resp = new String(response);

                try {



                    // getString throws JSONException when any of these seven keys is missing, so a
                    // reply lacking one of them skips both status branches below, and no toast is
                    // shown.
                    JSONObject jsonObj = new JSONObject(new String(response));
                    final String status = jsonObj.getString("status");
                    final String statusMessage = jsonObj.getString("statusmsg");
                    final String Name = jsonObj.getString("Name");
                    final String password = jsonObj.getString("Password");
                    final String EmailId = jsonObj.getString("EmailId");
                    final String MobileNo = jsonObj.getString("MobileNo");
                    final String UserId = jsonObj.getString("UserId");

                    // Matched ignoring case, so "SUCCESS" also logs in; no trimming is done here,
                    // unlike the "Failed" check below.
                    if (status.equalsIgnoreCase("success"))
                    {
                        String address = "";
                        final String name = Name;
                        // Only name, email, user id and phone come from the reply; the address
                        // fields are left empty, the wallets are set to zero and membership is set
                        // to false.
                        UserProfile userDetails = new UserProfile(); //Create  profile obj
                        userDetails.setLoginId(Name);
                        userDetails.setName(name);
                        userDetails.setEmail(EmailId);
                        userDetails.setAddress(address);
                        userDetails.setUserId(UserId);
                        userDetails.setPhone(MobileNo);
                        userDetails.setCity("");
                        userDetails.setState("");
                        userDetails.setPincode("");
                        userDetails.setCashWallet(0.00);
                        userDetails.setCreditWallet(0.00);
                        userDetails.setRebirthbalance(0.00);
                        userDetails.setPromoCode("");
                        userDetails.setIsMember(false);


                        // The profile is saved before the session is marked logged in, because
                        // screens such as the WBC dashboard read getUserProfile() whenever
                        // isLoggedIn() is true.
                        userDatabase.saveUserProfile(userDetails);//Add to database


                        sessionManager.setLoggedIn(true);
                        sessionManager.setPassword(password);


                        Toast.makeText(ActivityVerifyEmail.this, "EmailId Verified successfully!!", Toast.LENGTH_LONG).show();
                        final Intent intent = new Intent(ActivityVerifyEmail.this, DashboardActivity.class);
                        // NEW_TASK is added to the dashboard intent; this activity is not
                        // finished, so it stays on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);








                    }


                    // Compared exactly after trimming, so " Failed " matches but "failed" does
                    // not, and neither branch runs.
                    if ("Failed".equals(status.trim())) {  //OTP failed

                        Toast.makeText(ActivityVerifyEmail.this, "Please enter correct OTP", Toast.LENGTH_LONG).show();
                    }


                }
                catch (JSONException jsonException) {

                }
            }

            // Called for transport errors and non-2xx responses; the user is only told to retry.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
                Toast.makeText(ActivityVerifyEmail.this, "Verification failed, please try again", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Reads the intent extras, sets up the session and database helpers, and wires the pin
     * listener and the verify button; verifyOtp depends on all of these being in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);

        // Creating Session class object
        sessionManager = new AppPreferences((this));

        // Database Helper
        userDatabase = new DatabaseHelper(this);

        // Getting extras value from intent
        Bundle arg = getIntent().getExtras();
        // The "Default" fallbacks keep the URL building in verifyOtp from dereferencing null when
        // an extra is missing.
        mobileNo = arg.getString("MobileNo", "Default");
        userId = arg.getString("UserId", "Default");
        otp = arg.getString("Otp", "Default");
        email = arg.getString("Email", "Default");

        final PinEntryEditText pinMobile = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        TextView txtPin = (TextView) findViewById(R.id.txt_pin);

        // Looks up the same pin view again; its listener is what fills enteredPin before the
        // button is pressed.
        final PinEntryEditText pinMobile_2 = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (pinMobile_2 != null) {
            pinMobile_2 .setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    enteredPin = str.toString();

                }
            });
        }

        new PinSmsReceiver().setPinEditText(pinMobile_2);

        // code to verify PIN received
        verifyButton = (AppCompatButton) findViewById(R.id.btn_verify);
        // Verification starts only from this button, not automatically when the PIN is complete.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verifyOtp();
            }
        });


    }




}

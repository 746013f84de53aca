/*
 * Verifies a one-time code during sign-up. onCreate takes the mobile number from the launching
 * intent's extras and wires the PIN widget so each completed entry is stored in otp. The verify
 * button calls verifyOtp, which sends otp, mobileNo and the device's ANDROID_ID as query
 * parameters to the JoinNowVerifyOTP endpoint. On a success status it marks the session logged in,
 * saves a UserProfile through DatabaseHelper and opens the dashboard as a fresh task; otherwise it
 * shows a mismatch message in messageText.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.loopj.android.http.RequestParams;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJoinNowVeriyOtp extends AppCompatActivity {

    /**
     * Holds the last completed PIN and stays null until the PIN widget reports a full entry, which
     * verifyOtp checks before sending anything.
     */
    String otp;
    AppCompatButton verifyButton;
    AppCompatTextView messageText;
    String mobileNo;
    DatabaseHelper profileRepository;
    AppPreferences sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_now_veriy_otp);
        Bundle b = getIntent().getExtras();
        sessionManager = new AppPreferences(this);
        profileRepository = new DatabaseHelper(this);
        // Each extra falls back to the literal Default when absent. Only MobileNo is kept in a
        // field, because verifyOtp needs it for the URL and the profile; the name is read from the
        // intent again after a successful check.
        mobileNo = b.getString("MobileNo", "Default");
        String name = b.getString("Name", "Default");
        String Otp = b.getString("Otp", "Default");
        String password = b.getString("Password", "Default");
        messageText = (AppCompatTextView) findViewById(R.id.txtmsg);
        PinEntryEditText pinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        TextView txtPin = (TextView) findViewById(R.id.txt_pin);

        PinEntryEditText pinDiscountEditText = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (pinDiscountEditText != null) {
            // otp is assigned only here, so it changes only when the widget reports a finished
            // PIN; the last completed value stays in otp until the next completion.
            pinDiscountEditText.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    otp = str.toString();
                }
            });
        }

        PinSmsReceiver smsReceiver = new PinSmsReceiver();
        smsReceiver.setPinEditText(pinDiscountEditText);

        verifyButton = (AppCompatButton) findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
    }


    private void verifyOtp() {

        // Registers the same completion listener again; the value already captured in otp is what
        // this call sends.
        PinEntryEditText pinDiscountEditText = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (pinDiscountEditText != null) {
            pinDiscountEditText.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    otp = str.toString();
                }
            });
        }

        // With no completed entry yet, no request is sent and the user is asked to finish the
        // code.
        if (otp == null) {
            messageText.setText("Please enter the complete OTP.");
            return;
        }
        String DeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("", "");
        // Only spaces in otp and mobileNo become %20, and only # in the device id becomes %23. For
        // example, a mobile number typed as 12 34 is sent as 12%2034; any other character goes
        // into the URL unchanged.
        final String Url = ApiConfig.apiBaseUrl + "User/JoinNowVerifyOTP" + "?otp=" + otp.toString().replace(" ", "%20") + "&MobileNo=" + mobileNo.toString().replace(" ", "%20") + "&DeviceId=" + DeviceId.toString().replace("#", "%23");

        client.get(Url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                messageText.setText("OTP verification failed. Please try again.");
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                try {
                    // status, statusmsg and UserId must all be present; getString throws
                    // JSONException on a missing key, so neither branch below runs.
                    JSONObject object = new JSONObject(new String(response));
                    String status = object.getString("status");
                    String statusmsg = object.getString("statusmsg");
                    String userId = object.getString("UserId");
                    // The comparison ignores case, so Success or SUCCESS also counts as a match.
                    if (status.equalsIgnoreCase("success")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("MobileNo", mobileNo);
                        bundle.putString("UserId", userId);
                        // The logged-in flag and the profile are both written before the dashboard
                        // starts; ActivityLoanTwo later reads getUserProfile().getUserId() from
                        // this store for its requests.
                        sessionManager.setLoggedIn(true);
                        UserProfile userProfile = new UserProfile();
                        userProfile.setLoginId(mobileNo);
                        String name = getIntent().getExtras().getString("Name", "");
                        // A blank or whitespace-only name falls back to the mobile number.
                        userProfile.setName(name.trim().isEmpty() ? mobileNo : name);
                        userProfile.setUserId(userId);
                        profileRepository.saveUserProfile(userProfile);
                        Toast.makeText(ActivityJoinNowVeriyOtp.this, "Mobile Number Verified successfully!!", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ActivityJoinNowVeriyOtp.this, ActivityJoinNowDashboard.class);
                        // CLEAR_TASK combined with NEW_TASK clears the task's existing activities,
                        // so Back from the dashboard does not return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        messageText.setText("OTP has not matched. Please Check your OTP!!");

                    }

                    // A status of exactly Failed, ignoring surrounding spaces, sets the same
                    // mismatch message as the else branch.
                    if ("Failed".equals(status.trim())) {

                        messageText.setText("OTP has not matched. Please Check your OTP!!");
                    }

                } catch (JSONException e) {

                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }
}

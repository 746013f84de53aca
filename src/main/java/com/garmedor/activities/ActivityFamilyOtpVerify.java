/*
 * Verifies a one-time code for a family member's mobile number and, on success, moves on to
 * SaveFamilyReferral with that member's details. onCreate asks for the SMS receive permission and
 * copies the name, number, email, referral type and relation type extras into fields. It also
 * registers a pin listener that stores the entered code in otp. The verify button calls verifyOtp,
 * which sends the number, the device ID and otp to the FamilyMobileVerified endpoint as a GET
 * request. The status in the JSON reply decides between opening SaveFamilyReferral and showing a
 * mismatch toast.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.garmedor.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFamilyOtpVerify extends AppCompatActivity {
    AppCompatButton verifyButton;
    /**
     * Set only when the pin entry reports a completed code. It is null before that, and
     * concatenation then sends the text null.
     */
    String otp;
    /**
     * Each detail defaults to an empty string, so a missing extra is forwarded as empty rather
     * than null.
     */
    String referralType="";
    String relationType="";
    String name="";
    String mobileNumber="";
    String email="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_otp_verify);

        verifyButton=findViewById(R.id.btn_verify);
        Bundle bundle = getIntent().getExtras();

        requestSmsPermission();

        PinEntryEditText txtPinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        TextView szTextView = (TextView) findViewById(R.id.txt_pin);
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
        // OTPListener
        PinEntryEditText callback = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (callback != null) {
            // Each completed pin entry overwrites otp; the value is read only when the verify
            // button is tapped.
            callback.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    otp=str.toString();
                }
            });
        }
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });

    }

    private void verifyOtp() {
        PinEntryEditText pinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        if (pinEntry != null) {
            // Registers the listener again, replacing the one from onCreate; the request below
            // uses whatever otp is already stored.
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    otp=str.toString();
                }
            });
        }
        // This device's ANDROID_ID, sent as the DeviceId parameter.
        String deviceID = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams paramsJ = new RequestParams();
        paramsJ.put("", "");
        // The number and the device ID are percent-encoded before being sent; loopj's own URL
        // encoding would decode them again first, so it is off.
        client.setURLEncodingEnabled(false);
        // Only the number and the device ID go through Uri.encode; otp is appended as entered.
        client.get(ApiConfig.apiBaseUrl + "NRIUser/FamilyMobileVerified?" +
                "mobileno=" + Uri.encode(mobileNumber) + "&DeviceId=" + Uri.encode(deviceID)
                + "&otp=" + otp,  paramsJ, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP error only shows the retry toast; no field changes.
                error.printStackTrace();
                Toast.makeText(ActivityFamilyOtpVerify.this, "Could not verify OTP. Please try again", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body bytes are decoded with the platform default charset.
                String json = new String(responseBody);
                try {
                    // All three keys must be present, or getString throws and an error message
                    // is shown.
                    JSONObject jObject = new JSONObject(new String(json));
                    String status_ = jObject.getString("status");
                    String msg_ = jObject.getString("msg");
                    String error_msg = jObject.getString("error_msg");
                    // The status is trimmed and matched case-sensitively. A status other than
                    // Success or Failed shows nothing.
                    if ("Success".equals(status_.trim()))
                    {
                        // Forwards the same five details under the keys they were read from, with
                        // request code 2000.
                        startActivityForResult(new Intent(getApplicationContext(), SaveFamilyReferral.class)
                                .putExtra("name", name)
                                .putExtra("number",mobileNumber)
                                .putExtra("email", email)
                                .putExtra("referraltype", referralType)
                                .putExtra("relationtype",relationType),
                                2000);
                    }
                    if ("Failed".equals(status_.trim()))
                    {
                        Toast.makeText(ActivityFamilyOtpVerify.this, "OPT is not matched! Please Enter correct OTP", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(ActivityFamilyOtpVerify.this, "Could not verify OTP. Please try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Request permission to receive incoming SMS
     */
    private void requestSmsPermission() {
        // Asks under request code 100 only when the permission is not yet granted; the outcome
        // does not gate verification.
        String permission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(this, permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(this, permission_list, 100);
        }
    }
}

/*
 * First join-now step. It collects a mobile number, name and password, checks the number's format,
 * and asks the server for an OTP with a GET request through AsyncHttpClient. On a success status,
 * the number, name, password and the OTP from the response are passed to the OTP verification
 * screen, which replaces the current task. Otherwise the server's message is shown and the number
 * field is cleared. The click handler in onCreate fills the fields that requestOtp reads, so
 * requestOtp only runs from there.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJoinNowMobile extends AppCompatActivity
{
    EditText mobileEditText;
    EditText  passwordEditText;
    EditText nameEditText;
    AppCompatTextView messageText;
    AppCompatButton nextButton;
    String mobileNo;
    String password;
    String name;
    String status;
    String statusMessage;
    /**
     * Builds the URL by concatenation and encodes only two characters: spaces in the number become
     * %20 and '#' in the ANDROID_ID becomes %23. The response arrives asynchronously on the
     * handler's callbacks.
     */
    private void requestOtp(){

        String uuid = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("", "");
        client.get(ApiConfig.apiBaseUrl + "User/JoinNowWithMobile?mobileno=" + mobileNo.toString().replace(" ","%20")+"&DeviceId="+uuid.toString().replace("#","%23"), params, new AsyncHttpResponseHandler() {


            @Override
            public void onFinish()
            {

            }

            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                String result = new String(bytes);
                try {
                    // getString throws when status, statusmsg or otp is missing. A reply without
                    // an otp key therefore lands in the catch and shows the generic toast instead
                    // of the server's message.
                    JSONObject jsonObject = new JSONObject(new String(result));
                    status = jsonObject.getString("status");
                    statusMessage = jsonObject.getString("statusmsg");
                    String otp =   jsonObject.getString("otp");
                        if (status.equalsIgnoreCase("success")) {
                            Bundle mBundle =  new Bundle();
                            mBundle.putString("MobileNo", mobileNo);
                            mBundle.putString("Name", name);
                            mBundle.putString("Otp", otp);
                            mBundle.putString("Password", password);
                            Toast.makeText(ActivityJoinNowMobile.this, statusMessage, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ActivityJoinNowMobile.this, ActivityJoinNowVeriyOtp.class);
                            // CLEAR_TASK together with NEW_TASK removes the current task, so back
                            // from the OTP screen does not return to this form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            // On a non-success status the number is cleared and the server's
                            // statusmsg explains why.
                            mobileEditText.setText("");
                            mobileEditText.clearFocus();
                            messageText.setText(statusMessage);
                        }
                } catch (JSONException e) {
                    Toast.makeText(ActivityJoinNowMobile.this, "Unable to process the server response. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Runs for network errors and non-2xx replies alike; the user only sees a generic
                // toast.
                throwable.printStackTrace();
                Toast.makeText(ActivityJoinNowMobile.this, "Unable to reach the server. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_now_mobile);

        AppPreferences sessionManager = new AppPreferences(this);
        mobileEditText = (EditText) findViewById(R.id.etMobileNo);
        passwordEditText = (EditText) findViewById(R.id.etPassword);
        nameEditText = (EditText) findViewById(R.id.etName);
        messageText = (AppCompatTextView) findViewById(R.id.txtmsg);
        nextButton = (AppCompatButton) findViewById(R.id.btn_Next);
        // Clears any earlier error whenever the number field gains or loses focus.
        mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                messageText.setText("");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo = mobileEditText.getText().toString();
                name = nameEditText.getText().toString();
                password = passwordEditText.getText().toString();

                // The trimmed number must be all digits and at least 10 long, with no upper limit.
                // For example, "9876543210" passes, "98765-43210" fails the pattern, and
                // "987654321" fails the length check. The untrimmed text is what gets sent.
                if (mobileNo.trim().matches("^[0-9]*$") && mobileNo.trim().length() >= 10) {
                    messageText.setText("");
                    requestOtp();
                }
                else
                {
                    mobileEditText.clearFocus();
                    messageText.setText("Incorrect Mobile number");
                    Toast.makeText(ActivityJoinNowMobile.this, "Incorrect Mobile number",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Validates the OTP and the new password locally, then sends the user name, OTP, new password and
 * device id in one asynchronous call while a progress dialog is shown. The user name is fixed in
 * onCreate and reused by every submit. A server status of "success" ends the screen with RESULT_OK
 * so the caller can react; any other status leaves the form open for another try.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.VisitorCountResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of "forgot password": LoginActivity has asked the server to send an OTP for the user
 * name in the USER_NAME extra; here the user enters that OTP and a new password, which go to
 * NRIUser/UpdatePassword. Success finishes with RESULT_OK.
 */
public class ActivityForgotPassword extends AppCompatActivity {

    /**
     * Stays empty when the USER_NAME extra is missing, and is then sent as an empty name.
     */
    private String userName = "";
    private AppCompatEditText otpInput, passwordInput, confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reset Password");

        if (getIntent().hasExtra("USER_NAME")) {
            userName = getIntent().getStringExtra("USER_NAME");
        }
        otpInput = findViewById(R.id.input_otp);
        passwordInput = findViewById(R.id.input_password);
        confirmInput = findViewById(R.id.input_confirm_password);
        AppCompatButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time.
     */
    private void updatePassword() {
        String otp = otpInput.getText().toString().trim();
        // Unlike the OTP, the password is not trimmed: spaces count, and it must equal the
        // confirmation exactly.
        String password = passwordInput.getText().toString();
        if (otp.isEmpty()) {
            otpInput.setError("Enter OTP");
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError("Enter new password");
            return;
        }
        if (!password.equals(confirmInput.getText().toString())) {
            confirmInput.setError("Passwords do not match");
            return;
        }
        AppUtils.showProgressDialog(this, false);
        Call<VisitorCountResponse> call = ConfiguredApiClientFactory.createApi().getUpdatePassword(userName, otp, password, AppUtils.getDeviceId());
        call.enqueue(new Callback<VisitorCountResponse>() {
            @Override
            public void onResponse(Call<VisitorCountResponse> call, Response<VisitorCountResponse> response) {
                AppUtils.hideProgressDialog();
                // A null body, which Retrofit gives for an HTTP error status, only hides the
                // dialog; no message is shown.
                VisitorCountResponse resp = response.body();
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    Toast.makeText(ActivityForgotPassword.this, "" + resp.getMessage(), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller the password changed; a non-success status keeps
                    // the form open with the server's message.
                    setResult(RESULT_OK);
                    finish();
                } else if (resp != null) {
                    Toast.makeText(ActivityForgotPassword.this, "" + resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VisitorCountResponse> call, Throwable t) {
                // Network and parsing failures arrive here rather than in onResponse.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(ActivityForgotPassword.this, "Error in connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the form without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

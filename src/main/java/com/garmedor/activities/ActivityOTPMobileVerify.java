/*
 * Runs the second step of login by mobile number. The user enters a four-digit code into four
 * single-digit boxes, either by typing or through an SMS that the SMS Retriever picks up, and the
 * code is posted with the mobile number and device id for checking. Text watchers copy each box
 * into its digit field, and the register button joins the four fields into otpCode before calling
 * verifyOtp. On a success status the returned user data is saved as the local profile, the
 * logged-in flag is set, and the dashboard replaces this task. A one-minute ResendTimer hides the
 * resend button until it finishes, and resendOtp restarts it after a fresh code is issued.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.callbacks.ResultCallback;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.LoginResponse;
import com.garmedor.model.UserProfile;
import com.garmedor.receiver.MySMSBroadcastReceiver;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOTPMobileVerify extends AppCompatActivity implements ResultCallback {

    Button registerButton;
    Button resendButton;
    EditText otpBox1, otpBox2, otpBox3, otpBox4;
    /**
     * Holds the last text seen in each box, written by that box's text watcher. The register
     * button reads these fields rather than the boxes, and otpCode holds their concatenation for
     * verifyOtp.
     */
    String digit1Value = "", digit2Value = "", digit3Value = "", digit4Value = "", otpCode = "";
    DatabaseHelper profileStore;
    AppPreferences prefs;
    /**
     * Holds the number the code was sent to, taken from the launching intent's mobileNo extra; it
     * stays empty if that extra is absent.
     */
    String mobileNo = "";
    /**
     * Keeps the verification request in flight so that onDestroy can cancel it; resend requests
     * are not stored here.
     */
    private Call<LoginResponse> pendingCall;
    private TextView timerText;

    /**
     * Countdown that keeps the resend button hidden. It is created in onCreate only when a mobile
     * number arrives, and it is replaced after each successful resend.
     */
    private CountDownTimer resendTimer;

    /**
     * Asks for a new code by repeating the mobile login request with the device id and push token.
     * Only a status of otp, matched ignoring case, counts as a fresh code having been sent.
     */
    private void resendOtp() {
        AppUtils.showProgressDialog(ActivityOTPMobileVerify.this, true);
        Call<LoginResponse> resendCall = ConfiguredApiClientFactory.createApi().UserLoginWithMobile(mobileNo, AppUtils.getDeviceId(), prefs.getFcmToken());
        resendCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse != null && loginResponse.getStatus().equalsIgnoreCase("otp")) {
                    Toast.makeText(ActivityOTPMobileVerify.this, loginResponse.getMsg() + "", Toast.LENGTH_LONG).show();
                    // Cancels the running countdown before building a new one, so two timers never
                    // write to timerText at once. The new timer runs for 60 000 ms in 1 000 ms
                    // ticks.
                    resendTimer.cancel();
                    resendButton.setVisibility(View.GONE);
                    timerText.setVisibility(View.VISIBLE);
                    resendTimer = new ResendTimer(1000 * 60, 1000);
                    resendTimer.start();
                } else {
                    if (loginResponse != null)
                        Toast.makeText(ActivityOTPMobileVerify.this, loginResponse.getMsg() + "", Toast.LENGTH_LONG).show();
                }
                // Runs on both branches, so the dialog closes whether or not a new code was sent;
                // a null body closes it with no message shown.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error in connection", Toast.LENGTH_LONG).show();
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Posts the mobile number, device id and joined code. The request is kept in pendingCall so it
     * can be cancelled if the screen is destroyed first.
     */
    private void verifyOtp() {
        AppUtils.showProgressDialog(ActivityOTPMobileVerify.this, false);
        pendingCall = ConfiguredApiClientFactory.createApi().UserLoginWithMobileVerified(mobileNo, AppUtils.getDeviceId(), otpCode);
        pendingCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse != null && loginResponse.getStatus().equalsIgnoreCase("success")) {
                    UserProfile profile = new UserProfile();
                    profile.setProfileImage(loginResponse.getProfileImage());
                    profile.setEmail(loginResponse.getEmailid());
                    profile.setUserId(loginResponse.getUserid());
                    profile.setAddress(loginResponse.getAddress());
                    profile.setUserType(loginResponse.getUserType());
                    profile.setFirmName(loginResponse.getFirmName());
                    profile.setCity(loginResponse.getCity());
                    profile.setState(loginResponse.getState());
                    profile.setPhone(loginResponse.getMobileno());
                    profile.setPanNo(loginResponse.getPanNo());
                    profile.setName(loginResponse.getName());
                    profile.setPincode(loginResponse.getPincode());
                    profile.setGstNo(loginResponse.getGstNo());
                    profile.setLoginId(loginResponse.getUsername());
                    // Saves the profile and sets the logged-in flag before the dashboard opens, so
                    // the next screen finds them already stored.
                    profileStore.saveUserProfile(profile);
                    prefs.setLoggedIn(true);
                    prefs.setM2mUserPref(loginResponse.getM2muser());
                    Toast.makeText(ActivityOTPMobileVerify.this, "Login Successful", Toast.LENGTH_SHORT).show();
                    // CLEAR_TASK together with NEW_TASK makes the dashboard the only activity in a
                    // fresh task, so back cannot return to this code screen; finish ends this
                    // activity as well.
                    startActivity(new Intent(getApplicationContext(), DashboardActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } else {
                    if (loginResponse != null)
                        Toast.makeText(ActivityOTPMobileVerify.this, loginResponse.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network and parsing failures land here, and the throwable's message is logged
                // and shown unchanged.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Moves focus to the first empty box in the order 1 to 4, not simply to the next box. For
     * example, filling box 1 while box 2 holds text and box 3 is empty jumps to box 3. If all four
     * boxes hold text, focus stays where it is.
     */
    private void focusEmptyDigit() {
        if (otpBox1.getText().toString().equals("")) {
            otpBox1.setFocusable(true);
            otpBox1.setFocusableInTouchMode(true);
            otpBox1.requestFocus();
        } else if (otpBox2.getText().toString().equals("")) {
            otpBox2.setFocusable(true);
            otpBox2.setFocusableInTouchMode(true);
            otpBox2.requestFocus();
        } else if (otpBox3.getText().toString().equals("")) {
            otpBox3.setFocusable(true);
            otpBox3.setFocusableInTouchMode(true);
            otpBox3.requestFocus();
        } else if (otpBox4.getText().toString().equals("")) {
            otpBox4.setFocusable(true);
            otpBox4.setFocusableInTouchMode(true);
            otpBox4.requestFocus();
        }
    }

    private void bindViews() {
        otpBox1 = findViewById(R.id.edit_text_1);
        otpBox2 = findViewById(R.id.edit_text_2);
        otpBox3 = findViewById(R.id.edit_text_3);
        otpBox4 = findViewById(R.id.edit_text_4);
        registerButton = findViewById(R.id.btn_register);
        resendButton = findViewById(R.id.btn_resend);
        timerText = findViewById(R.id.txtTimer);
    }

    @Override
    public void onResult(String code) {
        try {
            otpBox1.setText(code.substring(0, 1));
            otpBox2.setText(code.substring(1, 2));
            otpBox3.setText(code.substring(2, 3));
            otpBox4.setText(code.substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the timer after leaving so its ticks stop touching timerText; onDestroy cancels
        // it as well.
        super.onBackPressed();
        if (resendTimer != null)
            resendTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_mobileno_verify);
        bindViews();
        profileStore = new DatabaseHelper(this);
        prefs = new AppPreferences(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the mobileNo extra, no timer starts and mobileNo stays empty.
            if (intent.hasExtra("mobileNo")) {
                mobileNo = (String) intent.getStringExtra("mobileNo");
                resendTimer = new ResendTimer(1000 * 60, 1000);
                resendTimer.start();
            }
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the digit fields in order and focuses the first empty box. Only when all
                // four are non-empty is the code joined, for example 4, 0, 7, 1 into 4071, and
                // sent.
                if (digit1Value.equalsIgnoreCase("")) {
                    otpBox1.requestFocus();
                } else if (digit2Value.equalsIgnoreCase("")) {
                    otpBox2.requestFocus();
                } else if (digit3Value.equalsIgnoreCase("")) {
                    otpBox3.requestFocus();
                } else if (digit4Value.equalsIgnoreCase("")) {
                    otpBox4.requestFocus();
                } else {
                    otpCode = digit1Value + digit2Value + digit3Value + digit4Value;
                    verifyOtp();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });


        otpBox1.addTextChangedListener(new TextWatcher() {

            // Records the box's text and, when it is non-empty, moves focus on. Clearing a box
            // only updates the field, so focus stays on that box for re-entry.
            public void afterTextChanged(Editable s) {
                digit1Value = otpBox1.getText().toString();
                if (!digit1Value.equals("")) {
                    focusEmptyDigit();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        otpBox2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                digit2Value = otpBox2.getText().toString();
                if (!digit2Value.equals("")) {
                    focusEmptyDigit();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        otpBox3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                digit3Value = otpBox3.getText().toString();
                if (!digit3Value.equals("")) {
                    focusEmptyDigit();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        otpBox4.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                digit4Value = otpBox4.getText().toString();
                if (!digit4Value.equals("")) {
                    focusEmptyDigit();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        AppUtils.applyClickEffect(registerButton);
        AppUtils.applyClickEffect(resendButton);
        // Registers this activity as the receiver's result callback so a retrieved code can reach
        // onResult. The retriever is then started to wait for the matching SMS.
        MySMSBroadcastReceiver.setCallback(ActivityOTPMobileVerify.this);
        com.google.android.gms.tasks.Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a request that was actually sent gets
        // cancelled.
        if (pendingCall != null) {
            if (pendingCall.isExecuted()) pendingCall.cancel();
        }
        if (resendTimer != null)
            resendTimer.cancel();
    }

    /**
     * Countdown that shows the seconds left in timerText on each tick, and on finishing swaps the
     * text back for the resend button.
     */
    private class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            resendButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, so 59 400 ms left displays as 59 s.
            timerText.setText("Resend after : " + millisUntilFinished / 1000 + " s ");

        }
    }
}

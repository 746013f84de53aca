/*
 * Verifies a four-digit code that confirms an edit to the user's name, mobile and email. The
 * pending values arrive as a RegisterResponse under the intent extra "data". Digits are typed into
 * four single-character boxes, whose text watchers cache each one and move focus to the next empty
 * box. Digits can also come through onResult, which is registered as MySMSBroadcastReceiver's
 * callback after the SMS Retriever is started in onCreate. The register button joins the cached
 * digits and sends them to the edit-verify endpoint; on success the local user record is updated
 * and the activity finishes with RESULT_OK. A 60-second ResendTimer controls when the resend
 * button appears.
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

import com.garmedor.MyApplication;
import com.garmedor.R;
import com.garmedor.callbacks.ResultCallback;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.RegisterResponse;
import com.garmedor.receiver.MySMSBroadcastReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOTPEditRegister extends AppCompatActivity implements ResultCallback {

    Button registerButton;
    Button resendButton;
    EditText digit1Input, digit2Input, digit3Input, digit4Input;
    /**
     * Cached text of each box, kept current by the watchers; the register button checks these
     * rather than the EditTexts, and otpCode is their concatenation.
     */
    String digit1Text = "", digit2Text = "", digit3Text = "", digit4Text = "", otpCode = "";
    /**
     * Source of the name, mobile and email sent to both endpoints; a successful resend replaces it
     * with the server's response.
     */
    RegisterResponse registerResponse;

    /**
     * Kept so onDestroy can cancel an in-flight verification; the resend call is not stored.
     */
    private Call<RegisterResponse> pendingCall;
    private CountDownTimer resendTimer;
    private TextView timerText;
    private DatabaseHelper database;

    /**
     * Asks the server to send a new code for the same pending edit, passing the device id and the
     * stored preference "hash". On a success status, the response becomes registerResponse and the
     * countdown restarts with the resend button hidden. Any other status only shows the server
     * message. The progress dialog is hidden on every response and on connection failure.
     */
    private void resendOtp() {
        AppUtils.showProgressDialog(this, true);
        String deviceId = AppUtils.getDeviceId();
        String hash = new com.garmedor.config.AppPreferences(MyApplication.getInstance()).getPreference("hash");
        String userId = database.getUserProfile().getUserId();
        Call<RegisterResponse> resendCall = com.garmedor.api.ConfiguredApiClientFactory.createApi().getEditUser(userId,
                registerResponse.getName(), registerResponse.getMobile(), registerResponse.getEmailid(),
                deviceId, hash);
        resendCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error in connection", Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse resp = response.body();
                if (resp != null && resp.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(ActivityOTPEditRegister.this, "" + resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    registerResponse = resp;
                    // The old timer is cancelled before a new one starts, so it stops updating the
                    // label alongside the new one.
                    resendTimer.cancel();
                    resendButton.setVisibility(View.GONE);
                    timerText.setVisibility(View.VISIBLE);
                    resendTimer = new ResendTimer(60000, 1000);
                    resendTimer.start();
                } else if (resp != null) {
                    Toast.makeText(ActivityOTPEditRegister.this, "" + resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

                AppUtils.hideProgressDialog();
            }
        });

    }

    /**
     * Sends otpCode along with the user id from the local profile and the pending values. On a
     * success status, the local user row is written with the values the server returned, then
     * RESULT_OK is set and the activity finishes. Any other status leaves the boxes as they are
     * for another try.
     */
    private void verifyOtp() {
        AppUtils.showProgressDialog(this, true);
        String deviceId = AppUtils.getDeviceId();
        String userId = database.getUserProfile().getUserId();
        pendingCall = com.garmedor.api.ConfiguredApiClientFactory.createApi().getEditUserVerified(userId,
                registerResponse.getName(), registerResponse.getMobile(), registerResponse.getEmailid(),
                otpCode, deviceId);
        pendingCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse resp = response.body();
                if (resp != null && resp.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(ActivityOTPEditRegister.this, resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    database.updateUserDetail(database.getUserProfile().getUserId(), resp.getName(), resp.getMobile(), resp.getEmailid());
                    setResult(RESULT_OK);
                    finish();
                } else if (resp != null) {
                    Toast.makeText(ActivityOTPEditRegister.this, resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Focuses the first empty box in order from 1 to 4. For example, with boxes 1 and 2 filled and
     * box 3 empty, focus jumps to box 3. With all four filled, focus does not move. Each box is
     * made focusable first, because requestFocus does nothing on a view that cannot take focus.
     */
    private void focusEmptyDigit() {

        if (digit1Input.getText().toString().equals("")) {
            digit1Input.setFocusable(true);
            digit1Input.setFocusableInTouchMode(true);
            digit1Input.requestFocus();
        } else if (digit2Input.getText().toString().equals("")) {
            digit2Input.setFocusable(true);
            digit2Input.setFocusableInTouchMode(true);
            digit2Input.requestFocus();
        } else if (digit3Input.getText().toString().equals("")) {
            digit3Input.setFocusable(true);
            digit3Input.setFocusableInTouchMode(true);
            digit3Input.requestFocus();
        } else if (digit4Input.getText().toString().equals("")) {
            digit4Input.setFocusable(true);
            digit4Input.setFocusableInTouchMode(true);
            digit4Input.requestFocus();
        }
    }


    private void bindViews() {

        digit1Input = (EditText) findViewById(R.id.edit_text_1);
        digit2Input = (EditText) findViewById(R.id.edit_text_2);
        digit3Input = (EditText) findViewById(R.id.edit_text_3);
        digit4Input = (EditText) findViewById(R.id.edit_text_4);
        registerButton = (Button) findViewById(R.id.btn_register);
        resendButton = (Button) findViewById(R.id.btn_resend);
        timerText = (TextView) findViewById(R.id.txtTimer);

    }

    /**
     * Spreads the code across the boxes, and each setText fires that box's watcher. "1234" gives
     * "1", "2", "3", "4", and a longer string leaves everything after the third character in box
     * 4. "123" sets box 4 to empty. A string under three characters throws partway, and the
     * exception is caught: "12" fills only boxes 1 and 2.
     */
    @Override
    public void onResult(String otp) {

        try {
            digit1Input.setText(otp.substring(0, 1));
            digit2Input.setText(otp.substring(1, 2));
            digit3Input.setText(otp.substring(2, 3));
            digit4Input.setText(otp.substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (resendTimer != null)
            resendTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_register);

        bindViews();
        database = new DatabaseHelper(this);
        Intent intent = getIntent();
        // The first countdown starts only when an intent is present; otherwise resendTimer stays
        // null, which the checks in onBackPressed and onDestroy allow for.
        if (intent != null) {
            registerResponse = (RegisterResponse) intent.getSerializableExtra("data");
            resendTimer = new ResendTimer(60000, 1000);
            resendTimer.start();
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Focuses the first box whose cached digit is empty and stops, so verification
                // runs only with all four filled.
                if (digit1Text.equalsIgnoreCase("")) {
                    digit1Input.requestFocus();
                    return;
                } else if (digit2Text.equalsIgnoreCase("")) {
                    digit2Input.requestFocus();
                    return;
                } else if (digit3Text.equalsIgnoreCase("")) {
                    digit3Input.requestFocus();
                    return;
                } else if (digit4Text.equalsIgnoreCase("")) {
                    digit4Input.requestFocus();
                    return;
                }

                // For example, digits 4, 0, 7 and 1 give otpCode "4071".
                otpCode = digit1Text + digit2Text + digit3Text + digit4Text;
                verifyOtp();

            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });

        // Each of the four watchers caches its box's text on every change, including a deletion to
        // empty, but moves focus only when the box now holds a character.
        digit1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                digit1Text = digit1Input.getText().toString();
                if (!digit1Text.equals("")) {
                    focusEmptyDigit();
                }
            }
        });

        digit2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                digit2Text = digit2Input.getText().toString();
                if (!digit2Text.equals("")) {
                    focusEmptyDigit();
                }
            }
        });

        digit3Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                digit3Text = digit3Input.getText().toString();
                if (!digit3Text.equals("")) {
                    focusEmptyDigit();
                }
            }
        });

        digit4Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                digit4Text = digit4Input.getText().toString();
                if (!digit4Text.equals("")) {
                    focusEmptyDigit();
                }
            }
        });

        AppUtils.applyClickEffect(registerButton);
        AppUtils.applyClickEffect(resendButton);
        // To start OTP retrieval
        MySMSBroadcastReceiver.setCallback(this);

        // Start the background task; its success and failure results are ignored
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
        // isExecuted turns true once enqueue has run, so only a verification that was started gets
        // cancelled.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Started with 60000 and 1000, so the label updates once per second for a minute.
     */
    private class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; 59400 ms left shows "Resend after : 59 s ".
            timerText.setText("Resend after : " + millisUntilFinished / 1000 + " s ");
        }

        @Override
        public void onFinish() {
            // When the count ends, the resend button is shown and the label hidden, the reverse of
            // what a successful resend sets.
            resendButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
        }
    }

}

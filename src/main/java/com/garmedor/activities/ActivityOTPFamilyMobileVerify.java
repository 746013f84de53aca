/*
 * Verifies a mobile number with a four-digit one-time code. onCreate reads the number from the
 * "mobileNo" extra, starts a 60-second resend countdown, wires the four single-digit boxes and
 * both buttons, registers itself as the SMS receiver's callback and starts the SMS Retriever.
 * Digits either are typed, with each box's watcher caching its text and moving focus to the first
 * empty box, or are pushed in through onResult. The verify button joins the cached digits into otp
 * and sends them; a "success" status returns RESULT_OK to the caller and closes the screen. The
 * resend button requests a new code and restarts the countdown, and the countdown and any verify
 * call are cancelled when the screen is destroyed.
 */
package com.garmedor.activities;

import android.app.Activity;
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
import com.garmedor.receiver.MySMSBroadcastReceiver;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityOTPFamilyMobileVerify extends AppCompatActivity implements ResultCallback {

    /**
     * Single-character boxes filled left to right; text watchers mirror their contents into
     * digitValue1 to digitValue4.
     */
    EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4;
    Button registerButton,resendButton;
    private CountDownTimer resendTimer;
    private TextView timerText;
    /**
     * Cached text of each box, refreshed in afterTextChanged. The verify button reads these rather
     * than the views, and an empty string means the digit has not been entered.
     */
    String digitValue1 = "",digitValue2 = "",digitValue3 = "",digitValue4 = "";
    /**
     * The code is built only when all four cached digits are non-empty.
     */
    String otp = "";
    /**
     * Number from the "mobileNo" extra, sent with every send and verify request.
     */
    String mobileNo="";
    /**
     * Kept so onDestroy can cancel the request that verifyOtp enqueued.
     */
    private Call<LoginResponse> pendingCall;

    /**
     * Countdown that keeps the resend button hidden until it ends. sendOtp cancels the old
     * instance before creating a new one, so resendTimer holds the live one.
     */
    private class FamilyResendTimer extends CountDownTimer {

        private FamilyResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Countdown over: the timer text is replaced by the resend button.
         */
        @Override
        public void onFinish() {
            resendButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors to whole seconds, e.g. 59500 ms left shows "Resend after :
            // 59 s ". With the 1000 ms interval the text changes about once a second.
            timerText.setText("Resend after : "+(millisUntilFinished/ 1000)+" s ");
        }
    }

    /**
     * Asks the server to send a fresh code to mobileNo. A case-insensitive "success" status toasts
     * getErrorMsg and restarts the 60-second countdown. Any other non-null body toasts getMsg, and
     * a null body shows nothing. The progress dialog is hidden on every path.
     */
    private void sendOtp(){
        AppUtils.showProgressDialog(this,true);
        ConfiguredApiClientFactory.createApi().SendOTPFamilyReferral(mobileNo,AppUtils.getDeviceId()).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse=response.body();
                if(loginResponse!=null && loginResponse.getStatus().equalsIgnoreCase("success")){
                    Toast.makeText(ActivityOTPFamilyMobileVerify.this,""+loginResponse.getErrorMsg(),Toast.LENGTH_LONG).show();
                    // The running countdown is cancelled before it is replaced, so two timers
                    // never toggle the same views.
                    resendTimer.cancel();
                    resendButton.setVisibility(View.GONE);
                    timerText.setVisibility(View.VISIBLE);
                    resendTimer = new FamilyResendTimer(60000, 1000);
                    resendTimer.start();
                }else if(loginResponse!=null){
                    Toast.makeText(ActivityOTPFamilyMobileVerify.this,""+loginResponse.getMsg(),Toast.LENGTH_LONG).show();
                }
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The countdown is left untouched here, so the resend button stays visible for
                // another try.
                Toast.makeText(getApplicationContext(),"Error in connection",Toast.LENGTH_LONG).show();
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Sends mobileNo, the device id and the joined code. On success the caller receives RESULT_OK
     * and this screen finishes. A failure status toasts getErrorMsg and leaves the boxes filled
     * for another attempt.
     */
    private void verifyOtp(){
        AppUtils.showProgressDialog(this,false);
        pendingCall = ConfiguredApiClientFactory.createApi().VerifiedOTPFamilyReferral(mobileNo,AppUtils.getDeviceId(),otp);
        pendingCall.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse=response.body();
                if(loginResponse!=null && loginResponse.getStatus().equalsIgnoreCase("success")){
                    Toast.makeText(ActivityOTPFamilyMobileVerify.this,loginResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that the launching activity receives
                    // RESULT_OK.
                    ActivityOTPFamilyMobileVerify.this.setResult(Activity.RESULT_OK);
                    ActivityOTPFamilyMobileVerify.this.finish();
                }else if(loginResponse!=null){
                    Toast.makeText(ActivityOTPFamilyMobileVerify.this,loginResponse.getErrorMsg(),Toast.LENGTH_LONG).show();
                }
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failure: the throwable's message is logged and shown.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Focuses the first empty box in order 1 to 4. For example, with boxes 1 and 3 filled it
     * focuses box 2. When all four are filled, focus stays where it is.
     */
    private void focusFirstEmptyDigit(){
        if(otpDigit1.getText().toString().equals("")){
            otpDigit1.setFocusable(true);
            otpDigit1.setFocusableInTouchMode(true);
            otpDigit1.requestFocus();
        }else if(otpDigit2.getText().toString().equals("")){
            otpDigit2.setFocusable(true);
            otpDigit2.setFocusableInTouchMode(true);
            otpDigit2.requestFocus();
        }else if(otpDigit3.getText().toString().equals("")){
            otpDigit3.setFocusable(true);
            otpDigit3.setFocusableInTouchMode(true);
            otpDigit3.requestFocus();
        }else if(otpDigit4.getText().toString().equals("")){
            otpDigit4.setFocusable(true);
            otpDigit4.setFocusableInTouchMode(true);
            otpDigit4.requestFocus();
        }
    }

    private void bindViews(){
        otpDigit1 = (EditText)findViewById(R.id.edit_text_1);
        otpDigit2 = (EditText)findViewById(R.id.edit_text_2);
        otpDigit3 = (EditText)findViewById(R.id.edit_text_3);
        otpDigit4 = (EditText)findViewById(R.id.edit_text_4);
        registerButton = (Button) findViewById(R.id.btn_register);
        resendButton= (Button) findViewById(R.id.btn_resend);
        timerText=findViewById(R.id.txtTimer);
    }


    /**
     * Fills the boxes from a code delivered by the SMS receiver: "1234" gives 1, 2, 3, 4, and any
     * characters past the third all go into box 4. Each setText fires that box's watcher, so the
     * cached digits update as well. A null or shorter string throws inside the try, and the boxes
     * set before the throw keep their text.
     */
    @Override
    public void onResult(String text) {
        //get otp items from broadcast receiver
        try {
            otpDigit1.setText(text.substring(0, 1));
            otpDigit2.setText(text.substring(1, 2));
            otpDigit3.setText(text.substring(2, 3));
            otpDigit4.setText(text.substring(3));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The timer is cancelled after leaving, so its callbacks stop updating this screen's
        // views.
        super.onBackPressed();
        if(resendTimer!=null)
            resendTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_mobileno_verify);
        bindViews();
        new DatabaseHelper(this);
        new AppPreferences(this);

        Intent lstIntent = getIntent();
        // The countdown starts only when a number was passed in; otherwise resendTimer stays null.
        if (lstIntent != null && lstIntent.hasExtra("mobileNo")) {
            mobileNo = lstIntent.getStringExtra("mobileNo");
            resendTimer = new FamilyResendTimer(60000, 1000);
            resendTimer.start();
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first box whose cached digit is empty gets focus. Only when all four are
                // present is the code built and verified.
                if(digitValue1.equalsIgnoreCase("")) {
                    otpDigit1.requestFocus();
                }else if(digitValue2.equalsIgnoreCase("")) {
                    otpDigit2.requestFocus();
                }else if(digitValue3.equalsIgnoreCase("")) {
                    otpDigit3.requestFocus();
                }else if(digitValue4.equalsIgnoreCase("")) {
                    otpDigit4.requestFocus();
                }else{
                    // E.g. "4", "0", "7", "1" gives "4071".
                    otp =digitValue1+digitValue2+digitValue3+digitValue4;
                    verifyOtp();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOtp();
            }
        });

        otpDigit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole box is re-read, so the cached value also becomes empty when the digit
                // is deleted. Only a non-empty entry moves focus forward.
                digitValue1=otpDigit1.getText().toString();
                if(!digitValue1.equals("")){
                    focusFirstEmptyDigit();
                }
            }
        });

        otpDigit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                digitValue2 =otpDigit2.getText().toString();
                if(!digitValue2.equals("")){
                    focusFirstEmptyDigit();
                }
            }
        });

        otpDigit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                digitValue3 =otpDigit3.getText().toString();
                if(!digitValue3.equals("")){
                    focusFirstEmptyDigit();
                }
            }
        });

        otpDigit4.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                digitValue4 =otpDigit4.getText().toString();
                if(!digitValue4.equals("")){
                    focusFirstEmptyDigit();
                }
            }
        });

        AppUtils.applyClickEffect(registerButton);
        AppUtils.applyClickEffect(resendButton);
        // Registers this activity as the receiver's ResultCallback, so onResult runs when a code
        // message arrives.
        MySMSBroadcastReceiver.setCallback(this);

        // Starts the Play services SMS Retriever, which listens for a matching verification
        // message and broadcasts it to the app's receiver.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run; cancelling aborts the HTTP request started by
        // verifyOtp.
        if(pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
        if(resendTimer!=null)
            resendTimer.cancel();
    }
}

/*
 * Completes a password login with a four-digit one-time code. When the launching intent has a
 * "data" extra, onCreate takes the user name, password and remember-me flag from it and starts a
 * 60-second resend countdown. Typed digits are cached per box by text watchers, which move focus
 * to the first empty box, and the verify button joins them into otp. On a "success" status
 * verifyOtp builds a UserProfile from the response, saves it, marks the session logged in, keeps
 * or blanks the saved credentials, opens the dashboard and closes this screen. The resend button
 * repeats the login request, whose "otp" status signals a new code, and onDestroy cancels the
 * countdown and any verify call.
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
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityOTPLogin extends AppCompatActivity implements ResultCallback {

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
    String otp = "";
    /**
     * Credentials from the launching intent, sent unchanged with both the login request and the
     * verify request.
     */
    String userName,userPassword;
    /**
     * Remember-me choice from the "isRemember" extra, which defaults to false. It decides whether
     * verifyOtp keeps or blanks the saved credentials.
     */
    Boolean rememberMe;
    /**
     * Session store holding the logged-in flag, the saved credentials and the FCM token sent with
     * the login request.
     */
    AppPreferences sessionPrefs;
    /**
     * Local store that receives the profile built after a successful verify.
     */
    DatabaseHelper profileStore;
    /**
     * Most recent response with an "otp" status, assigned by requestOtp.
     */
    LoginResponse loginResponse;
    /**
     * Kept so onDestroy can cancel the request that verifyOtp enqueued.
     */
    private Call<LoginResponse> pendingCall;


    /**
     * Countdown that keeps the resend button hidden until it ends. requestOtp cancels the old
     * instance before creating a new one.
     */
    private class LoginResendTimer extends CountDownTimer {

        private LoginResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors to whole seconds, e.g. 59500 ms left shows "Resend after :
            // 59 s ", updated about once a second.
            timerText.setText("Resend after : "+(millisUntilFinished/ 1000)+" s ");
        }
    }

    /**
     * Verifies the code together with the credentials and the device id. The status is
     * null-checked before comparing, so a body without a status falls to the error branch. That
     * branch toasts only a non-null getErrorMsg, so with a null body or a null message the dialog
     * is simply hidden.
     */
    private void verifyOtp(){
        AppUtils.showProgressDialog(this,true);
        pendingCall = ConfiguredApiClientFactory.createApi().getUserLoginVerified(userName,userPassword,AppUtils.getDeviceId(),otp);
        pendingCall.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse=response.body();
                if(loginResponse!=null&&loginResponse.getStatus()!=null && loginResponse.getStatus().equalsIgnoreCase("success")){
                    Toast.makeText(ActivityOTPLogin.this,"Login Successful",Toast.LENGTH_SHORT).show();
                    // The profile takes the typed user name as its login id and every other field
                    // from the response.
                    UserProfile loginUser = new UserProfile();

                    loginUser.setLoginId(userName);
                    loginUser.setName(loginResponse.getName());
                    loginUser.setEmail(loginResponse.getEmailid());
                    loginUser.setAddress(loginResponse.getAddress());
                    loginUser.setUserId(loginResponse.getUserid());
                    loginUser.setPhone(loginResponse.getMobileno());
                    loginUser.setCity(loginResponse.getCity());
                    loginUser.setState(loginResponse.getState());
                    loginUser.setPincode(loginResponse.getPincode());
                    loginUser.setCashWallet(loginResponse.getUtilitycashboxbalance());
                    loginUser.setCreditWallet(loginResponse.getCreditboxbalance());
                    loginUser.setRebirthbalance(loginResponse.getRebirthbalance());
                    loginUser.setPromoCode(loginResponse.getPromoCode());
                    loginUser.setIsMember(loginResponse.isMember());

                    // The profile is saved first, and then the session is flagged as logged in.
                    profileStore.saveUserProfile(loginUser);
                    sessionPrefs.setLoggedIn(true);
                    // Without remember-me, the stored user name and password are overwritten with
                    // empty strings, so credentials saved by an earlier login do not survive.
                    if (rememberMe) {
                        sessionPrefs.setUsernamePref(userName);
                        sessionPrefs.setPasswordPref(userPassword);
                    } else {
                        sessionPrefs.setUsernamePref("");
                        sessionPrefs.setPasswordPref("");
                    }

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from the dashboard does not return to
                    // code entry.
                    ActivityOTPLogin.this.finish();
                }else if(loginResponse!=null && loginResponse.getErrorMsg()!=null){
                    Toast.makeText(ActivityOTPLogin.this,loginResponse.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failure: the throwable's message is logged and shown.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Repeats the password login, with the device id and FCM token, so that a fresh code is sent.
     * Only an "otp" status counts as a new code: it stores the response, toasts getMsg and
     * restarts the 60-second countdown. Any other body that carries a message just toasts it. The
     * dialog is hidden after every response and failure.
     */
    private void requestOtp(){
        AppUtils.showProgressDialog(this,false);
        ConfiguredApiClientFactory.createApi().getUserLogin(userName,userPassword,AppUtils.getDeviceId(),sessionPrefs.getFcmToken())
                .enqueue(new retrofit2.Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        LoginResponse loginResponse=response.body();
                        if(loginResponse!=null && loginResponse.getStatus()!=null && loginResponse.getStatus().equalsIgnoreCase("otp")){
                            Toast.makeText(ActivityOTPLogin.this,""+loginResponse.getMsg(),Toast.LENGTH_SHORT).show();
                            ActivityOTPLogin.this.loginResponse=loginResponse;
                            // The running countdown is cancelled before it is replaced, so two
                            // timers never toggle the same views.
                            resendTimer.cancel();
                            resendButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.VISIBLE);
                            resendTimer = new LoginResendTimer(60000, 1000);
                            resendTimer.start();
                        }else if(loginResponse!=null && loginResponse.getMsg()!=null){
                            Toast.makeText(ActivityOTPLogin.this,""+loginResponse.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        AppUtils.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // The countdown is left untouched, so the resend button stays visible for
                        // another try.
                        Toast.makeText(getApplicationContext(),"Error in connection",Toast.LENGTH_SHORT).show();
                        AppUtils.hideProgressDialog();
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
     * Splits a delivered code across the boxes: "1234" gives 1, 2, 3, 4, and everything past the
     * third character goes into box 4. Each setText fires that box's watcher, which updates the
     * cached digit. A null or shorter string throws inside the try, and the boxes already set keep
     * their text.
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
        setContentView(R.layout.activity_otp_login);
        bindViews();
        sessionPrefs = new AppPreferences(this);
        profileStore = new DatabaseHelper(this);
        Intent lstIntent = getIntent();
        LoginResponse loginResponse;
        // The credentials, the remember-me flag and the countdown are all read or started only
        // when the "data" extra is present.
        if (lstIntent != null && lstIntent.hasExtra("data")) {
            loginResponse = (LoginResponse) lstIntent.getSerializableExtra("data");
            userName = lstIntent.getStringExtra("userName");
            userPassword = lstIntent.getStringExtra("userPassword");
            rememberMe=lstIntent.getBooleanExtra("isRemember",false);
            resendTimer = new LoginResendTimer(60000, 1000);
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
                    // E.g. "4", "0", "7", "1" gives "4071", sent as otp.
                    otp =digitValue1+digitValue2+digitValue3+digitValue4;
                    verifyOtp();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestOtp();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run; cancelling aborts the HTTP request started by
        // verifyOtp.
        if(pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
        // The countdown is stopped so that its ticks no longer reach views of the destroyed
        // activity.
        if(resendTimer != null) {
            resendTimer.cancel();
        }
    }
}

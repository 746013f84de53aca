/*
 * Signs a user in by reading the user id and password from the form, checking that both are
 * non-empty, and sending them with the device id and FCM token through the API client. The reply's
 * status decides what happens next: save the profile and move on, hand off to the OTP screen, or
 * show the server's message. When a username is stored in the preferences, the saved credentials
 * prefill the form, and the remember-me box decides whether a successful login keeps or clears
 * them. A forgot-password dialog posts the entered user name and, on success, opens the reset
 * screen for a result. Both network calls are kept in fields so onDestroy can cancel them.
 */
package com.garmedor.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.LoginResponse;
import com.garmedor.model.UserProfile;
import com.garmedor.model.VisitorCountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    //region Variables

    AppCompatEditText userIdInput;
    TextInputEditText passwordInput;
    Button loginButton;
    TextView forgotPasswordView;
    AppCompatCheckBox rememberMeBox;
    DatabaseHelper userRepository;
    /**
     * Set by attemptLogin from the trimmed field text, then passed to performLogin as arguments.
     */
    String userName, password;
    AppCompatTextView joinGroupText, mobileLoginText;
    AppPreferences sessionManager;
    /**
     * True only when the launching intent carries a "flag" extra set to true; a successful login
     * then finishes without starting the dashboard.
     */
    boolean openedFromFlag = false;
    /**
     * Request code used when opening the forgot-password screen; onActivityResult only forwards to
     * super, so the result is not acted on in this class.
     */
    private int requestCode = 10;
    /**
     * Holds the forgot-password call despite its type name; it is kept so onDestroy can cancel it.
     */
    private Call<VisitorCountResponse> visitorCountCall;
    /**
     * Holds the login call so onDestroy can cancel it.
     */
    private Call<LoginResponse> loginCall;
//endregion // Variables

    //region Activity Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new AppPreferences(this);
        userRepository = new DatabaseHelper(this);
        // getBooleanExtra defaults to false, so an extra of another type also leaves
        // openedFromFlag false.
        if (null != getIntent().getExtras() && getIntent().hasExtra("flag")) {
            openedFromFlag = getIntent().getBooleanExtra("flag", false);
        }
        // Views must be bound before the click effects and listeners below, because those calls
        // dereference the view fields.
        bindViews();

        AppUtils.applyClickEffect(forgotPasswordView);
        AppUtils.applyClickEffect(loginButton);
        AppUtils.applyClickEffect(joinGroupText);
        AppUtils.applyClickEffect(mobileLoginText);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Only the Done action starts a login; returning false leaves the action
                // unconsumed, so the keyboard's default handling still runs.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                }
                return false;
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
        mobileLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent(getApplicationContext(), ActivityMobileNoVerify.class));
            }
        });
        //Check if username had been saved in the shared preference
        if (!sessionManager.getUsernamePref().isEmpty()) {
            // A non-empty stored username is taken as the remember-me state: both stored values
            // are restored, and the box is checked so the next successful login keeps saving them.
            passwordInput.setText(sessionManager.getPasswordPref());
            userIdInput.setText(sessionManager.getUsernamePref());
            rememberMeBox.setChecked(true);
        } else {
            rememberMeBox.setChecked(false);
        }
        joinGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityJoinNowMobile.class));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != visitorCountCall) {
            // isExecuted turns true once enqueue has run, so a call that was never started is left
            // alone.
            if (visitorCountCall.isExecuted()) {
                visitorCountCall.cancel();
            }
        }
        if (null != loginCall) {
            if (loginCall.isExecuted()) {
                loginCall.cancel();
            }
        }
    }
//endregion Activity Life Cycle Methods

    //region Helper Methods


    /**
     * Performs login service call
     *
     * @param userName username
     * @param password password
     */
    private void performLogin(String userName, String password) {
        AppUtils.showProgressDialog(this, Boolean.FALSE);
        // The device id and FCM token go with the credentials; the call is stored in loginCall so
        // onDestroy can cancel it.
        loginCall = ConfiguredApiClientFactory.createApi().getUserLogin(userName, password, AppUtils.getDeviceId(), sessionManager.getFcmToken());
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit returns a null body for non-2xx responses, which falls through to the
                // final "Something went wrong" branch.
                LoginResponse loginData = response.body();
                AppUtils.hideProgressDialog();
                // Status is compared case-insensitively: "success" logs in, "otp" hands off to the
                // OTP screen, and any other status shows the server's msg when there is one.
                if (loginData != null && loginData.getStatus() != null && loginData.getStatus().equalsIgnoreCase("success")) {
                    UserProfile userProfile = new UserProfile();
                    // The login id is the name the user typed, not a value taken from the
                    // response.
                    userProfile.setLoginId(userName);
                    userProfile.setName(loginData.getName());
                    userProfile.setEmail(loginData.getEmailid());
                    userProfile.setAddress(loginData.getAddress());
                    userProfile.setGroupCode(loginData.getGroupCode());
                    userProfile.setPhone(loginData.getMobileno());
                    userProfile.setClientCode(loginData.getClientCode());
                    userProfile.setUserId(loginData.getUserid());
                    userProfile.setPanNo(loginData.getPanNo());
                    userProfile.setBranchCode(loginData.getBranchCode());
                    userProfile.setCity(loginData.getCity());
                    userProfile.setPincode(loginData.getPincode());
                    userProfile.setState(loginData.getState());
                    userProfile.setUserType(loginData.getUserType());
                    userRepository.saveUserProfile(userProfile);
                    // The logged-in flag, the password and the m2m user value are stored on every
                    // successful login, whatever the remember-me box says; the mutual fund ledger
                    // screen reads the m2m value back as a request parameter.
                    sessionManager.setLoggedIn(true);
                    sessionManager.setPassword(password);
                    sessionManager.setM2mUserPref(loginData.getM2muser());


                    //If remember me box has been checked
                    if (rememberMeBox.isChecked()) {
                        sessionManager.setUsernamePref(userName);
                        sessionManager.setPasswordPref(password);
                    } else {
                        sessionManager.setUsernamePref("");
                        sessionManager.setPasswordPref("");
                    }

                    Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                    // When launched with flag=true the dashboard is skipped, and finish alone
                    // returns to the screen underneath.
                    if (!openedFromFlag) {
                        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                    }
                    finish();
                } else if (loginData != null && loginData.getStatus() != null && loginData.getStatus().equalsIgnoreCase("otp")) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(LoginActivity.this, "" + loginData.getMsg(), Toast.LENGTH_SHORT).show();
                    // The credentials, the remember-me state and the whole response go to the OTP
                    // screen; nothing is written to the preferences or the database in this
                    // branch.
                    startActivity(new Intent(getApplicationContext(), ActivityOTPLogin.class)
                            .putExtra("data", loginData)
                            .putExtra("userName", userName)
                            .putExtra("userPassword", password)
                            .putExtra("isRemember", rememberMeBox.isChecked()));
                    finish();
                } else if (loginData != null && loginData.getMsg() != null) {
                    // Any other status that carries a message shows it, and the form stays open
                    // for another attempt.
                    Toast.makeText(LoginActivity.this, loginData.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network errors and cancelled calls arrive here, and the throwable's message is
                // shown as it is.
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Displays forgot password dialog
     */
    private void showForgotPasswordDialog() {
        // The dialog reference is passed on so the request callbacks can dismiss it.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_forgot_password);
        final TextInputLayout forgotPasswordUserIdLayout = (TextInputLayout) dialog.findViewById(R.id.input_layout_reg_user_name);
        final EditText forgotPasswordUserIdInput = (EditText) dialog.findViewById(R.id.input_reg_user_name);
        Button forgotPasswordSubmitButton = (Button) dialog.findViewById(R.id.btn_submit);

        AppUtils.applyClickEffect(forgotPasswordSubmitButton);
        forgotPasswordSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = forgotPasswordUserIdInput.getText().toString();
                // Whitespace-only input is rejected, but accepted input is sent untrimmed, so "
                // bob " keeps its spaces.
                if (!userName.trim().equals("") && userName.length() > 0) {
                    requestForgotPassword(dialog, userName);
                } else {
                    forgotPasswordUserIdInput.setError("Name can't be Empty");
                }
            }
        });
        dialog.show();
    }

    /**
     * Performs forgot password service call
     *
     * @param dialog   dialog reference
     * @param userName username for which service call has to be made
     */
    private void requestForgotPassword(final Dialog dialog, final String userName) {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch the
        // dialogs and toasts directly.
        visitorCountCall = ConfiguredApiClientFactory.createApi().getForgotPassword(userName, AppUtils.getDeviceId());
        visitorCountCall.enqueue(new Callback<VisitorCountResponse>() {
            @Override
            public void onResponse(Call<VisitorCountResponse> call, Response<VisitorCountResponse> response) {
                VisitorCountResponse forgotPasswordResponse = response.body();
                // On success the input dialog closes and the reset screen opens with USER_NAME,
                // under requestCode.
                if (forgotPasswordResponse != null && forgotPasswordResponse.getStatus() != null && forgotPasswordResponse.getStatus().equalsIgnoreCase("success")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this, ActivityForgotPassword.class);
                    intent.putExtra("USER_NAME", userName);
                    startActivityForResult(intent, requestCode);
                } else if (forgotPasswordResponse != null && forgotPasswordResponse.getMessage() != null) {
                    Toast.makeText(LoginActivity.this, "" + forgotPasswordResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<VisitorCountResponse> call, Throwable t) {
                Logger.error("onFailure", t.getMessage());
                // A transport failure closes the input dialog, unlike a rejection from the server.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AppUtils.hideProgressDialog();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Initiate login process
     */
    private void attemptLogin() {

        // Both fields are trimmed before checking and sending, so a password entered as " pw " is
        // sent as "pw".
        userName = userIdInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // The checks run in order, so when both fields are blank only the username alert appears.
        if (userName.equalsIgnoreCase("")) {
            showAlert(LoginActivity.this, "Alert !!", "User Name can't be empty");
        } else if (password.equalsIgnoreCase("")) {
            showAlert(LoginActivity.this, "Alert !!", "User Password can't be empty");
        } else {
            performLogin(userName, password);
        }
    }
//endregion Helper Methods

    //region Others
    private void bindViews() {
        // The id btn_submit here comes from the activity layout; the forgot-password dialog looks
        // up the same id in its own layout.
        loginButton = (Button) findViewById(R.id.btn_submit);
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_password);
        userIdInput = (AppCompatEditText) findViewById(R.id.input_user_id);
        passwordInput = (TextInputEditText) findViewById(R.id.input_password);
        rememberMeBox = (AppCompatCheckBox) findViewById(R.id.cbRememberMe);
        joinGroupText = (AppCompatTextView) findViewById(R.id.tv_join_kagroup);
        mobileLoginText = (AppCompatTextView) findViewById(R.id.tv_login_with_mobileno);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow acts as Back, and the item is still passed to super afterwards.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a cancelable alert whose OK button just cancels it; attemptLogin uses it for
     * validation messages.
     */
    public void showAlert(Context context, String title, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setIconAttribute(android.R.attr.alertDialogIcon);
        alert.setMessage(msg);
        alert.setCancelable(true);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.create().show();
    }
//endregion Others

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so no menu entries appear.
        return true;
    }


}
//endregion Menu

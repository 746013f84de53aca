/*
 * Drives the account screens as a user would and checks what the in-process backend and local
 * storage hold afterwards. Each test opens a screen, types and clicks, then waits for a toast, a
 * dialog or the next started activity. Because Robolectric only records a started activity, the
 * test opens that next screen itself with the recorded intent. Four paths are covered: password
 * login with remember-me, a new-device login confirmed by OTP, a mobile-number login whose OTP
 * arrives through the SMS retriever broadcast, and a password reset by OTP. backend.otpFor reads
 * the code the backend currently holds for a mobile, so a test can enter either a stale code or
 * the right one.
 */
package com.garmedor.account;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garmedor.R;
import com.garmedor.activities.ActivityForgotPassword;
import com.garmedor.activities.ActivityMobileNoVerify;
import com.garmedor.activities.ActivityOTPLogin;
import com.garmedor.activities.ActivityOTPMobileVerify;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.LoginActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {

    /**
     * Opens a fresh LoginActivity with an explicit intent, fills in the user and password, sets
     * the remember-me box and submits. It returns the screen so the caller can wait on whatever
     * follows. Nothing carries over from an earlier screen except what the app stored.
     */
    private static LoginActivity login(String user, String password, boolean remember) {
        LoginActivity screen = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(screen, R.id.input_user_id, user);
        type(screen, R.id.input_password, password);
        ((CheckBox) screen.findViewById(R.id.cbRememberMe)).setChecked(remember);
        click(screen, R.id.btn_submit);
        return screen;
    }

    @Test
    public void passwordLoginStoresTheProfileAndRemembersTheUser() {
        // An empty user name is refused with a dialog. A wrong password comes back as a toast and
        // must leave the session flag unset.
        login("", "x", false);
        assertEquals("User Name can't be empty", dialogMessage());
        login("asha", "wrong", false);
        waitForToast("Invalid user name or password");
        assertFalse(prefs().isLoggedIn());

        // The right password with remember-me ticked reaches the dashboard. The stored profile and
        // the M2M preference must match the backend's user 1001.
        login("asha", "Asha@123", true);
        started(DashboardActivity.class);
        assertTrue(prefs().isLoggedIn());
        assertEquals("1001", storedProfile().getUserId());
        assertEquals("Asha Rao", storedProfile().getName());
        assertEquals("9876500001", storedProfile().getPhone());
        assertEquals("M2M1001", prefs().getM2mUserPref());
        // Remembered: the next login screen comes filled in and ticked.
        LoginActivity again = open(LoginActivity.class, null);
        assertEquals("asha", ((EditText) again.findViewById(R.id.input_user_id)).getText().toString());
        assertEquals("Asha@123", ((EditText) again.findViewById(R.id.input_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbRememberMe)).isChecked());
    }

    @Test
    public void newDeviceLoginTakesTheOtpSentToTheMobile() {
        // Vikram's login from this device is sent to the OTP screen instead of the dashboard. His
        // user name travels in the "userName" extra.
        login("vikram", "Vikram@123", false);
        Intent otpIntent = started(ActivityOTPLogin.class);
        assertEquals("vikram", otpIntent.getStringExtra("userName"));
        ActivityOTPLogin otpScreen = open(ActivityOTPLogin.class, otpIntent);
        // first is the code the backend issued for this login. The resend button stays hidden
        // while the countdown runs.
        String first = backend.otpFor("9876500002");
        assertEquals(View.GONE, otpScreen.findViewById(R.id.btn_resend).getVisibility());

        // Resend after 60 s: a new OTP replaces the first.
        advance(Duration.ofSeconds(61));
        // 61 s of main-looper time is one second past the 60 s countdown, so resend must be
        // visible now. Clicking it makes the backend issue a new code, and the wait holds until
        // the stored code differs.
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.btn_resend).getVisibility());
        click(otpScreen, R.id.btn_resend);
        waitFor(() -> !first.equals(backend.otpFor("9876500002")));
        // The replaced code must be refused with "Invalid OTP", so a resend invalidates the
        // earlier code.
        enterOtp(otpScreen, first);
        waitForToast("Invalid OTP");

        // The current code logs in. The profile then carries the backend's city, and the
        // remembered user name stays empty because remember-me was left unticked.
        enterOtp(otpScreen, backend.otpFor("9876500002"));
        started(DashboardActivity.class);
        assertEquals("1002", storedProfile().getUserId());
        assertEquals("Kochi", storedProfile().getCity());
        assertEquals("", prefs().getUsernamePref());
        // The device is known now: the next login needs no OTP.
        login("vikram", "Vikram@123", false);
        started(DashboardActivity.class);
    }

    @Test
    public void mobileLoginTakesTheOtpFromTheSmsRetriever() {
        // The mobile link leads to ActivityMobileNoVerify. There an empty number gets one dialog
        // and an unregistered number (9000000000) gets another. Only a registered number moves on
        // to the OTP screen.
        LoginActivity loginScreen = open(LoginActivity.class, null);
        click(loginScreen, R.id.tv_login_with_mobileno);
        ActivityMobileNoVerify mobileScreen = open(ActivityMobileNoVerify.class, started(ActivityMobileNoVerify.class));
        click(mobileScreen, R.id.btn_register);
        assertEquals("Mobile number shouldn't be empty", dialogMessage());
        type(mobileScreen, R.id.input_mobile_no, "9000000000");
        click(mobileScreen, R.id.btn_register);
        assertEquals("This mobile number is not registered with us", dialogMessage());

        type(mobileScreen, R.id.input_mobile_no, "9876500003");
        click(mobileScreen, R.id.btn_register);
        Intent otpIntent = started(ActivityOTPMobileVerify.class);
        ActivityOTPMobileVerify otpScreen = open(ActivityOTPMobileVerify.class, otpIntent);
        String first = backend.otpFor("9876500003");
        // After resend the button is hidden again as the new countdown starts, and the backend's
        // code for the mobile has changed.
        advance(Duration.ofSeconds(61));
        click(otpScreen, R.id.btn_resend);
        waitFor(() -> otpScreen.findViewById(R.id.btn_resend).getVisibility() == View.GONE);
        assertNotEquals(first, backend.otpFor("9876500003"));

        // The SMS retriever hands the message to MySMSBroadcastReceiver, which fills the boxes.
        String otp = backend.otpFor("9876500003");
        // The broadcast carries what the SMS retriever delivers on success: a SUCCESS status and
        // the message text holding the current code. The receiver fills the four boxes from that
        // text, so the last box holds the fourth digit; for a code 4821, otp.substring(3) is "1".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + otp + " FA9qCX9VSu0"));
        waitFor(() -> true);
        assertEquals(otp.substring(3), ((TextView) otpScreen.findViewById(R.id.edit_text_4)).getText().toString());
        // The profile saved from a mobile login holds user 1003 and login id "meera", although no
        // user name was typed.
        click(otpScreen, R.id.btn_register);
        started(DashboardActivity.class);
        assertEquals("1003", storedProfile().getUserId());
        assertEquals("meera", storedProfile().getLoginId());
        assertTrue(prefs().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheOtpAndTheNewOneLogsIn() throws Exception {
        // Ravi is registered through the API, so this test has its own user whose password it can
        // change. The forgot-password link opens a dialog rather than a screen, so the dialog's
        // own views are clicked directly.
        register("Ravi Menon", "9704000001", "ravi4", "Ravi@123");
        LoginActivity loginScreen = open(LoginActivity.class, null);
        click(loginScreen, R.id.tv_forgot_password);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name sets an error on the field itself. An unknown name gets a toast. A known
        // name starts ActivityForgotPassword with the name in the "USER_NAME" extra.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Name can't be Empty", ((EditText) dialog.findViewById(R.id.input_reg_user_name)).getError().toString());
        ((EditText) dialog.findViewById(R.id.input_reg_user_name)).setText("nobody4");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitForToast("User name not found");
        ((EditText) dialog.findViewById(R.id.input_reg_user_name)).setText("ravi4");
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent resetIntent = started(ActivityForgotPassword.class);
        assertEquals("ravi4", resetIntent.getStringExtra("USER_NAME"));

        ActivityForgotPassword reset = open(ActivityForgotPassword.class, resetIntent);
        // A wrong code is refused with a toast. The code the backend holds for Ravi's mobile
        // finishes the screen with RESULT_OK.
        type(reset, R.id.input_otp, "0000");
        type(reset, R.id.input_password, "Ravi@456");
        type(reset, R.id.input_confirm_password, "Ravi@456");
        click(reset, R.id.btn_submit);
        waitForToast("Invalid OTP");
        type(reset, R.id.input_otp, backend.otpFor("9704000001"));
        click(reset, R.id.btn_submit);
        waitFor(reset::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // After the reset, the old password is refused and the new one reaches the dashboard.
        login("ravi4", "Ravi@123", false);
        waitForToast("Invalid user name or password");
        login("ravi4", "Ravi@456", false);
        started(DashboardActivity.class);
    }
}

/*
 * Walks the join-now sign-up paths: mobile entry to OTP verification to the join-now home, and PAN
 * to profile to address to the dashboard. Each screen's validation message is checked before valid
 * input moves on. Success is judged by what the screens leave behind: the profile saved by
 * DatabaseHelper, the logged-in flag and password in AppPreferences, and the extras on the next
 * screen's intent. Screens that call the backend are followed with waitFor and awaitStarted, and
 * the real OTP is read from the test backend with otpFor.
 */
package com.garmedor.joinnow;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garmedor.R;
import com.garmedor.activities.ActivityJoinNowAddress;
import com.garmedor.activities.ActivityJoinNowDashboard;
import com.garmedor.activities.ActivityJoinNowMobile;
import com.garmedor.activities.ActivityJoinNowProfile;
import com.garmedor.activities.ActivityJoinNowVeriyOtp;
import com.garmedor.activities.ActivityPancard;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.activities.PortfolioDoctorIntroductionActivity;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserDashboard;
import com.garmedor.model.UserProfile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinNowTest extends JoinNowScreens {

    @Test
    public void joinNowVerifiesTheMobileAndOpensTheJoinNowHome() throws Exception {
        // LoginActivity's join link must open the same mobile screen, but only the intro screen's
        // intent is carried on.
        clickTo(open(LoginActivity.class, null), R.id.tv_join_kagroup, ActivityJoinNowMobile.class);
        Intent join = clickTo(open(PortfolioDoctorIntroductionActivity.class, null), R.id.tv_join_kagroup, ActivityJoinNowMobile.class);
        ActivityJoinNowMobile mobile = open(ActivityJoinNowMobile.class, join);

        // Five digits are refused on the screen itself with a toast, before any backend call.
        type(mobile, R.id.etMobileNo, "98111");
        click(mobile, R.id.btn_Next);
        assertEquals("Incorrect Mobile number", ShadowToast.getTextOfLatestToast());
        // Long enough for the screen, refused by the backend: its message shows, nothing opens.
        type(mobile, R.id.etMobileNo, "9811122233445566");
        click(mobile, R.id.btn_Next);
        // The backend's refusal arrives later, so the test waits for the message text to fill in.
        waitFor(() -> !text(mobile, R.id.txtmsg).isEmpty());
        assertEquals("Please enter a valid mobile number", text(mobile, R.id.txtmsg));
        assertNull(shadowOf(mobile).getNextStartedActivity());

        type(mobile, R.id.etName, "Ravi Kumar");
        type(mobile, R.id.etMobileNo, "9811122233");
        type(mobile, R.id.etPassword, "Ravi@123");
        click(mobile, R.id.btn_Next);
        Intent otpScreen = awaitStarted(mobile, ActivityJoinNowVeriyOtp.class);
        // The OTP screen receives the mobile number and name as extras.
        assertEquals("9811122233", otpScreen.getStringExtra("MobileNo"));
        assertEquals("Ravi Kumar", otpScreen.getStringExtra("Name"));

        ActivityJoinNowVeriyOtp verify = open(ActivityJoinNowVeriyOtp.class, otpScreen);
        String otp = backend.otpFor("9811122233");
        TextView pin = verify.findViewById(R.id.txt_pin_entry);
        // The wrong PIN is whichever of "1111" and "2222" differs from the real OTP, so it is
        // wrong for any OTP the backend chose; for example, a real "1111" makes the test type
        // "2222".
        pin.setText(otp.equals("1111") ? "2222" : "1111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the box's entry animation
        click(verify, R.id.btn_verify);
        waitFor(() -> !text(verify, R.id.txtmsg).isEmpty());
        assertEquals("OTP has not matched. Please Check your OTP!!", text(verify, R.id.txtmsg));
        // A mismatched OTP must leave the user logged out.
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isLoggedIn());

        pin.setText(""); // cleared and typed again, as a user does
        pin.setText(otp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(verify, R.id.btn_verify);
        Intent home = awaitStarted(verify, ActivityJoinNowDashboard.class);
        // The new user id comes back as an extra and must equal the stored profile's id, while the
        // login id stored is the mobile number.
        String userId = home.getStringExtra("UserId");
        UserProfile stored = new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserProfile();
        assertEquals(userId, stored.getUserId());
        assertEquals("9811122233", stored.getLoginId());
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).isLoggedIn());

        // The join-now home asks the backend for the new user's dashboard.
        ActivityJoinNowDashboard dashboard = open(ActivityJoinNowDashboard.class, home);
        // The dashboard answer is kept only in a private field, so it is read by reflection
        // through get().
        Field answer = ActivityJoinNowDashboard.class.getDeclaredField("dashboard");
        answer.setAccessible(true);
        waitFor(() -> get(answer, dashboard) != null);
        assertEquals("success", ((UserDashboard) get(answer, dashboard)).getStatus());
    }

    /**
     * With an empty PIN, verify shows its message at once and must not call the backend.
     */
    @Test
    public void verifyWithoutAPinAsksForItAndSendsNothing() {
        ActivityJoinNowVeriyOtp verify = open(ActivityJoinNowVeriyOtp.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityJoinNowVeriyOtp.class).putExtra("MobileNo", "9811122255").putExtra("Name", "Anil Roy"));
        click(verify, R.id.btn_verify);
        assertEquals("Please enter the complete OTP.", text(verify, R.id.txtmsg));
        // Waits one second so that a backend reply, if one were sent, would have time to replace
        // the message or start a screen.
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals("Please enter the complete OTP.", text(verify, R.id.txtmsg));
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    /**
     * None of these steps waits, so each clickTo expects the next screen to be started
     * synchronously.
     */
    @Test
    public void panProfileAndAddressStoreTheProfileAndLogin() {
        // The stored phone 9811122244 and user id 1004 checked below come from these starting
        // extras, not from typed fields.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityPancard.class)
                .putExtra("MobileNo", "9811122244").putExtra("UserId", "1004");
        ActivityPancard pan = open(ActivityPancard.class, start);
        click(pan, R.id.btn_Next);
        assertEquals("Pan number is required", text(pan, R.id.txtmsg));
        type(pan, R.id.etPAN, "ABCDE1234F");
        ActivityJoinNowProfile profile = open(ActivityJoinNowProfile.class, clickTo(pan, R.id.btn_Next, ActivityJoinNowProfile.class));

        type(profile, R.id.etName, "Ravi Kumar");
        click(profile, R.id.btn_Next);
        // A name alone is refused; a user name is also needed, since it becomes the login id.
        assertEquals("UserName is required for Login", text(profile, R.id.txtmsg));
        type(profile, R.id.etUserName, "ravi");
        type(profile, R.id.etPassword, "Ravi@123");
        ActivityJoinNowAddress address = open(ActivityJoinNowAddress.class, clickTo(profile, R.id.btn_Next, ActivityJoinNowAddress.class));

        type(address, R.id.etAddress, "5 Hill Road");
        type(address, R.id.etCity, "Pune");
        // Four digits are refused, and six digits ("411045") are accepted.
        type(address, R.id.etPincode, "4110");
        click(address, R.id.btn_Next);
        assertEquals("Pincode is must be 6 digit", text(address, R.id.txtmsg));
        type(address, R.id.etPincode, "411045");
        // The address step ends on DashboardActivity and passes the PAN and name forward as
        // extras.
        Intent home = clickTo(address, R.id.btn_Next, DashboardActivity.class);
        assertEquals("ABCDE1234F", home.getStringExtra("PAN"));
        assertEquals("Ravi Kumar", home.getStringExtra("Name"));

        // The saved profile combines values from all three screens and from the starting intent.
        UserProfile stored = new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserProfile();
        assertEquals("1004", stored.getUserId());
        assertEquals("Ravi Kumar", stored.getName());
        assertEquals("ravi", stored.getLoginId());
        assertEquals("9811122244", stored.getPhone());
        assertEquals("411045", stored.getPincode());
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isLoggedIn());
        assertEquals("Ravi@123", prefs.getPassword());
    }

    /**
     * Turns IllegalAccessException into an AssertionError so the field can be read inside a
     * waitFor lambda.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}

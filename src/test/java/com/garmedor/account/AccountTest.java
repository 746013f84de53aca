/*
 * Runs the account flows end to end against the backend: sign-up confirmed by OTP with a resend, a
 * profile edit confirmed by an OTP to the new mobile, an email check whose OTP arrives by SMS, and
 * logout from both dashboards. The tests read each OTP the backend issued through backend.otpFor
 * and then type it, or deliver it, the way a user or the phone would. Results are checked in the
 * stored profile and session and in the backend's later answers.
 */
package com.garmedor.account;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.garmedor.R;
import com.garmedor.activities.ActivityJoinNowDashboard;
import com.garmedor.activities.ActivityOTPEditRegister;
import com.garmedor.activities.ActivityOTPRegister;
import com.garmedor.activities.ActivityProfile;
import com.garmedor.activities.ActivityVerifyEmail;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.RegisterResponse;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AccountTestBase {

    /**
     * The id must name an EditText, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registrationOtpCreatesAUserWhoCanLogIn() throws Exception {
        // What the sign-up form sends; its answer is the screen's `data`.
        RegisterResponse data = ConfiguredApiClientFactory.createApi().getRegisterUser("Neha Shah", "9704000002",
                "neha4@example.com", "neha4", "Neha@123", "", "", "").execute().body();
        // The screen receives the sign-up answer as its "data" extra, the same way the form would
        // pass it on.
        ActivityOTPRegister otpScreen = open(ActivityOTPRegister.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOTPRegister.class).putExtra("data", data));
        // The first OTP is kept so the test can prove that a resend replaces it.
        String first = backend.otpFor("9704000002");
        // After the clock moves past a minute and Resend is pressed, the test waits until the
        // backend holds a different OTP for the number. Entering the old code must then fail with
        // "Invalid OTP".
        advance(Duration.ofSeconds(61));
        click(otpScreen, R.id.btn_resend);
        waitFor(() -> !first.equals(backend.otpFor("9704000002")));
        enterOtp(otpScreen, first);
        waitForToast("Invalid OTP");

        // Only the newest OTP completes sign-up: the dashboard opens, and the profile and
        // logged-in flag are stored.
        enterOtp(otpScreen, backend.otpFor("9704000002"));
        started(DashboardActivity.class);
        assertEquals("Neha Shah", storedProfile().getName());
        assertEquals("neha4", storedProfile().getLoginId());
        assertTrue(prefs().isLoggedIn());
        // The same mobile cannot register twice.
        assertEquals("This mobile number is already registered", ConfiguredApiClientFactory.createApi()
                .getRegisterUser("X", "9704000002", "", "x4", "x", "", "", "").execute().body().getErrorMsg());

        // With the session cleared, a login by id and password must restore the profile. The
        // restored phone must match the mobile in the sign-up answer.
        prefs().clearAll();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.input_user_id, "neha4");
        type(login, R.id.input_password, "Neha@123");
        click(login, R.id.btn_submit);
        started(DashboardActivity.class);
        assertEquals(data.getMobile(), storedProfile().getPhone());
    }

    @Test
    public void profileEditIsConfirmedByOtpAndStored() throws Exception {
        String id = register("Arjun Das", "9704000003", "arjun4", "Arjun@123");
        signIn(id, "Arjun Das", "9704000003", "arjun4@example.com");
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The drawer's profile entry starts ActivityProfile, and that started intent is used to
        // open it, which shows the stored name and mobile.
        ActivityProfile profile = open(ActivityProfile.class, started(ActivityProfile.class));
        assertEquals("Arjun Das", text(profile, R.id.input_name));
        assertEquals("9704000003", text(profile, R.id.input_mobileno));

        // An empty name is rejected on the field itself with "Enter name".
        type(profile, R.id.input_name, "");
        click(profile, R.id.btn_save);
        assertEquals("Enter name", ((EditText) profile.findViewById(R.id.input_name)).getError().toString());
        type(profile, R.id.input_name, "Arjun K Das");
        // 9876500001 already belongs to another user, so the backend refuses the change with a
        // toast.
        type(profile, R.id.input_mobileno, "9876500001");
        click(profile, R.id.btn_save);
        waitForToast("This mobile number is already registered");

        type(profile, R.id.input_mobileno, "9704000004");
        type(profile, R.id.input_email, "arjun.das@example.com");
        click(profile, R.id.btn_save);
        // A free mobile leads to the OTP screen, and the code is sent to that new number.
        Intent otpIntent = started(ActivityOTPEditRegister.class);
        ActivityOTPEditRegister otpScreen = open(ActivityOTPEditRegister.class, otpIntent);
        enterOtp(otpScreen, backend.otpFor("9704000004"));
        // A correct OTP makes the screen finish with RESULT_OK after the new phone is stored.
        waitFor(otpScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otpScreen).getResultCode());
        assertEquals("9704000004", storedProfile().getPhone());

        // Passing the OTP screen's result back by hand, with the intent that started it, lets the
        // profile screen show the edited name and email.
        shadowOf(profile).receiveResult(otpIntent, Activity.RESULT_OK, null);
        assertEquals("Arjun K Das", text(profile, R.id.input_name));
        assertEquals("arjun.das@example.com", text(profile, R.id.input_email));
        // The backend keeps the change: the new mobile now logs in.
        assertEquals("Arjun K Das", ConfiguredApiClientFactory.createApi()
                .getUserLogin("9704000004", "Arjun@123", "", "").execute().body().getName());
    }

    @Test
    public void profileSaveWithoutAStoredProfileSaysSo() {
        // No signIn happens here, so no profile is stored and Save answers "Profile not
        // available".
        ActivityProfile profile = open(ActivityProfile.class, null);
        type(profile, R.id.input_name, "Arjun Das");
        type(profile, R.id.input_mobileno, "9704000006");
        click(profile, R.id.btn_save);
        waitForToast("Profile not available");
    }

    /** An SMS-DELIVER PDU (3GPP, 7-bit) carrying the given ASCII text. */
    private static byte[] smsPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x89, 0x67, 0x05, 0x00, 0x00, 0x00, 0x00,
                0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00};
        pdu.write(head, 0, head.length);
        // The length byte counts characters (7-bit septets), not bytes. write keeps only the low
        // byte, so this holds only for texts of up to 255 characters.
        pdu.write(text.length());
        int bits = 0;
        int acc = 0;
        // Septets are packed low bits first. For "Hi", 'H' (0x48) gives acc 0x48 with 7 bits. 'i'
        // (0x69) shifted by 7 makes acc 0x34C8 with 14 bits, so 0xC8 is written and 0x34 with 6
        // bits is left over.
        for (char c : text.toCharArray()) {
            acc |= c << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits, such as the 0x34 above, fill one last byte.
        if (bits > 0) {
            pdu.write(acc & 0xFF);
        }
        return pdu.toByteArray();
    }

    @Test
    public void emailOtpFromTheSmsVerifiesTheEmailAndSignsIn() throws Exception {
        String id = register("Kiran Rao", "9704000005", "kiran4", "Kiran@123");
        // The server sends the OTP to the mobile.
        ConfiguredApiClientFactory.createApi().UserLoginWithMobile("9704000005", "", "").execute();
        ActivityVerifyEmail screen = open(ActivityVerifyEmail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityVerifyEmail.class).putExtra("MobileNo", "9704000005").putExtra("UserId", id)
                .putExtra("Otp", "").putExtra("Email", "kiran.rao@example.com"));
        PinEntryEditText pin = screen.findViewById(R.id.txt_pin_entry);
        // A wrong code is tried first: it must be refused and must leave the user signed out.
        pin.setText("0000");
        advance(Duration.ofSeconds(1)); // the box calls back once its pop-in animation ends
        click(screen, R.id.btn_verify);
        waitForToast("Please enter correct OTP");
        assertFalse(prefs().isLoggedIn());
        pin.setText("");

        // PinSmsReceiver, from the manifest, writes the code of an incoming SMS into the PIN box.
        String otp = backend.otpFor("9704000005");
        // The PDU goes in the platform's SMS_RECEIVED form, a "pdus" array plus a "3gpp" format.
        // The code here follows the colon with no space.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("Your OTP:" + otp + " for e-mail")}).putExtra("format", "3gpp"));
        advance(Duration.ofSeconds(1));
        assertEquals(otp, pin.getText().toString());
        click(screen, R.id.btn_verify);
        started(DashboardActivity.class);
        assertEquals("kiran.rao@example.com", storedProfile().getEmail());
        assertEquals(id, storedProfile().getUserId());
        // A successful verification also stores the password chosen at registration.
        assertEquals("Kiran@123", prefs().getPassword());
        assertTrue(prefs().isLoggedIn());
    }

    @Test
    public void smsWithASpaceAfterTheColonFillsThePinBox() {
        // This test needs no backend user. It only checks that the PIN box takes the code when a
        // space follows the colon.
        ActivityVerifyEmail screen = open(ActivityVerifyEmail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityVerifyEmail.class).putExtra("MobileNo", "9704000007").putExtra("UserId", "1001")
                .putExtra("Otp", "").putExtra("Email", "asha.rao@example.com"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("Your OTP: 4821 for e-mail")}).putExtra("format", "3gpp"));
        advance(Duration.ofSeconds(1));
        assertEquals("4821", ((PinEntryEditText) screen.findViewById(R.id.txt_pin_entry)).getText().toString());
    }

    @Test
    public void logoutFromEitherDashboardClearsTheSession() {
        // Both dashboards go through the same checks, and the test signs in again on each pass
        // because logout clears the session.
        for (Class<? extends Activity> home : new Class[]{DashboardActivity.class, ActivityJoinNowDashboard.class}) {
            signIn("1001", "Asha Rao", "9876500001", "asha.rao@example.com");
            prefs().setUsernamePref("asha");
            Activity dashboard = open(home, null);
            ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
            // Confirming the logout dialog must open LoginActivity, finish the dashboard, drop the
            // logged-in flag and empty the stored username.
            assertEquals("Are you sure you want to logout?", dialogMessage());
            pressDialogButton(POSITIVE);
            started(LoginActivity.class);
            assertTrue(dashboard.isFinishing());
            assertFalse(prefs().isLoggedIn());
            assertEquals("", prefs().getUsernamePref());
        }
    }
}

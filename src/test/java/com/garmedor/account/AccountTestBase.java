package com.garmedor.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.AppTestBase;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the account screens, against the in-process backend. */
abstract class AccountTestBase extends AppTestBase {

    /** A device always has an ANDROID_ID (the app's device id); Robolectric starts without one. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a4d3c0ffee");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** The next screen the app starts, waited for; it must be the given one. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Types the four OTP digits into the boxes of an OTP screen and presses its button. */
    static void enterOtp(Activity a, String otp) {
        int[] boxes = {com.garmedor.R.id.edit_text_1, com.garmedor.R.id.edit_text_2, com.garmedor.R.id.edit_text_3, com.garmedor.R.id.edit_text_4};
        for (int i = 0; i < 4; i++) {
            type(a, boxes[i], otp.substring(i, i + 1));
        }
        click(a, com.garmedor.R.id.btn_register);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The message of the dialog shown last, once it shows. */
    static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        waitFor(() -> true);
    }

    static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static UserProfile storedProfile() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserProfile();
    }

    /** Registers a user through the app's registration endpoints, as a sign-up would; its user id. */
    static String register(String name, String mobile, String userName, String password) throws Exception {
        API api = ConfiguredApiClientFactory.createApi();
        String email = userName + "@example.com";
        assertEquals("success", api.getRegisterUser(name, mobile, email, userName, password, "", "", "").execute().body().getStatus());
        return api.RegisterVerifiedUser(name, mobile, email, userName, password, "", "", backend.otpFor(mobile))
                .execute().body().getUserid();
    }

    /** Signed in as LoginActivity leaves a user: the profile stored and the session flag set. */
    static void signIn(String userId, String name, String mobile, String email) {
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setName(name);
        profile.setPhone(mobile);
        profile.setEmail(email);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        prefs().setLoggedIn(true);
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}

/*
 * Walks the family referral flow from the family list through contact picking, relation choice,
 * OTP verification and the save form. It then checks the listed row, the earned points and
 * deletion, as well as the refusals for a bad number, a wrong OTP and an unverified save. A third
 * test starts a team request for one business of a seeded referral row and follows it to the
 * request list. Each screen is built directly from the intent that the previous screen queued, and
 * results are handed back with returnResult, so every step starts the next activity as the app
 * would.
 */
package com.garmedor.referral;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.R;
import com.garmedor.activities.ActivityFamilyOtpVerify;
import com.garmedor.activities.ActivityOTPFamilyMobileVerify;
import com.garmedor.activities.ActivityPdRequestTeamByBusiness;
import com.garmedor.activities.ActivityRequestPdTeamList;
import com.garmedor.activities.FamilyWBCActivity;
import com.garmedor.activities.SaveFamilyReferral;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family referrals (FamilyWBCActivity, as the WBC dashboard opens it, with
 * the relative's mobile verified by OTP) and a Portfolio Doctor team request for one business of a
 * referral row.
 */
public class FamilyAndTeamTest extends ReferralTestBase {

    private static FamilyWBCActivity openFamily() {
        // Launched with the reorder-to-front flag. It returns only after the seeded referral row
        // is shown, so later row lookups find it.
        FamilyWBCActivity screen = Robolectric.buildActivity(FamilyWBCActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).setup().get();
        waitFor(() -> shown(screen).contains("Sneha Kulkarni"));
        return screen;
    }

    private static int points(Activity screen) {
        // Parses the earned-points label as an int, so a label that is not numeric throws
        // NumberFormatException.
        return Integer.parseInt(((TextView) screen.findViewById(R.id.txtEarnedPoints)).getText().toString());
    }

    /** Picks the phone-book's contact on the family list and answers the relation dialog. */
    private static void addContact(FamilyWBCActivity screen, String relation) {
        screen.findViewById(R.id.faAddReferal).performClick();
        // Answers the contact picker with the phone-data URI for row 1. Each test seeds a contact
        // just before calling this.
        pickContact(screen, ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendPath("1").build());
        AlertDialog relations = (AlertDialog) ShadowDialog.getLatestDialog();
        // The relation dialog is clicked by position, so this array must list the relations in the
        // dialog's order; for example, Brother is clicked as row 3.
        String[] items = {"Father", "Mother", "Spouse", "Brother", "Sister", "Son", "Daughter", "Other"};
        shadowOf(relations.getListView()).performItemClick(Arrays.asList(items).indexOf(relation));
    }

    private static void enterOtp(Activity screen, String otp) {
        int[] boxes = {R.id.edit_text_1, R.id.edit_text_2, R.id.edit_text_3, R.id.edit_text_4};
        // Fills the four single-digit boxes from the first four characters of otp. A shorter
        // string throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        screen.findViewById(R.id.btn_register).performClick();
    }

    /** Types the PIN digit by digit, as on the keyboard (the PIN view reports it when full). */
    private static void typePin(EditText pin, String otp) {
        // The PIN is cleared first, and then each digit is appended with an idle after it, so
        // listeners see every intermediate length, as they would during typing.
        pin.setText("");
        for (char digit : otp.toCharArray()) {
            pin.append(String.valueOf(digit));
            waitFor(() -> true);
        }
    }

    private static SaveFamilyReferral openSave(Intent started) {
        SaveFamilyReferral save = Robolectric.buildActivity(SaveFamilyReferral.class, started).setup().get();
        // Makes the choices that the form needs beyond the intent's extras: the Indian radio
        // button and the service provider at position 5.
        save.findViewById(R.id.rbIndian).performClick();
        ((Spinner) save.findViewById(R.id.sServiceProvider)).setSelection(5);
        waitFor(() -> true);
        return save;
    }

    @Test
    public void familyReferralVerifiedByOtpIsSavedListedAndDeleted() {
        FamilyWBCActivity screen = openFamily();
        // The points the family referrals earned (100 each; Sneha's is seeded).
        int before = points(screen);
        // The starting points include at least the seeded referral's 100.
        assertTrue(before >= 100);
        assertFalse(shown(screen).contains("Rahul Menon"));

        // The number carries a country code, spaces and a dash, and it reaches the OTP screen
        // reduced to its last ten digits.
        contact("Ravi Rao", null, "+91 98124-77701");
        addContact(screen, "Brother");
        // The OTP screen starts only after a server round trip, so the test waits for it before
        // taking the intent.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent otpIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActivityOTPFamilyMobileVerify.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("9812477701", otpIntent.getStringExtra("mobileNo"));
        ActivityOTPFamilyMobileVerify otp = Robolectric.buildActivity(ActivityOTPFamilyMobileVerify.class, otpIntent).setup().get();
        // backend.otpFor reads the code that the test server issued for the number, so the right
        // OTP can be entered without an SMS.
        enterOtp(otp, backend.otpFor("9812477701"));
        waitFor(otp::isFinishing);
        assertEquals("Mobile number verified", toast());
        // Handing back the OTP screen's result makes the family screen start the save form, whose
        // intent carries the name, the referral type and the relation.
        returnResult(screen, otp);

        Intent saveIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SaveFamilyReferral.class.getName(), saveIntent.getComponent().getClassName());
        assertEquals("Ravi Rao", saveIntent.getStringExtra("name"));
        assertEquals("Family", saveIntent.getStringExtra("referraltype"));
        assertEquals("Brother", saveIntent.getStringExtra("relationtype"));
        SaveFamilyReferral save = openSave(saveIntent);
        assertEquals("9812477701", ((EditText) save.findViewById(R.id.input_mobileno)).getText().toString());
        save.findViewById(R.id.txtSave).performClick();
        // Saving asks for confirmation. The positive button sends the save, and the save screen
        // then starts the family list again.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FamilyWBCActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        returnResult(screen, save);
        waitFor(() -> shown(screen).contains("Ravi Rao"));
        assertTrue(shown(screen).contains("9812477701\nAbiramam"));
        // Points rise by exactly 100 for the new referral and fall back to the starting value
        // after it is deleted.
        assertEquals(before + 100, points(screen));

        row(screen.findViewById(R.id.rvContactList), "Ravi Rao").findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shown(screen).contains("Ravi Rao"));
        assertEquals(before, points(screen));
        assertTrue(shown(screen).contains("Sneha Kulkarni"));
    }

    @Test
    public void familyOtpAndSaveRefusals() {
        // A number the server cannot send an OTP to: its message, and no OTP screen.
        FamilyWBCActivity screen = openFamily();
        // The server refuses to send an OTP to a five-digit number, so no OTP screen is queued.
        contact("Nila", null, "12345");
        addContact(screen, "Sister");
        waitFor(() -> "Please enter a valid mobile number".equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A wrong OTP keeps the OTP screen open with the server's message.
        ActivityOTPFamilyMobileVerify otp = Robolectric.buildActivity(ActivityOTPFamilyMobileVerify.class,
                new Intent().putExtra("mobileNo", "9812477702")).setup().get();
        otp.findViewById(R.id.btn_resend).performClick();
        // Resend asks for a new code for the number in the intent, and the test waits until the
        // server holds one.
        waitFor(() -> backend.otpFor("9812477702") != null);
        String sent = backend.otpFor("9812477702");
        // Enters a code that differs from the one sent: 2222 if the server sent 1111, else 1111.
        enterOtp(otp, sent.equals("1111") ? "2222" : "1111");
        waitFor(() -> "OTP is not matched".equals(toast()));
        assertFalse(otp.isFinishing());

        // The save screen without a verified mobile: the server refuses it.
        SaveFamilyReferral save = openSave(new Intent().putExtra("name", "Nila Rao").putExtra("number", "9812477702")
                .putExtra("referraltype", "Family").putExtra("relationtype", "Sister"));
        // Nothing has verified this number yet, so the server refuses the save and the screen
        // stays open.
        save.findViewById(R.id.txtSave).performClick();
        waitFor(() -> "Please verify the mobile number first".equals(toast()));
        assertFalse(save.isFinishing());

        // ActivityFamilyOtpVerify (from its manifest entry): NRIUser/FamilyMobileVerified.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Intent extras = new Intent().putExtra("name", "Nila Rao").putExtra("number", "9812477702").putExtra("email", "nila@example.com")
                .putExtra("referraltype", "Family").putExtra("relationtype", "Sister");
        ActivityFamilyOtpVerify verify = Robolectric.buildActivity(ActivityFamilyOtpVerify.class, extras).setup().get();
        EditText pin = verify.findViewById(R.id.txt_pin_entry);
        // A wrong PIN first shows the mismatch message. The correct PIN then starts the save form,
        // with the extras passed on.
        typePin(pin, sent.equals("1111") ? "2222" : "1111");
        verify.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "OPT is not matched! Please Enter correct OTP".equals(toast()));
        typePin(pin, sent);
        verify.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(SaveFamilyReferral.class.getName(), next.getComponent().getClassName());
        assertEquals("nila@example.com", next.getStringExtra("email"));
        assertEquals("Sister", next.getStringExtra("relationtype"));
        // Now verified, the same save goes through.
        save.findViewById(R.id.txtSave).performClick();
        // The number is now verified, so the same save screen, still open, succeeds and sets
        // RESULT_OK.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // A new family list shows the saved row; the trailing newline checks that the name is a
        // whole line.
        assertTrue(shown(openFamily()).contains("Nila Rao\n"));
    }

    @Test
    public void teamRequestForOneBusinessOfAReferral() {
        FamilyWBCActivity family = openFamily();
        View sneha = row(family.findViewById(R.id.rvContactList), "Sneha Kulkarni");
        // Tapping the investment block of the seeded row starts the team request screen with that
        // business and the referral's mobile number as extras.
        sneha.findViewById(R.id.ll_investment).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Investment", started.getStringExtra("Business"));
        assertEquals("9812300002", started.getStringExtra("MobileNo"));

        ActivityPdRequestTeamByBusiness screen = Robolectric.buildActivity(ActivityPdRequestTeamByBusiness.class, started).setup().get();
        // Only the block for the business named in the intent stays visible; the other five are
        // gone.
        for (int id : new int[]{R.id.ll_newbusiness, R.id.ll_loan, R.id.ll_re, R.id.ll_pd, R.id.ll_wbc}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_investment).getVisibility());
        assertEquals("Sneha Kulkarni", ((TextView) screen.findViewById(R.id.txtReferralName)).getText().toString());
        View submit = screen.findViewById(R.id.txtSave);
        // Submit checks its inputs in order: at least one request box, then a description, then
        // the comments box. Each fix below reveals the next message.
        submit.performClick();
        assertEquals("Please select/enter request!!", toast());
        screen.findViewById(R.id.cbMutualFunds).performClick();
        screen.findViewById(R.id.cbStockEquity).performClick();
        submit.performClick();
        assertEquals("Description is Required!!", toast());
        EditText describe = screen.findViewById(R.id.edDescribe);
        assertTrue(describe.isEnabled());
        describe.setText("Wants a SIP for her daughter");
        submit.performClick();
        assertEquals("Please check comments before sending request!!", toast());
        screen.findViewById(R.id.cbother).performClick();
        submit.performClick();

        // The request goes to the server, and its thank-you dialog appears when the answer
        // arrives.
        waitFor(() -> answerDialogShows());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertTrue(message.getText().toString().startsWith("Thank you for referring Sneha Kulkarni."));
        // Confirming the dialog finishes the screen and starts the request list.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSave).performClick();
        assertTrue(screen.isFinishing());
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityRequestPdTeamList.class.getName(), list.getComponent().getClassName());
        ActivityRequestPdTeamList requests = Robolectric.buildActivity(ActivityRequestPdTeamList.class, list).setup().get();
        waitFor(() -> shown(requests).contains("Sneha Kulkarni"));
        assertTrue(shown(requests), shown(requests).contains("9812300002"));
        // The two checked boxes are stored as their names joined by a comma.
        assertTrue(shown(requests), shown(requests).contains("MutualFunds,StockEquity"));
    }
}

/*
 * Robolectric tests that drive the gold points screen against the API from
 * ConfiguredApiClientFactory. They read its counts and month-grouped list, add a referral through
 * the contact picker and save form, delete one, exercise the redemption dialog and follow its
 * links. Each test opens a fresh screen through open() and reads figures with text() and grams().
 * Some tests call the API directly, either to seed a referral before the screen loads or to
 * compare the screen's figures with the server's. The redemption test changes the JVM-wide default
 * time zone and restores it in a finally block.
 */
package com.garmedor.referral;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ExistingClientsListActivity;
import com.garmedor.activities.GPRedeemListActivity;
import com.garmedor.activities.GoldIndirectReferalListActivity;
import com.garmedor.activities.GoldPointsLedgerActivity;
import com.garmedor.activities.GoldReferalActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.activities.SaveGoldReferalActivity;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gold points list (GoldReferalActivity, opened from its manifest entry). */
public class GoldReferralTest extends ReferralTestBase {

    /**
     * Builds and sets up the activity, then waits until the top panel llTop is visible, so callers
     * read counts only after the screen has shown its loaded data.
     */
    private static GoldReferalActivity open() {
        GoldReferalActivity screen = Robolectric.buildActivity(GoldReferalActivity.class).setup().get();
        later();
        waitFor(() -> screen.findViewById(R.id.llTop).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Reads a TextView's text by id. It throws ClassCastException if the id is not a TextView and
     * NullPointerException if the id is absent from the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Parses the gold total by removing the " gm" suffix. For example, "0.1 gm" gives 0.1. Any
     * other format makes parseDouble throw NumberFormatException.
     */
    private static double grams(Activity screen) {
        return Double.parseDouble(text(screen, R.id.txtGold).replace(" gm", ""));
    }

    @Test
    public void listShowsPointsCountsAndReferralsByMonth() {
        GoldReferalActivity screen = open();
        // The direct count is only bounded below, because other tests in this class add referrals
        // to the same backend user.
        int direct = Integer.parseInt(text(screen, R.id.txtDirectReferral));
        assertTrue(direct >= 4);
        assertEquals("2", text(screen, R.id.txtIndirectReferral));
        assertEquals("1", text(screen, R.id.txtExistingClient));
        // With 4 direct referrals this expects "4/6". The extra 2 matches the indirect count
        // asserted two lines up.
        assertEquals(direct + "/" + (direct + 2), text(screen, R.id.txtReferral));
        assertTrue(grams(screen) > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardViewRedeem).getVisibility());
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).isWbcEnabled());
        String list = shown(screen.findViewById(R.id.rvContactList));
        // Each month group is expected in this order: month heading, its count, then name, date
        // and time, mobile number and city.
        assertTrue(list, list.contains("Oct 2026\n1\nRahul Menon\n05 Oct, 2026 10:15\n9812300001\nDubai"));
        assertTrue(list, list.contains("Dec 2025\n1\nMeera Iyer"));
    }

    @Test
    public void referralPickedFromContactsIsSavedAndListed() {
        GoldReferalActivity screen = open();
        double before = grams(screen);
        // The contact has two phone numbers, so the picker has to offer a choice instead of taking
        // a single number.
        contact("Kavya Nair", "kavya@example.com", "+91 98123-99011", "9812399012");
        screen.findViewById(R.id.faAddReferal).performClick();
        // Picks the contact row with id 1 under the Contacts URI.
        pickContact(screen, ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("1").build());
        // Two numbers: the user picks one in the number dialog.
        Dialog numbers = ShadowDialog.getLatestDialog();
        // The chosen row shows the number with the "+91" prefix and the hyphen removed from "+91
        // 98123-99011".
        row(numbers.findViewById(R.id.rvContactList), "9812399011").findViewById(R.id.txtMobileNo).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SaveGoldReferalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9812399011", started.getStringExtra("number"));

        // The save form is built from the exact intent the list started, so it receives the picked
        // number.
        SaveGoldReferalActivity save = Robolectric.buildActivity(SaveGoldReferalActivity.class, started).setup().get();
        ((EditText) save.findViewById(R.id.input_email)).setText("kavya.nair@example.com");
        save.findViewById(R.id.rbIndian).performClick();
        ((Spinner) save.findViewById(R.id.sServiceProvider)).setSelection(11);
        waitFor(() -> true);
        assertEquals("Anand", ((EditText) save.findViewById(R.id.input_city)).getText().toString());
        save.findViewById(R.id.txtSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // RESULT_OK must be set before returnResult passes the form's result back to the list. The
        // list is then expected to reload and show the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        returnResult(screen, save);
        waitFor(() -> shown(screen.findViewById(R.id.rvContactList)).contains("Kavya Nair"));
        // The referral earned 100 gold points: 0.1 gm at 1000 points a gram.
        waitFor(() -> Math.abs(grams(screen) - before - 0.1) < 1e-9);
        // The city typed in by the spinner choice must appear on the refreshed screen as well.
        assertTrue(shown(screen).contains("Anand"));
    }

    @Test
    public void saveChecksTheFieldsAndShowsTheServersRefusal() {
        // The form is started with no extras, so every field begins empty.
        SaveGoldReferalActivity save = Robolectric.buildActivity(SaveGoldReferalActivity.class).setup().get();
        EditText name = save.findViewById(R.id.input_name);
        EditText mobile = save.findViewById(R.id.input_mobileno);
        View submit = save.findViewById(R.id.txtSave);
        // Each row holds a name, a mobile number and the expected toast. The rows fix the order of
        // the form's checks: an empty name, then a two-letter name, then an empty mobile, then a
        // nine-digit mobile, and finally a missing location once name and mobile pass.
        String[][] steps = {{"", "", "Name shouldn't be empty"}, {"Ra", "", "Please enter valid Name"},
                {"Rahul M", "", "Mobile number shouldn't be empty!!"}, {"Rahul M", "981230000", "please enter valid Mobile Number!!"},
                {"Rahul M", "9812300001", "Location shouldn't be empty"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            mobile.setText(step[1]);
            // Each click stops at the first failing check, so only one toast is expected for each
            // row.
            submit.performClick();
            assertEquals(step[2], toast());
        }
        // Rahul's number is already referred: the server refuses and the form stays.
        save.findViewById(R.id.rbNRI).performClick();
        ((Spinner) save.findViewById(R.id.sServiceProviderCountry)).setSelection(0);
        // The always-true condition gives the NRI country selection a pass through waitFor before
        // the submit.
        waitFor(() -> true);
        submit.performClick();
        // The refusal comes from the server, so the test waits for the toast instead of reading it
        // at once. The number 9812300001 belongs to the already listed Rahul Menon.
        waitFor(() -> "This person has already been referred".equals(toast()));
        assertFalse(save.isFinishing());
    }

    @Test
    public void deleteAfterConfirmationOnlyForThisMonthsReferrals() throws Exception {
        // Seeds a referral straight through the API before the screen opens, so the referral was
        // created this month and is the one whose deletion is allowed.
        assertEquals("success", ConfiguredApiClientFactory.createApi().GoldReferral("1001", "d", "Dev Patel", "9812399021", "",
                "Surat", "1001", 2, "", "", "").execute().body().status);
        GoldReferalActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rvContactList);
        row(list, "Rahul Menon").findViewById(R.id.imgDelete).performClick();
        // Rahul Menon is dated in an earlier month, so the tap is refused with a toast and no
        // confirmation dialog appears.
        assertEquals("Only allow current month referral to deleted!!", toast());
        double before = grams(screen);
        row(list, "Dev Patel").findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Referral removed successfully".equals(toast()));
        assertFalse(shown(list).contains("Dev Patel"));
        assertTrue(shown(list).contains("Rahul Menon"));
        // Its 100 points went with it, from the redeem dialog's total too.
        assertEquals(before - 0.1, grams(screen), 1e-9);
        screen.findViewById(R.id.txtRedemption).performClick();
        // The dialog's total must match the screen's earned-points text after the deletion, not
        // the total from before it.
        assertEquals(text(screen, R.id.txtEarnedPoints), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTotalGP)).getText().toString());
    }

    @Test
    public void redeemDialogSendsTheRequestOnlyInItsWindow() throws Exception {
        GoldReferalActivity screen = open();
        screen.findViewById(R.id.txtRedemption).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.ed_gp_amount);
        // The amount starts at 1000. Twenty taps on add reach 21000, so each tap adds 1000.
        assertEquals("1000", amount.getText().toString());
        API api = ConfiguredApiClientFactory.createApi();
        // Both dialog figures are compared with fresh API answers for user "1001" instead of fixed
        // numbers, so the test does not depend on the backend's totals.
        assertEquals(String.valueOf(api.GoldReferralMonthList("1001", "d", "").execute().body().getTotalpoints()),
                ((TextView) dialog.findViewById(R.id.txtTotalGP)).getText().toString());
        assertEquals(api.RedemptionEligibleGP("1001", "d").execute().body().getTotaleligiblepoints(),
                ((TextView) dialog.findViewById(R.id.txtEligibleGP)).getText().toString());
        for (int i = 0; i < 20; i++) {
            dialog.findViewById(R.id.imgAdd).performClick();
        }
        assertEquals("21000", amount.getText().toString());
        dialog.findViewById(R.id.txtSave).performClick();
        // 21000 exceeds the wallet, so this refusal comes before the date-window check.
        assertEquals("You do not have sufficient gold points in your gold point wallet !!", toast());
        for (int i = 0; i < 25; i++) {
            dialog.findViewById(R.id.imgSub).performClick();
        }
        // Twenty-five taps on subtract would go 4000 below the starting amount, yet the amount
        // reads 1000, so subtraction stops at 1000.
        assertEquals("1000", amount.getText().toString());
        TimeZone zone = TimeZone.getDefault();
        try {
            // Requests go out on days 1-7 of January, April, July and October only.
            clockIn(false);
            dialog.findViewById(R.id.txtSave).performClick();
            assertEquals("send redeem request date range : (jan 1-7, apr 1-7, july 1-7, oct 1-7)", toast());
            // Outside the window the dialog stays open after the refusal toast.
            assertTrue(dialog.isShowing());
            // The send path runs only when clockIn can reach a window day. Otherwise this part of
            // the test is skipped and the test still passes.
            if (clockIn(true)) {
                int requests = api.GoldRedemptionList("1001", "d").execute().body().getGoldRedemptionList().size();
                dialog.findViewById(R.id.txtSave).performClick();
                // The shifted zone is needed only while the save click runs. It is restored before
                // the confirmation so that the rest of the flow runs in the real zone.
                TimeZone.setDefault(zone);
                press(DialogInterface.BUTTON_POSITIVE);
                assertFalse(dialog.isShowing());
                assertEquals(GPRedeemListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                // The backend must hold exactly one more redemption request than before the click.
                assertEquals(requests + 1, api.GoldRedemptionList("1001", "d").execute().body().getGoldRedemptionList().size());
            }
        } finally {
            // The default time zone is JVM-wide, so leaving it shifted would move the dates seen
            // by later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void redeemDialogChecksTheTypedAmount() {
        GoldReferalActivity screen = open();
        screen.findViewById(R.id.txtRedemption).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_gp_amount)).setText("21000");
        dialog.findViewById(R.id.txtSave).performClick();
        assertEquals("You do not have sufficient gold points in your gold point wallet !!", toast());
    }

    /**
     * Moves the device clock's day, through its time zone (at most 24 days either way), into or out
     * of the redemption window; false when the window is too far away today.
     */
    private static boolean clockIn(boolean window) {
        // Tries offsets 0, +1, -1, +2, -2 and so on up to ±24 days, and takes the first zone whose
        // local date matches. Offset 0 is tried twice, which makes no difference.
        for (int days = 0; days <= 24; days++) {
            for (int sign : new int[]{1, -1}) {
                // The raw offset is in milliseconds, and 86400000 ms is one day. For example,
                // days=3 and sign=-1 shift the local date three days back.
                TimeZone shifted = new SimpleTimeZone(sign * days * 86400000, "Shifted");
                Calendar day = Calendar.getInstance(shifted);
                // Calendar.MONTH counts from 0, so months 0, 3, 6 and 9 (January, April, July and
                // October) pass % 3 == 0. A day below 8 means days 1 to 7. Worked case: on 5
                // March, window=true needs 1 April, which is 27 days away, so the method returns
                // false.
                if ((day.get(Calendar.MONTH) % 3 == 0 && day.get(Calendar.DAY_OF_MONTH) < 8) == window) {
                    TimeZone.setDefault(shifted);
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void linksOpenLedgerExistingClientsIndirectListAndRedemptions() {
        GoldReferalActivity screen = open();
        // links and targets are parallel arrays: a click on links[i] must start targets[i].
        int[] links = {R.id.llGoldPointsLedger, R.id.llExistingUser, R.id.llIndirectReferral, R.id.txtRedemptionList};
        Class<?>[] targets = {GoldPointsLedgerActivity.class, ExistingClientsListActivity.class,
                GoldIndirectReferalListActivity.class, GPRedeemListActivity.class};
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // Signed out, the redemptions link asks to log in first.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(false);
        screen.findViewById(R.id.txtRedemptionList).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries flag=true, which the login screen receives with the request.
        assertTrue(login.getBooleanExtra("flag", false));
    }
}

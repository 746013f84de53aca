/*
 * Builds each PLP Holiday screen directly, clicks its views and reads which activity it started
 * next from the activity's shadow. signIn writes a profile and the logged-in flag, so a test can
 * change users between steps without a login screen. The membership test takes a purchase through
 * the terms check, the login prompt and the PayU gateway, whose result is handed back with
 * receiveResult. The booking test picks a destination through a result-returning picker and sets
 * two dates. It then submits once as a non-member and again as member 1001, and reads the bookings
 * in the history list.
 */
package com.garmedor.holiday;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.activities.ActivityContactUs;
import com.garmedor.activities.ActivityHolidayDestinationProivder;
import com.garmedor.activities.ActivityHolidayMembership;
import com.garmedor.activities.ActivityPLPHoliday;
import com.garmedor.activities.ActivityPLPHolidayHistory;
import com.garmedor.activities.HolidayDestinationListActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.activities.PLPHolidayFAQActivity;
import com.garmedor.activities.PLPHolidayMembershipDashboardActivity;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.google.android.material.navigation.NavigationView;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PLP Holiday: the membership dashboard and purchase, destinations and FAQ, booking a holiday. */
public class HolidayTest extends AppTestBase {

    /**
     * Builds name, email and phone from the id; for "1003" the phone is "987651003". The later
     * save is the one getUserProfile returns, so calling this again changes the signed-in user.
     */
    static void signIn(String userId) {
        UserProfile p = new UserProfile();
        p.setUserId(userId);
        p.setName("User " + userId);
        p.setEmail("u" + userId + "@example.com");
        p.setPhone("98765" + userId);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(p);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so a check made
     * right after a click sees that click's start. It returns null when nothing was started.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The latest dialog must be an androidx AlertDialog; the wait afterwards lets the click's
     * main-thread work run.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * A RecyclerView binds rows only during layout. Measuring it 1080 px wide and up to 20000 px
     * tall, then laying it out, binds every row that fits, so findViewHolderForAdapterPosition
     * finds the requested position.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void membershipDashboardLinksAndPurchaseEndsUnpaid() {
        // items and targets pair up index by index. Each drawer item must start its own screen,
        // and next consumes that start before the following item is tried.
        PLPHolidayMembershipDashboardActivity home = Robolectric.buildActivity(PLPHolidayMembershipDashboardActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_term_condition, R.id.nav_destination_list, R.id.nav_customer_service, R.id.nav_faq, R.id.nav_plpholiday};
        Class<?>[] targets = {ActivityHolidayMembership.class, HolidayDestinationListActivity.class, ActivityContactUs.class,
                PLPHolidayFAQActivity.class, ActivityPLPHoliday.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(targets[i].getName(), next(home));
        }
        // Booking opens the booking form and Buy Now opens the membership screen.
        home.findViewById(R.id.txtBookingHoliday).performClick();
        assertEquals(ActivityPLPHoliday.class.getName(), next(home));
        home.findViewById(R.id.txtBuyNow).performClick();
        assertEquals(ActivityHolidayMembership.class.getName(), next(home));

        // Logged out: the price shows; Buy asks for the terms, then for a login.
        ActivityHolidayMembership guest = Robolectric.buildActivity(ActivityHolidayMembership.class).setup().get();
        TextView price = guest.findViewById(R.id.txtPrice);
        // The member block shows only once the price has loaded, hence the wait. Buy with the
        // terms unticked gives a toast. With the terms ticked, a confirmation leads to
        // LoginActivity with "flag" set true.
        waitFor(() -> guest.findViewById(R.id.llMember).getVisibility() == View.VISIBLE);
        assertEquals("Holiday MEMBERSHIP PRICE : 25000 \u20B9", price.getText().toString());
        guest.findViewById(R.id.txtBuyNow).performClick();
        assertEquals("Please Accept the Terms & Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) guest.findViewById(R.id.cbTC)).setChecked(true);
        guest.findViewById(R.id.txtBuyNow).performClick();
        yes();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("flag", false));

        // Signed in: PayU gets the server's hashes and answers unpaid, so the failure shows.
        signIn("1003");
        ActivityHolidayMembership buyer = Robolectric.buildActivity(ActivityHolidayMembership.class).setup().get();
        waitFor(() -> buyer.findViewById(R.id.llMember).getVisibility() == View.VISIBLE);
        ((CheckBox) buyer.findViewById(R.id.cbTC)).setChecked(true);
        buyer.findViewById(R.id.txtBuyNow).performClick();
        yes();
        ShadowActivity shadow = shadowOf(buyer);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        Intent payu = started[0];
        assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
        PayuHashes hashes = payu.getParcelableExtra("payu_hashes");
        // 128 characters is the length of a hex-encoded SHA-512 digest.
        assertEquals(128, hashes.getPaymentHash().length());
        // The gateway is only created. Whatever result code and intent it set are passed to the
        // membership screen through receiveResult, as the system would on return.
        Activity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu).create().get();
        shadow.receiveResult(payu, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Online payment is not available in this build", ShadowToast.getTextOfLatestToast());
        // No sale follows, so the booking screen does not open.
        waitFor(() -> true);
        // Every start left in the queue is drained, and none of them may be the booking form.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            assertFalse(i.getComponent().getClassName().equals(ActivityPLPHoliday.class.getName()));
        }
    }

    @Test
    public void destinationListAndFaqLeadToMembership() {
        // The Next text and the Next menu item both start the membership screen.
        HolidayDestinationListActivity list = Robolectric.buildActivity(HolidayDestinationListActivity.class).setup().get();
        list.findViewById(R.id.txtNext).performClick();
        assertEquals(ActivityHolidayMembership.class.getName(), next(list));
        shadowOf(list).clickMenuItem(R.id.action_next);
        assertEquals(ActivityHolidayMembership.class.getName(), next(list));

        PLPHolidayFAQActivity faq = Robolectric.buildActivity(PLPHolidayFAQActivity.class).setup().get();
        assertEquals("PLP Holidays FAQ", faq.getSupportActionBar().getTitle());
    }

    @Test
    public void bookingPicksADestinationAndShowsInHistory() {
        // The form is built while signed in as 1003, and the wait lets its loading dialog close
        // before any click.
        signIn("1003");
        ActivityPLPHoliday form = Robolectric.buildActivity(ActivityPLPHoliday.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // International destinations, searched by name; the picked one comes back to the form.
        form.findViewById(R.id.rb_internation).performClick();
        form.findViewById(R.id.ed_destination).performClick();
        // Clicking the destination field starts the picker for a result. Because the international
        // option was chosen, "isLocalDestination" is false.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertFalse(pick.getBooleanExtra("isLocalDestination", true));
        ActivityHolidayDestinationProivder picker = Robolectric.buildActivity(ActivityHolidayDestinationProivder.class, pick).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rvDestination);
        // Two international destinations are listed and "dub" filters them to one. Tapping its
        // card finishes the picker, and receiveResult hands the choice back to the form.
        assertEquals(2, rv.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.edSearch)).setText("dub");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.cardOffer).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Dubai", ((TextView) form.findViewById(R.id.ed_destination)).getText().toString());

        // Booking without a plan is refused with a toast before the plan radio is chosen.
        form.findViewById(R.id.txtBooking).performClick();
        assertEquals("please select Holiday Plan!!", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rb_2).performClick();
        // The start dates are 40 and 50 days from today, so both lie in the future on any run.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 40);
        pickDate(form, R.id.ed_start_date_op1, day);
        day.add(Calendar.DATE, 10);
        pickDate(form, R.id.ed_start_date_op2, day);

        // Without a membership the server refuses; as the member 1001 the request goes through.
        form.findViewById(R.id.txtBooking).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Please buy the PLP Holiday membership"));
        // The same form is submitted again after the user is changed to 1001. It then finishes and
        // starts the history screen.
        signIn("1001");
        form.findViewById(R.id.txtBooking).performClick();
        waitFor(form::isFinishing);
        assertEquals(ActivityPLPHolidayHistory.class.getName(), next(form));

        // The history list fills after a reply, so the test waits for its adapter. Row 0 is the
        // new Dubai booking, still in process, and row 1 shows Success.
        ActivityPLPHolidayHistory history = Robolectric.buildActivity(ActivityPLPHolidayHistory.class).setup().get();
        RecyclerView bookings = history.findViewById(R.id.rvLedger);
        waitFor(() -> bookings.getAdapter() != null);
        View first = row(bookings, 0);
        assertEquals("Dubai", ((TextView) first.findViewById(R.id.txtDestination)).getText().toString());
        assertEquals("Holiday Plan :  4 Nights & 5 Days", ((TextView) first.findViewById(R.id.txtNoNight)).getText().toString());
        assertEquals("In Process", ((TextView) first.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("Success", ((TextView) row(bookings, 1).findViewById(R.id.txtStatus)).getText().toString());
    }

    /**
     * Opens the field's date dialog and sets the day from the Calendar, whose month is 0-based as
     * DatePickerDialog expects. It then confirms, and the wait lets the field show the chosen
     * date.
     */
    private static void pickDate(Activity form, int field, Calendar day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }
}

/*
 * Robolectric tests for the referral-by-month lists, the neighbour screen and the indirect list.
 * The month screens are opened with a "ReferralType" extra, where "Friend" or an empty string
 * selects the kind shown. saveAndReturn() completes the shared save form with fixed Indian-client
 * choices and passes its result back, so each add test only checks the list refresh. Deletion is
 * checked on screen and then by reopening a fresh list, which reloads from the backend.
 */
package com.garmedor.referral;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityIndirectRefByMotnth;
import com.garmedor.activities.ActivityReferrlListByMonth;
import com.garmedor.activities.NeighbourReferalActivity;
import com.garmedor.activities.SaveWBCReferalActivity;
import com.garmedor.api.ConfiguredApiClientFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend, neighbour and other referrals by month (opened as the WBC
 * dashboard opens them, with its ReferralType extra), the neighbour list, and indirect referrals.
 */
public class ReferralByMonthTest extends ReferralTestBase {

    private static <T extends AppCompatActivity> T open(Class<T> type, String referralType) {
        // The extra named "ReferralType" selects the list: "Friend" gives friend referrals and ""
        // gives other referrals.
        T screen = Robolectric.buildActivity(type, new Intent().putExtra("ReferralType", referralType)).setup().get();
        later();
        return screen;
    }

    private static String list(Activity screen) {
        return shown(screen.findViewById(R.id.rvReferral));
    }

    /** Saves the referral on SaveWBCReferalActivity (an Indian client in Abiramam) and returns to the list. */
    private static SaveWBCReferalActivity saveAndReturn(Activity list, Intent started) {
        // The form is built from the exact intent the list started, so it keeps the number and the
        // lowercase "referraltype" extras.
        SaveWBCReferalActivity save = Robolectric.buildActivity(SaveWBCReferalActivity.class, started).setup().get();
        save.findViewById(R.id.rbIndian).performClick();
        ((Spinner) save.findViewById(R.id.sServiceProvider)).setSelection(5);
        waitFor(() -> true);
        save.findViewById(R.id.txtSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // returnResult hands the form's result back to the list, which is expected to reload and
        // show the new row.
        returnResult(list, save);
        return save;
    }

    @Test
    public void friendAndOtherReferralsByMonth() {
        ActivityReferrlListByMonth friends = open(ActivityReferrlListByMonth.class, "Friend");
        assertEquals("Friend Referrals", friends.getSupportActionBar().getTitle());
        waitFor(() -> list(friends).contains("Rahul Menon\n05 Oct, 2026 10:15\n9812300001\nDubai"));
        // Arjun Das and Kiran Joseph belong to other lists, the neighbour list and the indirect
        // list, so the friend list must not show them.
        assertFalse(list(friends).contains("Arjun Das"));
        assertFalse(list(friends).contains("Kiran Joseph"));
        // The month spinner: this month holds none of October's referrals; "All" brings them back.
        Spinner month = friends.findViewById(R.id.spMonth);
        // Index 1 is the current month, which holds none of October's referrals. Index 0, "All",
        // shows every month.
        month.setSelection(1);
        waitFor(() -> !list(friends).contains("Rahul Menon"));
        month.setSelection(0);
        waitFor(() -> list(friends).contains("Rahul Menon"));

        ActivityReferrlListByMonth others = open(ActivityReferrlListByMonth.class, "");
        assertEquals("Other Referrals", others.getSupportActionBar().getTitle());
        waitFor(() -> list(others).contains("Meera Iyer"));
        // The other-referrals list excludes friend, neighbour and other known names.
        for (String other : new String[]{"Rahul Menon", "Sneha Kulkarni", "Arjun Das"}) {
            assertFalse(other, list(others).contains(other));
        }
    }

    @Test
    public void friendPickedFromContactsIsSavedWithItsTypeAndListed() {
        ActivityReferrlListByMonth friends = open(ActivityReferrlListByMonth.class, "Friend");
        // A null email leaves the contact with a phone number only.
        contact("Irfan Shaikh", null, "+91 98123 99031");
        friends.findViewById(R.id.faAddReferal).performClick();
        // Picks through a Phone data URI instead of a Contacts URI. The "+91" prefix and the
        // spaces are removed, giving "9812399031".
        pickContact(friends, ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendPath("1").build());
        Intent started = shadowOf(friends).getNextStartedActivityForResult().intent;
        assertEquals("9812399031", started.getStringExtra("number"));
        assertEquals("Friend", started.getStringExtra("referraltype"));
        saveAndReturn(friends, started);
        waitFor(() -> list(friends).contains("Irfan Shaikh\n"));
        // The saved row shows the number followed by the city Abiramam chosen in saveAndReturn.
        assertTrue(list(friends).contains("9812399031\nAbiramam"));
        // Stored as a friend referral: the other referrals don't show it.
        ActivityReferrlListByMonth others = open(ActivityReferrlListByMonth.class, "");
        waitFor(() -> list(others).contains("Meera Iyer"));
        assertFalse(list(others).contains("Irfan Shaikh"));
    }

    @Test
    public void deleteFromTheMonthListLeavesTheBackend() throws Exception {
        // Seeds a friend referral through the API, so the friend list has a row to delete.
        assertEquals("success", ConfiguredApiClientFactory.createApi().GoldReferral("1001", "d", "Om Prakash", "9812399041", "",
                "Rajkot", "1001", 2, "", "Friend", "").execute().body().status);
        ActivityReferrlListByMonth friends = open(ActivityReferrlListByMonth.class, "Friend");
        waitFor(() -> list(friends).contains("Om Prakash"));
        RecyclerView rows = friends.findViewById(R.id.rvReferral);
        // The adapter count is taken before the delete, so the test can check that exactly one
        // item went.
        int count = rows.getAdapter().getItemCount();
        // Tapped on the row the list laid out, whose holder knows its place; a second tap before
        // the list lays out again removes nothing more.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains("Om Prakash")) {
                View delete = rows.getChildAt(i).findViewById(R.id.imgDelete);
                delete.performClick();
                delete.performClick();
            }
        }
        // The confirmation dialog has a content view. Waiting for it also covers the server round
        // trip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Your Request has been deleted!", ((TextView) done.findViewById(R.id.content)).getText().toString());
        // The count drops by exactly one, which proves the second tap removed nothing more.
        assertEquals(count - 1, rows.getAdapter().getItemCount());
        assertFalse(list(friends).contains("Om Prakash"));
        // A fresh screen reloads from the backend, so the deleted row stays absent there too.
        ActivityReferrlListByMonth again = open(ActivityReferrlListByMonth.class, "Friend");
        waitFor(() -> list(again).contains("Rahul Menon"));
        assertFalse(list(again).contains("Om Prakash"));
    }

    @Test
    public void neighbourReferralsAddAndDelete() {
        NeighbourReferalActivity screen = Robolectric.buildActivity(NeighbourReferalActivity.class).setup().get();
        later();
        TextView points = screen.findViewById(R.id.txtEarnedPoints);
        waitFor(() -> shown(screen).contains("Arjun Das"));
        // Points are read as a plain integer. An add is expected to raise them by exactly 100 and
        // a delete to take the 100 back.
        int before = Integer.parseInt(points.getText().toString());
        assertFalse(shown(screen).contains("Rahul Menon"));

        contact("Lata Desai", "lata@example.com", "9812399051");
        screen.findViewById(R.id.txtAddReferral).performClick();
        pickContact(screen, ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("1").build());
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The neighbour screen tags its saves "Neighbour" through the same form that friend
        // referrals use.
        assertEquals("Neighbour", started.getStringExtra("referraltype"));
        saveAndReturn(screen, started);
        waitFor(() -> shown(screen).contains("Lata Desai"));
        assertEquals(before + 100, Integer.parseInt(points.getText().toString()));

        row(screen.findViewById(R.id.rvContactList), "Lata Desai").findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shown(screen).contains("Lata Desai"));
        assertEquals("Referral Successfully Deleted", toast());
        // After the delete the points return to their value from before the add.
        assertEquals(before, Integer.parseInt(points.getText().toString()));
        assertTrue(shown(screen).contains("Arjun Das"));
    }

    @Test
    public void indirectReferralsByMonth() {
        ActivityIndirectRefByMotnth friends = open(ActivityIndirectRefByMotnth.class, "Friend");
        assertEquals("Indirect Friend Referrals", friends.getSupportActionBar().getTitle());
        waitFor(() -> list(friends).contains("Kiran Joseph\n20 Nov, 2026 11:30\n9812300005\nKochi"));
        assertFalse(list(friends).contains("Rahul Menon"));
        // The indirect list hides the add button.
        assertEquals(View.GONE, friends.findViewById(R.id.faAddReferal).getVisibility());
        ActivityIndirectRefByMotnth others = open(ActivityIndirectRefByMotnth.class, "");
        // With no indirect other referrals, the empty-state layout is visible and the list shows
        // no text at all.
        waitFor(() -> others.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
        assertEquals("", list(others));
    }
}

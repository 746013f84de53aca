/*
 * Opens each WBC list screen from a loaded dashboard and checks the list against the dashboard
 * figure that links to it. Each screen is reached through opens, which checks the class of the
 * started intent, and is then built from that intent with open. List sizes come from count, which
 * stays -1 until the adapter is set, so every size check waits instead of asserting at once. Row
 * texts come from rows, which joins each visible text view of a row followed by a bar. The search
 * helper types into the toolbar's search action.
 */
package com.garmedor.wbc;

import android.app.Activity;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.activities.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The redemption requests and the client lists, reached from the WBC dashboard. */
public class WbcClientListsTest extends WbcTestBase {

    @Test
    public void redemptionListShowsTheStoredRequests() throws Exception {
        // dashboard() returns only once the level, gold-point and referral figures read as
        // numbers, so the links below lead to loaded data.
        Activity d = dashboard().get();
        Activity list = open(opens(GPRedeemListActivity.class, d.findViewById(R.id.txtRedemptionList)::performClick));
        waitFor(() -> count(list, R.id.rvRedeem) > 0);
        List<String> rows = rows(list, R.id.rvRedeem);
        // Rows read as fields each followed by a bar, so this expects request number, amount
        // 1000.0, status and date in the last row laid out.
        assertEquals("Request No: 1|1000.0|Success|03 Apr, 2025|", rows.get(rows.size() - 1));
    }

    @Test
    public void clientListsMatchTheDashboardCountsAndSearch() throws Exception {
        // The referral is added before the dashboard loads, so the names-entered count includes
        // it; its name is the type plus the last four digits of the mobile number, e.g. 9712343456
        // gives Friend 3456.
        String added = addReferral("Friend");
        Activity d = dashboard().get();
        // Names entered (All Time), searchable by name or mobile number.
        Activity named = open(opens(ActivityNameEnteredList.class, clickable(d, "Names Entered")::performClick));
        // The dashboard figure is a double cast to int to match the adapter's item count, and
        // equality is awaited because count is -1 until the list has answered.
        waitFor(() -> count(named, R.id.rv_wbcmember_list) == (int) num(d, R.id.txtNameEntered));
        // Searching the lowercased name must still leave exactly one row, whose first field is the
        // name as it was added.
        search(named, added.toLowerCase());
        assertEquals(1, rows(named, R.id.rv_wbcmember_list).size());
        assertTrue(rows(named, R.id.rv_wbcmember_list).get(0).startsWith(added + "|"));
        search(named, "no such client");
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());

        // Clients with no referral in the current month / last two / last three months.
        int[][] cards = {{R.id.card_inactive_1client, R.id.txtOneMonthRefCount}, {R.id.card_inactive_2client, R.id.txtTwoMonthRefCount},
                {R.id.card_inactive_3client, R.id.txtThreeMonthRefCount}};
        // Titles line up by index with the card pairs above, each pair being the card to click and
        // the dashboard count its list must reach.
        String[] titles = {"Current Month Referral List", "Last Two Month Referral List", "Last Three Month Referral List"};
        for (int i = 0; i < 3; i++) {
            // card is declared inside the loop so the waitFor lambda can capture it; the loop
            // index is not effectively final.
            int[] card = cards[i];
            Activity inactive = open(opens(ActivityNoReferralAdded.class, d.findViewById(card[0])::performClick));
            assertEquals(titles[i], ((Toolbar) inactive.findViewById(R.id.toolbar)).getTitle().toString());
            waitFor(() -> count(inactive, R.id.rv_referral_list) == (int) num(d, card[1]));
        }

        // WBC clients: fast track, standard and all.
        Activity fast = open(opens(ActivityWbcClientFasttrackList.class, clickable(d, "Fast Track Member")::performClick));
        waitFor(() -> count(fast, R.id.rv_wbcmember_list) == (int) num(d, R.id.txtFastTrackCount));
        assertEquals("WBC FastTrack User List", ((Toolbar) fast.findViewById(R.id.toolbar)).getTitle().toString());
        // Fast-track, standard and all clients open the same activity, so only the label clicked
        // decides which members it lists.
        Activity standard = open(opens(ActivityWbcClientFasttrackList.class, clickable(d, "Standard Member")::performClick));
        waitFor(() -> count(standard, R.id.rv_wbcmember_list) == (int) num(d, R.id.txtStandardCount));
        Activity all = open(opens(ActivityWbcClientFasttrackList.class, clickable(d, "All Clients")::performClick));
        // All clients must equal fast-track plus standard, so a member counted under neither keeps
        // this wait from ending.
        waitFor(() -> count(all, R.id.rv_wbcmember_list) == (int) (num(d, R.id.txtFastTrackCount) + num(d, R.id.txtStandardCount)));
        search(all, "vikram");
        List<String> found = rows(all, R.id.rv_wbcmember_list);
        // The row list is the assertion message, so a failure prints every row the search left.
        assertTrue(found.toString(), found.size() == 1 && found.get(0).startsWith("Vikram Nair|9876500002|"));

        // Existing clients: referred people who already are users.
        Activity existing = open(opens(ExistingClientsListActivity.class, d.findViewById(R.id.llExistingUser)::performClick));
        // This link has an id, unlike the label-only links found with clickable.
        waitFor(() -> count(existing, R.id.rvClients) > 0);
        assertTrue(rows(existing, R.id.rvClients).contains("Name : Meera Iyer|Mobile No : 9876500003|Email : meera.iyer@example.com|"));
    }

    /**
     * Passing false sets the text without submitting, so the list has to filter on the text change
     * for the row checks after each search to pass.
     */
    private static void search(Activity a, String query) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }
}

/*
 * Robolectric tests for the M-Gain screens. Each test signs in by user id, opens one activity and
 * waits until a marker view shows, then checks rendered text, totals, list sizes and the activity
 * each link starts. User 1001 has the investments 501 and 502 and user 1003 has none, so most
 * screens are checked both filled and empty. Year filters are chosen in the dialog that the year
 * label opens, and the M-Gain id is chosen with the spinner.
 */
package com.garmedor.ledger;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.MGainActivity;
import com.garmedor.activities.MGainInterestLedgerActivity;
import com.garmedor.activities.MGainInterestLedgerNewActivity;
import com.garmedor.activities.MGainLedgerActivity;
import com.garmedor.activities.MGainPlusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The helpers used below, such as signIn, open, waitFor, shown, screen, text, nextStarted and
 * speedDial, come from LedgerTestBase.
 */
public class MGainTest extends LedgerTestBase {

    @Test
    public void mGainListsInvestmentsAndOpensLedgerAndInterest() {
        signIn("1001", null);
        MGainActivity mgain = open(MGainActivity.class);
        // The wait targets the statement link because it stays hidden without investments, as the
        // second half of this test shows, so its appearance means the list has been filled.
        waitFor(() -> shown(mgain, R.id.txtViewStatement));
        String all = screen(mgain);
        assertTrue(all.contains("1. Investment :100000 ₹"));
        assertTrue(all.contains("  ID: 501"));
        // The adapter counts the bound items, one for each of user 1001's two investments, not the
        // row views laid out on screen.
        assertEquals(2, ((RecyclerView) mgain.findViewById(R.id.rvMGain)).getAdapter().getItemCount());
        mgain.findViewById(R.id.txtViewStatement).performClick();
        // nextStarted gives the class name of the launched activity, so each link is checked by
        // its target without opening that target.
        assertEquals(MGainLedgerActivity.class.getName(), nextStarted(mgain));
        mgain.findViewById(R.id.txtViewIntereststatement).performClick();
        assertEquals(MGainInterestLedgerNewActivity.class.getName(), nextStarted(mgain));

        // Without investments the list is empty and the ledger links stay hidden.
        signIn("1003", null);
        // A new activity is opened after the switch so that the list is read for user 1003.
        MGainActivity none = open(MGainActivity.class);
        waitFor(() -> shown(none, R.id.lyt_no_item));
        // With lyt_no_item showing, both ledger links must be hidden, not merely empty.
        assertFalse(shown(none, R.id.txtViewStatement));
        assertFalse(shown(none, R.id.txtViewIntereststatement));
    }

    @Test
    public void mGainLedgerFiltersByFinancialYear() {
        signIn("1001", null);
        MGainLedgerActivity ledger = open(MGainLedgerActivity.class);
        // The first load covers every year: credits 150000 minus debits 2000 give the net of
        // 148000.
        waitFor(() -> shown(ledger, R.id.llBottom));
        assertEquals("150000", text(ledger, R.id.txtCreditTotal));
        assertEquals("2000", text(ledger, R.id.txtDebitTotal));
        assertEquals("148000", text(ledger, R.id.txtTotal));
        // Investment 502 appears in the all-years view, and the filtered view below must drop it.
        assertTrue(screen(ledger).contains("M-Gain investment 502 (M-Gain-4)"));

        ledger.findViewById(R.id.txtYear).performClick();
        // The year is picked by clicking its option in the most recent dialog, which the year
        // label click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2019_2020).performClick();
        // The credit total changing to 100000 marks the filtered reload, and the net is then
        // 100000 - 1000 = 99000.
        waitFor(() -> text(ledger, R.id.txtCreditTotal).equals("100000"));
        assertEquals("2019-2020", text(ledger, R.id.txtYear));
        assertEquals("1000", text(ledger, R.id.txtDebitTotal));
        assertEquals("99000", text(ledger, R.id.txtTotal));
        // getChildCount counts laid-out row views, and this year has two of them.
        assertEquals(2, ((RecyclerView) ledger.findViewById(R.id.rvLedger)).getChildCount());
        assertFalse(screen(ledger).contains("investment 502"));

        // A year without entries shows the empty view.
        ledger.findViewById(R.id.txtYear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2015_2016).performClick();
        // An empty year hides the totals bar together with the list, so txtTotal reports that it
        // is not shown.
        waitFor(() -> shown(ledger, R.id.lyt_no_item));
        assertFalse(ledger.findViewById(R.id.txtTotal).isShown());
    }

    @Test
    public void interestLedgerByMGainIdAndYear() {
        signIn("1001", null);
        MGainInterestLedgerNewActivity interest = open(MGainInterestLedgerNewActivity.class);
        waitFor(() -> shown(interest, R.id.llBottom));
        // On opening, the first id, 501, is selected and its interest is loaded for all years,
        // with a total of 3000.
        assertEquals("501", text(interest, R.id.input_mgain));
        assertEquals("3000", text(interest, R.id.txtCreditTotal));
        // The leading space, the "Date : " prefix and the raw ISO timestamp are all part of the
        // exact strings compared.
        assertEquals(" 100000", text(interest, R.id.txtCredit));
        assertEquals("Date : 2019-06-10T00:00:00", text(interest, R.id.txtdate));

        interest.findViewById(R.id.txtYear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2019_2020).performClick();
        // Filtering to 2019-2020 lowers the total from 3000 to 2000, spread over two adapter
        // items.
        waitFor(() -> text(interest, R.id.txtCreditTotal).equals("2000"));
        assertEquals(2, ((RecyclerView) interest.findViewById(R.id.rvLedger)).getAdapter().getItemCount());

        // M-Gain 502 paid no interest in 2019-2020.
        ((AppCompatSpinner) interest.findViewById(R.id.sServiceProvider)).setSelection(1);
        // Spinner position 1 switches to id 502 while 2019-2020 stays selected, so the empty view
        // replaces the totals.
        waitFor(() -> shown(interest, R.id.lyt_no_item));
        assertEquals("502", text(interest, R.id.input_mgain));
        assertFalse(interest.findViewById(R.id.txtCreditTotal).isShown());
    }

    @Test
    public void interestLedgerTotalsAllInterest() {
        signIn("1001", null);
        MGainInterestLedgerActivity interest = open(MGainInterestLedgerActivity.class);
        waitFor(() -> shown(interest, R.id.llBottom));
        // This screen shows 6000 over five rows, more than the 3000 that the per-id screen shows
        // for id 501 alone.
        assertEquals("6000", text(interest, R.id.txtCreditTotal));
        assertEquals(5, ((RecyclerView) interest.findViewById(R.id.rvLedger)).getAdapter().getItemCount());
        assertTrue(screen(interest).contains("Interest for Feb - Apr 2021"));
    }

    @Test
    public void mGainPlusListsHoldingsAndItsSpeedDialActs() {
        signIn("1001", null);
        MGainPlusActivity plus = open(MGainPlusActivity.class);
        // txtMGainInvestment only shows when there are holdings, as the user 1003 check at the end
        // confirms.
        waitFor(() -> shown(plus, R.id.txtMGainInvestment));
        String all = screen(plus);
        assertTrue(all.contains("Project Name : Riverside Heights"));
        assertTrue(all.contains("1. Investment : 300000 ₹"));
        assertTrue(all.contains("Percentage Holding : 2.5"));
        speedDial(plus, R.id.action_call);
        // The call action starts an intent, compared here as its action followed by its data
        // string.
        assertEquals("android.intent.action.DIAL tel:+15555550100", nextStarted(plus));
        speedDial(plus, R.id.action_benefits);
        // The benefits action shows a toast instead of starting an activity.
        assertEquals("M-Gain Plus Benefits", ShadowToast.getTextOfLatestToast());

        signIn("1003", null);
        MGainPlusActivity none = open(MGainPlusActivity.class);
        waitFor(() -> shown(none, R.id.lyt_no_item));
        assertFalse(shown(none, R.id.txtMGainInvestment));
    }
}

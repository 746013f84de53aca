/*
 * Robolectric tests for the mutual-fund screens. The first covers the scheme-wise summary, which
 * is keyed by the M2M client code passed as the second signIn argument. The second covers the
 * holdings ledger with its speed-dial links and the benefits form they lead to. Each test waits
 * for a marker view before it checks totals, row text and started activities.
 */
package com.garmedor.ledger;

import com.garmedor.R;
import com.garmedor.activities.M2MMutualfundLedgerActivity;
import com.garmedor.activities.MFBenefitsActivity;
import com.garmedor.activities.MutualfundLedgerActivity;
import com.garmedor.activities.PortfolioDoctorDashboardActivity;
import com.garmedor.activities.PortfolioRequestListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MutualFundsTest extends LedgerTestBase {

    @Test
    public void schemeWiseSummaryTotalsTheClientsSchemes() {
        // The summary for this user is found through the client code M2M1001 given here.
        signIn("1001", "M2M1001");
        M2MMutualfundLedgerActivity summary = open(M2MMutualfundLedgerActivity.class);
        waitFor(() -> shown(summary, R.id.llBottom));
        // The totals keep double formatting, so the investment shows 145000.0, and the profit is
        // market value minus investment: 176235.19 - 145000.0 = 31235.19.
        assertEquals("145000.0", text(summary, R.id.txtTotalInvestment));
        assertEquals("176235.19", text(summary, R.id.txtTotalMarketValue));
        assertEquals("31235.19", text(summary, R.id.txtTotalPL));
        String all = screen(summary);
        assertTrue(all.contains("Sahyadri Bluechip Fund - Growth (91023456/78)"));
        // A figure from a single row is checked as well, so the rows are rendered and not only the
        // totals.
        assertTrue(all.contains("20035.19"));

        // A user without an M2M client code ("0" when login stored none) has no schemes.
        signIn("1003", "0");
        M2MMutualfundLedgerActivity none = open(M2MMutualfundLedgerActivity.class);
        waitFor(() -> shown(none, R.id.lyt_no_item));
        // Without schemes the totals bar is hidden along with the list.
        assertFalse(shown(none, R.id.llBottom));
    }

    @Test
    public void mutualFundLedgerSumsHoldingsAndSpeedDialOpensBenefitsAndPortfolioDoctor() {
        signIn("1001", null);
        MutualfundLedgerActivity ledger = open(MutualfundLedgerActivity.class);
        waitFor(() -> shown(ledger, R.id.llBottom));
        // The sum and the update date are shown with their "Total : " and "Updated : " labels and
        // are compared as whole strings.
        assertEquals("Total : 206072", text(ledger, R.id.txtTotal));
        assertEquals("Updated : 01-12-2026", text(ledger, R.id.txtDate));
        assertTrue(screen(ledger).contains("Folio No: 77120034/11"));
        speedDial(ledger, R.id.action_portfolio_doctor);
        assertEquals(PortfolioDoctorDashboardActivity.class.getName(), nextStarted(ledger));
        speedDial(ledger, R.id.action_mf_benefit);
        assertEquals(MFBenefitsActivity.class.getName(), nextStarted(ledger));

        // Benefits: Submit shows once "interested" is ticked and sends an M/F interest request.
        MFBenefitsActivity benefits = open(MFBenefitsActivity.class);
        // Submit starts hidden and appears only after the interested box is clicked.
        assertFalse(shown(benefits, R.id.btn_submit));
        benefits.findViewById(R.id.chk_interested).performClick();
        assertTrue(shown(benefits, R.id.btn_submit));
        benefits.findViewById(R.id.btn_submit).performClick();
        // The form finishes after a successful submit, and waiting on isFinishing puts the checks
        // that follow after the reply.
        waitFor(benefits::isFinishing);
        assertEquals(PortfolioRequestListActivity.class.getName(), nextStarted(benefits));
        assertEquals("Your Portfolio Doctor request has been submitted", ShadowToast.getTextOfLatestToast());
        // A second nextStarted returning null shows the submit started exactly one activity.
        assertNull(nextStarted(benefits));
    }
}

/*
 * Checks each gold-point ledger screen against the figures the dashboard shows. Totals are
 * compared as "credit/debit/net" strings built from three screen texts, or derived from dashboard
 * numbers with rounding. The all-entries figure takes the dashboard's gold points as credit and
 * gold points minus earned points as debit, so its net is the earned points. Ledgers are reached
 * either by a dashboard click or by starting them directly with the extras they read, and each
 * screen's asynchronous load is awaited before comparing.
 */
package com.garmedor.wbc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gold-point ledgers and the month-wise summary, reached from the WBC dashboard. */
public class GoldPointLedgersTest extends WbcTestBase {

    @Test
    public void eachLedgerTotalsItsEntries() throws Exception {
        Activity d = dashboard().get();
        // Debit is derived as gold points minus earned points, so the net is the earned points;
        // with 1200 and 900 earned this gives "1200/300/900".
        String everything = totals(num(d, R.id.txtGoldPoint), num(d, R.id.txtGoldPoint) - num(d, R.id.txtEarnedPoints));
        Activity all = open(opens(GoldPointsLedgerActivity.class, d.findViewById(R.id.llGoldPointsLedger)::performClick));
        ((Spinner) all.findViewById(R.id.spinner1)).setSelection(6);
        // Spinner position 6 is expected to show every entry, since the totals must reach the
        // all-entries figure.
        waitFor(() -> totals(all).equals(everything));

        Activity mgain = open(opens(InvestmentGoldPointsLedgerActivity.class, clickable(d, "M-Gain")::performClick));
        // A count of zero is accepted, so an empty ledger passes this wait.
        waitFor(() -> count(mgain, R.id.rvLedger) >= 0);
        // This ledger is expected to have no debits: debit 0 and net equal to the dashboard's
        // credit.
        assertEquals(totals(num(d, R.id.txtMGainTotalGP), 0), totals(mgain));
        // allMatch is true for an empty list, so an empty ledger also passes.
        assertTrue(rows(mgain, R.id.rvLedger).stream().allMatch(r -> r.contains("M-Gain")));

        Activity nonRedeemable = open(opens(ActivityBusinessCreditNonredeemableGpList.class,
                d.findViewById(R.id.txt_total_NonRedeemable_GP)::performClick));
        waitFor(() -> count(nonRedeemable, R.id.rvLedger) >= 0);
        assertEquals(totals(num(d, R.id.txt_total_NonRedeemable_GP), 0), totals(nonRedeemable));

        // Indirect: what the referred users' referrals and business earned (the All Time figures).
        Activity indirect = open(opens(GoldIndirectReferalListActivity.class, d.findViewById(R.id.llIndirectReferral)::performClick));
        waitFor(() -> count(indirect, R.id.rvLedger) > 0);
        // The three All Time figures are added before one rounding, and the same number is
        // expected as credit and net.
        long fromIndirect = Math.round(num(d, R.id.txtIDReview) + num(d, R.id.txtIDReference) + num(d, R.id.txtIDBussiness));
        // The indirect screen's net text is expected with a leading space.
        assertEquals(fromIndirect + "/0/ " + fromIndirect, totals(indirect));

        // From its manifest entry with the filter extra it reads (and toasts): "" is every entry.
        Activity credit = open(new Intent(RuntimeEnvironment.getApplication(), ActivityCreditGpLedger.class).putExtra("filter", ""));
        // The screen toasts its filter extra as given, here empty.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        waitFor(() -> totals(credit).equals(everything));
    }

    @Test
    public void monthWiseSummaryOpensAMonthAndAllReloadsEveryMonth() throws Exception {
        // The referral gives the current month an entry, so the summary list is not empty and
        // starts with this month.
        addReferral("Neighbour");
        Activity d = dashboard().get();
        String everything = totals(num(d, R.id.txtGoldPoint), num(d, R.id.txtGoldPoint) - num(d, R.id.txtEarnedPoints));
        Activity summary = open(opens(ActivityMonthwiseGpSummary.class, clickable(d, "Gold Points")::performClick));
        waitFor(() -> count(summary, R.id.rv_GPsummary_list) > 0);
        // Newest first: this month, with the referral just added; its last column is the month's points.
        String label = LocalDate.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
        String[] month = rows(summary, R.id.rv_GPsummary_list).get(0).split("\\|");
        assertEquals(label, month[0]);
        RecyclerView list = summary.findViewById(R.id.rv_GPsummary_list);
        Intent monthly = opens(ActivityMonthlyGpLedger.class, list.getChildAt(0).findViewById(R.id.tv_Date)::performClick);
        // The month is passed with two digits, so March gives "03".
        assertEquals(String.format("%02d", LocalDate.now().getMonthValue()), monthly.getStringExtra("Month"));
        Activity ledger = open(monthly);
        assertEquals(label, text(ledger, R.id.txtMonthlyReferral));
        waitFor(() -> count(ledger, R.id.rvLedger) > 0);
        // The monthly ledger's credit total must equal the summary row's last column.
        assertEquals(month[5], text(ledger, R.id.txtCreditTotal));

        // The general ledger's "This month" shows the same entries.
        Activity general = open(new Intent(RuntimeEnvironment.getApplication(), GoldPointsLedgerActivity.class));
        ((Spinner) general.findViewById(R.id.spinner1)).setSelection(3);
        // Position 3 is the general ledger's period expected to match the current month's ledger.
        waitFor(() -> totals(general).equals(totals(ledger)));

        // All reloads the monthly ledger with every month's entries.
        ledger.findViewById(R.id.txtAll).performClick();
        waitFor(() -> totals(ledger).equals(everything));
    }

    @Test
    public void ledgerOpenedWithAFilterKeepsItsPeriod() throws Exception {
        Activity d = dashboard().get();
        String everything = totals(num(d, R.id.txtGoldPoint), num(d, R.id.txtGoldPoint) - num(d, R.id.txtEarnedPoints));
        Activity all = open(new Intent(RuntimeEnvironment.getApplication(), GoldPointsLedgerActivity.class).putExtra("filter", ""));
        waitFor(() -> totals(all).equals(everything));
        // A wall-clock deadline: waitFor keeps running pending work until 1.5 s have passed,
        // giving any delayed reload time to happen before the asserts.
        long settle = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settle);
        // Still every entry: no later load for "Today" has emptied the list.
        assertEquals(View.GONE, all.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(everything, totals(all));
    }

    @Test
    public void monthlyLedgerShowsTheMonthAndYearItWasOpenedFor() throws Exception {
        // Month, year and label are all passed as extras, with the month in two digits.
        Activity ledger = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMonthlyGpLedger.class)
                .putExtra("Month", "06").putExtra("Year", "2025").putExtra("Date", "Jun 2025"));
        // The month and year spinners are preselected from the extras.
        assertEquals("Jun", ((Spinner) ledger.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("2025", ((Spinner) ledger.findViewById(R.id.spinner2)).getSelectedItem());
        waitFor(() -> count(ledger, R.id.rvLedger) >= 0);
    }

    private static String totals(Activity a) {
        return text(a, R.id.txtCreditTotal) + "/" + text(a, R.id.txtDebitTotal) + "/" + text(a, R.id.txtTotal);
    }

    /**
     * Credit and debit are each rounded, and the net is rounded from the exact difference: 10.6
     * and 3.5 give "11/4/7", not 11 - 4.
     */
    private static String totals(double credit, double debit) {
        return Math.round(credit) + "/" + Math.round(debit) + "/" + Math.round(credit - debit);
    }
}

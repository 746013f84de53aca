package com.garmedor.wbc;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.garmedor.R;
import com.garmedor.activities.ActivityCreditGpLedger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 11 jobs 1 and 2: the gold-point ledgers and the month-wise summary, reached from the WBC dashboard. */
public class GoldPointLedgersTest extends WbcTestBase {

    @Test
    public void eachLedgerTotalsItsEntries() {
        Activity d = dashboard().get();
        double credits = num(d, R.id.txtGoldPoint), balance = num(d, R.id.txtEarnedPoints);

        Activity all = open(starts(() -> d.findViewById(R.id.llGoldPointsLedger).performClick()));
        ((Spinner) all.findViewById(R.id.spinner1)).setSelection(6);
        waitFor(() -> totals(all).equals(totals(credits, credits - balance)));

        Activity mgain = open(starts(() -> clickable(d.getWindow().getDecorView(), "M Gain").performClick()));
        waitFor(() -> count(mgain, R.id.rvLedger) >= 0);
        assertEquals(totals(num(d, R.id.txtMGainTotalGP), 0), totals(mgain));
        assertTrue(rows(mgain, R.id.rvLedger).stream().allMatch(r -> r.contains("M-Gain")));

        Activity nonRedeemable = open(starts(() -> d.findViewById(R.id.txt_total_NonRedeemable_GP).performClick()));
        waitFor(() -> count(nonRedeemable, R.id.rvLedger) >= 0);
        assertEquals(totals(num(d, R.id.txt_total_NonRedeemable_GP), 0), totals(nonRedeemable));

        // Indirect: what the referred users' referrals and business earned (All Time figures).
        Activity indirect = open(starts(() -> d.findViewById(R.id.llIndirectReferral).performClick()));
        waitFor(() -> count(indirect, R.id.rvLedger) > 0);
        double fromIndirect = num(d, R.id.txtIDReview) + num(d, R.id.txtIDReference) + num(d, R.id.txtIDBussiness);
        assertEquals(Math.round(fromIndirect) + "/0/ " + Math.round(fromIndirect), totals(indirect));

        // Opened from its manifest entry with the filter extra it reads (toasted): "" is every entry.
        Activity credit = open(new Intent(RuntimeEnvironment.getApplication(), ActivityCreditGpLedger.class).putExtra("filter", ""));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        waitFor(() -> totals(credit).equals(totals(credits, credits - balance)));
    }

    @Test
    public void monthWiseSummaryOpensAMonthAndAllReloadsEveryMonth() throws Exception {
        addReferral("Neighbour");
        Activity d = dashboard().get();
        double credits = num(d, R.id.txtGoldPoint), balance = num(d, R.id.txtEarnedPoints);
        Intent summaryIntent = starts(() -> clickable(d.getWindow().getDecorView(), "Gold Points").performClick());
        Activity summary = open(summaryIntent);
        waitFor(() -> count(summary, R.id.rv_GPsummary_list) > 0);
        // Newest first: this month, with the referral just added.
        String label = LocalDate.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
        String[] month = rows(summary, R.id.rv_GPsummary_list).get(0).split("\\|");
        assertEquals(label, month[0]);

        Intent monthIntent = starts(() -> ((androidx.recyclerview.widget.RecyclerView) summary.findViewById(R.id.rv_GPsummary_list))
                .getChildAt(0).findViewById(R.id.tv_Date).performClick());
        assertEquals(String.format("%02d", LocalDate.now().getMonthValue()), monthIntent.getStringExtra("Month"));
        Activity ledger = open(monthIntent);
        assertEquals(label, text(ledger, R.id.txtMonthlyReferral));
        waitFor(() -> count(ledger, R.id.rvLedger) > 0);
        assertEquals(month[5], text(ledger, R.id.txtCreditTotal));

        // The general ledger's "This month" shows the same entries.
        Activity general = open(new Intent(RuntimeEnvironment.getApplication(), com.garmedor.activities.GoldPointsLedgerActivity.class));
        ((Spinner) general.findViewById(R.id.spinner1)).setSelection(3);
        waitFor(() -> totals(general).equals(totals(ledger)));

        ledger.findViewById(R.id.txtAll).performClick();
        waitFor(() -> totals(ledger).equals(totals(credits, credits - balance)));
    }

    private static String totals(Activity a) {
        return text(a, R.id.txtCreditTotal) + "/" + text(a, R.id.txtDebitTotal) + "/" + text(a, R.id.txtTotal);
    }

    private static String totals(double credit, double debit) {
        return Math.round(credit) + "/" + Math.round(debit) + "/" + Math.round(credit - debit);
    }
}

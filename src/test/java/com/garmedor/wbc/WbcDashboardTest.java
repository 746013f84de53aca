package com.garmedor.wbc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.anychart.core.cartesian.series.Column;
import com.github.mikephil.charting.data.PieData;
import com.garmedor.R;
import com.garmedor.activities.*;
import com.garmedor.activities.WBCDashboardActivity;
import com.garmedor.home.WbcDashboardFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 job 1: the WBC member dashboard (WBCDashboardActivity hosting WbcDashboardFragment). */
public class WbcDashboardTest extends WbcTestBase {

    @Test
    public void figuresComeFromTheStoredReferralsAndLedger() throws Exception {
        ActivityController<WBCDashboardActivity> c = dashboard();
        Activity a = c.get();
        assertEquals("Asha Rao", text(a, R.id.txtUserName));
        assertEquals("WBC Standard", text(a, R.id.txtStandard));
        assertEquals("Level : 2", text(a, R.id.txtStandardLevel));
        // All Time: the direct tab's total is every credit, the indirect tab's the indirect parts.
        assertEquals(num(a, R.id.txtGoldPoint), num(a, R.id.txtTotalGPReferral), 0.5);
        a.findViewById(R.id.txtIndirect).performClick();
        assertEquals(num(a, R.id.txtIDReview) + num(a, R.id.txtIDReference) + num(a, R.id.txtIDBussiness),
                num(a, R.id.txtTotalGPReferral), 0.5);
        a.findViewById(R.id.txtDirect).performClick();

        // The period spinner: Today.
        String allTime = text(a, R.id.txtGoldPoint);
        ((Spinner) a.findViewById(R.id.sServiceProvider)).setSelection(0);
        waitFor(() -> !text(a, R.id.txtGoldPoint).equals(allTime));
        assertEquals("Today", text(a, R.id.input_filter));
        double today = num(a, R.id.txtGoldPoint), named = num(a, R.id.txtNameEntered), earned = num(a, R.id.txtEarnedPoints);
        double direct = num(a, R.id.txtDirectReferral), friends = num(a, R.id.txtFriendCount);
        waitFor(() -> bar(a, 0, 5) >= 0);
        double thisMonthBar = bar(a, 0, 5);

        addReferral("Friend");
        c.pause().resume();
        waitFor(() -> num(a, R.id.txtGoldPoint) == today + 100);
        assertEquals(named + 1, num(a, R.id.txtNameEntered), 0);
        assertEquals(earned + 100, num(a, R.id.txtEarnedPoints), 0);
        assertEquals(direct + 1, num(a, R.id.txtDirectReferral), 0);
        assertEquals(friends + 1, num(a, R.id.txtFriendCount), 0);
        waitFor(() -> bar(a, 0, 5) == thisMonthBar + 1);
        assertTrue(text(a, R.id.txtReferral).startsWith((int) (direct + 1) + "/"));
        // The pie slices are the period's review, reference and business points.
        PieData pie = ReflectionHelpers.getField(a.findViewById(R.id.chartInvestment), "data");
        assertEquals(num(a, R.id.txtDReview) + num(a, R.id.txtIDReview), pie.getDataSet().getEntryForIndex(0).getY(), 0.5);
        assertEquals(num(a, R.id.txtDReference) + num(a, R.id.txtIDReference), pie.getDataSet().getEntryForIndex(1).getY(), 0.5);
        assertEquals(num(a, R.id.txtDBussiness) + num(a, R.id.txtIDBussiness), pie.getDataSet().getEntryForIndex(2).getY(), 0.5);
    }

    @Test
    public void everyLinkOpensItsScreen() {
        Activity a = dashboard().get();
        Object[][] links = {
                {R.id.llGoldPointsLedger, GoldPointsLedgerActivity.class}, {R.id.llExistingUser, ExistingClientsListActivity.class},
                {R.id.llIndirectReferral, GoldIndirectReferalListActivity.class}, {R.id.txtRedemptionList, GPRedeemListActivity.class},
                {R.id.cvHowEarn, HowEarnGoldActivity.class}, {R.id.txtPDReview, PortfolioDoctorRequestActivity.class},
                {R.id.txt_business_GP, GPProductListActivity.class}, {R.id.llFamily, FamilyWBCActivity.class},
                {R.id.llStock, PortfolioRequestListActivity.class, "segment", "Stock"},
                {R.id.llMF, PortfolioRequestListActivity.class, "segment", "M/F"},
                {R.id.llHI, PortfolioRequestListActivity.class, "category", "Health"},
                {R.id.llCI, PortfolioRequestListActivity.class, "category", "Vehicle"},
                {R.id.llRE, PortfolioRequestListActivity.class, "segment", "RealEState"},
                {R.id.LI, PortfolioRequestListActivity.class, "type", "Life Insurance"},
                {R.id.llHL, PDReviewActivity.class, "segment", "Loan"},
                {R.id.llFriend, ActivityReferrlListByMonth.class, "ReferralType", "Friend"},
                {R.id.llNeighbour, ActivityReferrlListByMonth.class, "ReferralType", "Neighbour"},
                {R.id.llOther, ActivityReferrlListByMonth.class, "ReferralType", ""},
                {R.id.txt_total_NonRedeemable_GP, ActivityBusinessCreditNonredeemableGpList.class, "filter", "NonRedeemable"},
                {R.id.txt_toalRefAdded, ActivityNameEnteredList.class, "WBCMemberType", "AllNameEntered"},
                {R.id.card_inactive_1client, ActivityNoReferralAdded.class, "filter", "Current"},
                {R.id.card_inactive_2client, ActivityNoReferralAdded.class, "filter", "LastTwo"},
                {R.id.card_inactive_3client, ActivityNoReferralAdded.class, "filter", "LastThree"},
                // The layout's android:onClick labels reach the fragment through the activity.
                {"CC Referral", ActivityWbcClientFasttrackList.class, "filter", "3"},
                {"M Gain", InvestmentGoldPointsLedgerActivity.class, "InvestmentType", "mgain"},
                {"Stock AC", InvestmentGoldPointsLedgerActivity.class, "InvestmentType", "equity"},
                {"Insurance", InvestmentGoldPointsLedgerActivity.class, "InvestmentType", "insurance"},
                {"Stock", InvestmentGoldPointsLedgerActivity.class, "InvestmentType", "stock"},
                {"MFSIP", InvestmentGoldPointsLedgerActivity.class, "InvestmentType", "sip"},
                {"Fast Track Member", ActivityWbcClientFasttrackList.class, "WBCMemberType", "FastTrack"},
                {"Standard Member", ActivityWbcClientFasttrackList.class, "WBCMemberType", "Standard"},
                {"All Client", ActivityWbcClientFasttrackList.class, "filter", "5"},
                {"Gold Points", ActivityMonthwiseGpSummary.class, "filter", "5"},
                {"Name Entered", ActivityNameEnteredList.class, "filter", "5"},
                {"Total GP", ActivityMonthwiseGpSummary.class, "filter", ""},
        };
        for (Object[] link : links) {
            Intent next = starts(() -> (link[0] instanceof Integer ? a.findViewById((Integer) link[0])
                    : clickable(a.getWindow().getDecorView(), (String) link[0])).performClick());
            assertEquals(String.valueOf(link[0]), ((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            if (link.length > 2) {
                assertEquals(String.valueOf(link[0]), link[3], next.getStringExtra((String) link[2]));
            }
        }
        // The add-referral dialog's family choice, and the credit figure's prompt leading to the contact picker.
        a.findViewById(R.id.txtAddReferral).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertEquals(FamilyWBCActivity.class.getName(),
                starts(() -> types.findViewById(R.id.txtFamily).performClick()).getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.findViewById(R.id.txt_Credit_GP).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Please add more referrals to convert your " + text(a, R.id.txt_Credit_GP) + " gold points redeemable",
                ((android.widget.TextView) prompt.findViewById(R.id.content)).getText().toString());
        assertEquals(Intent.ACTION_PICK, starts(() -> prompt.findViewById(R.id.txtSave).performClick()).getAction());
        assertEquals(Intent.ACTION_PICK, starts(() -> clickable(a.getWindow().getDecorView(), "Pending GP").performClick()).getAction());
    }

    /** A value the bar chart draws (series 0 = referrals, 1 = converted; row 5 = this month), -1 before it loads. */
    private static double bar(Activity a, int series, int row) {
        WbcDashboardFragment f = (WbcDashboardFragment) ((WBCDashboardActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Object chart = ReflectionHelpers.getField(f, "barChart");
        List<Column> columns = ReflectionHelpers.getField(chart, "series");
        return columns.isEmpty() ? -1 : columns.get(series).getMapping().value(row);
    }
}

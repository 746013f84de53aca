/*
 * Checks the WBC member dashboard against the backend's stored data: its figures, how they move
 * when a referral is added, how it copes with failing calls, and where each link leads. Most tests
 * start from dashboard(), which returns once the headline figures are numeric; figures are read
 * from their text views, while chart values are read from private fields through
 * ReflectionHelpers. A pause and resume of the activity controller is used to make the dashboard
 * load again. ApiConfig.apiBaseUrl is static and shared, so the failure test restores it in
 * finally.
 */
package com.garmedor.wbc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anychart.core.cartesian.series.Column;
import com.github.mikephil.charting.data.PieDataSet;
import com.garmedor.R;
import com.garmedor.activities.FamilyWBCActivity;
import com.garmedor.activities.WBCDashboardActivity;
import com.garmedor.config.ApiConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WBC member dashboard (WBCDashboardActivity hosting WbcDashboardFragment). */
public class WbcDashboardTest extends WbcTestBase {

    @Test
    public void figuresComeFromTheStoredReferralsAndLedger() throws Exception {
        ActivityController<WBCDashboardActivity> c = dashboard();
        Activity a = c.get();
        // Name, membership type and level are joined with bars so a single assertion checks all
        // three.
        assertEquals("Asha Rao|WBC Standard|Level : 2", text(a, R.id.txtUserName) + "|" + text(a, R.id.txtStandard)
                + "|" + text(a, R.id.txtStandardLevel));
        // All Time: the direct tab's total is every credit, the indirect tab's the indirect parts.
        assertEquals(num(a, R.id.txtGoldPoint), num(a, R.id.txtTotalGPReferral), 0.5);
        // The tab changes what txtTotalGPReferral shows, so it is clicked before comparing with
        // the three indirect figures, and the direct tab is restored afterwards for the later
        // reads.
        a.findViewById(R.id.txtIndirect).performClick();
        assertEquals(sum(a, R.id.txtIDReview, R.id.txtIDReference, R.id.txtIDBussiness), num(a, R.id.txtTotalGPReferral), 0.5);
        a.findViewById(R.id.txtDirect).performClick();

        // The All Time text is kept so the wait below can tell when the filter change has reloaded
        // the figures.
        String allTime = text(a, R.id.txtGoldPoint);
        ((Spinner) a.findViewById(R.id.sServiceProvider)).setSelection(0);
        // Selecting position 0 switches the filter to Today, as the next assertion checks; bar(a)
        // >= 0 also waits for the chart series to exist.
        waitFor(() -> !text(a, R.id.txtGoldPoint).equals(allTime) && bar(a) >= 0);
        assertEquals("Today", text(a, R.id.input_filter));
        int[] ids = {R.id.txtGoldPoint, R.id.txtNameEntered, R.id.txtEarnedPoints, R.id.txtDirectReferral, R.id.txtFriendCount};
        double[] before = new double[ids.length];
        for (int i = 0; i < ids.length; i++) {
            before[i] = num(a, ids[i]);
        }
        double bar = bar(a);

        addReferral("Friend");
        c.pause().resume();
        // The reload must show the new referral both in the gold points and in this month's bar
        // before the exact checks run.
        waitFor(() -> num(a, R.id.txtGoldPoint) == before[0] + 100 && bar(a) == bar + 1);
        // Expected change of each figure, aligned by index with ids: one Friend referral adds 100
        // gold and earned points and one to names entered, direct referrals and friends, e.g. 200
        // gold points become 300.
        double[] step = {100, 1, 100, 1, 1};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(before[i] + step[i], num(a, ids[i]), 0);
        }
        // The text must start with the new direct-referral count and a slash, e.g. a count of 4
        // before the referral needs 5/.
        assertTrue(text(a, R.id.txtReferral).startsWith((int) (before[3] + 1) + "/"));
        // The pie slices are the period's review, reference and business points.
        PieDataSet pie = ((com.github.mikephil.charting.data.PieData) ReflectionHelpers.getField(a.findViewById(R.id.chartInvestment), "data")).getDataSet();
        // Slice 0 is review, slice 1 reference and slice 2 business, each the direct figure plus
        // the indirect one.
        assertEquals(sum(a, R.id.txtDReview, R.id.txtIDReview), pie.getEntryForIndex(0).getY(), 0.5);
        assertEquals(sum(a, R.id.txtDReference, R.id.txtIDReference), pie.getEntryForIndex(1).getY(), 0.5);
        assertEquals(sum(a, R.id.txtDBussiness, R.id.txtIDBussiness), pie.getEntryForIndex(2).getY(), 0.5);

        // Referrals added: this month's at first (older ones are seeded), all of them in the total mode.
        waitFor(() -> num(a, R.id.txt_toalRefAdded) < num(a, R.id.txt_toalRef));
        a.findViewById(R.id.txt_TotalRcount).performClick();
        waitFor(() -> num(a, R.id.txt_toalRefAdded) == num(a, R.id.txt_toalRef));
        a.findViewById(R.id.txt_ThisMonthRcount).performClick();
        waitFor(() -> num(a, R.id.txt_toalRefAdded) < num(a, R.id.txt_toalRef));
    }

    @Test
    public void failedDashboardLoadsLeaveTheTabsAndTheRedeemDialogWorking() {
        // base is kept so the shared URL is restored on every exit path.
        String base = ApiConfig.apiBaseUrl;
        try {
            // The backend answers every call with an error: only the gold-point answer shows the content.
            ApiConfig.apiBaseUrl = base + "gone/";
            // setup() is used instead of dashboard(), whose wait for numeric figures could not end
            // while every call fails.
            ActivityController<WBCDashboardActivity> c = Robolectric.buildActivity(WBCDashboardActivity.class).setup();
            Activity a = c.get();
            // The content turning visible shows that the gold-point answer alone, though failed,
            // reveals the screen.
            waitFor(() -> a.findViewById(R.id.nested_content).getVisibility() == View.VISIBLE);
            // Switching tabs after failed loads must not throw.
            a.findViewById(R.id.txtIndirect).performClick();

            // A load succeeds; a refresh that fails after it keeps its figures.
            ApiConfig.apiBaseUrl = base;
            // With the real URL back, pause and resume make the dashboard load again.
            c.pause().resume();
            // A non-zero earned figure and a finished refresh mean the figures come from the
            // successful load.
            waitFor(() -> text(a, R.id.txtEarnedPoints).matches("[1-9].*") && !refreshing(a));
            String earned = text(a, R.id.txtEarnedPoints);
            ApiConfig.apiBaseUrl = base + "gone/";
            c.pause().resume();
            // Once the refresh spinner stops, the failing reload has finished.
            waitFor(() -> !refreshing(a));
            a.findViewById(R.id.txtRedemption).performClick();
            // The redeem dialog must show the earned figure left by the earlier successful load.
            assertEquals(earned, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTotalGP)).getText().toString());
        } finally {
            ApiConfig.apiBaseUrl = base;
        }
    }

    @Test
    public void everyLinkOpensItsScreen() throws Exception {
        Activity a = dashboard().get();
        // view id (or @ the layout's android:onClick label) ; screen ; extra=value
        String[] links = {"llGoldPointsLedger;GoldPointsLedgerActivity", "llExistingUser;ExistingClientsListActivity",
                "llIndirectReferral;GoldIndirectReferalListActivity", "txtRedemptionList;GPRedeemListActivity",
                "cvHowEarn;HowEarnGoldActivity", "txtPDReview;PortfolioDoctorRequestActivity", "txt_business_GP;GPProductListActivity",
                "llFamily;FamilyWBCActivity", "llStock;PortfolioRequestListActivity;segment=Stock",
                "llMF;PortfolioRequestListActivity;segment=M/F", "llHI;PortfolioRequestListActivity;category=Health",
                "llCI;PortfolioRequestListActivity;category=Vehicle", "llRE;PortfolioRequestListActivity;segment=RealEState",
                "LI;PortfolioRequestListActivity;type=Life Insurance", "llHL;PDReviewActivity;segment=Loan",
                "llFriend;ActivityReferrlListByMonth;ReferralType=Friend", "llNeighbour;ActivityReferrlListByMonth;ReferralType=Neighbour",
                "llOther;ActivityReferrlListByMonth;ReferralType=", "txt_total_NonRedeemable_GP;ActivityBusinessCreditNonredeemableGpList;filter=NonRedeemable",
                "txt_toalRefAdded;ActivityNameEnteredList;WBCMemberType=AllNameEntered",
                "card_inactive_1client;ActivityNoReferralAdded;filter=Current", "card_inactive_2client;ActivityNoReferralAdded;filter=LastTwo",
                "card_inactive_3client;ActivityNoReferralAdded;filter=LastThree",
                "@CC Referral;ActivityWbcClientFasttrackList;filter=", "@M-Gain;InvestmentGoldPointsLedgerActivity;InvestmentType=mgain",
                "@Stock AC;InvestmentGoldPointsLedgerActivity;InvestmentType=equity", "@Insurance;InvestmentGoldPointsLedgerActivity;InvestmentType=insurance",
                "@Stock;InvestmentGoldPointsLedgerActivity;InvestmentType=stock", "@MF SIP;InvestmentGoldPointsLedgerActivity;InvestmentType=sip",
                "@Fast Track Member;ActivityWbcClientFasttrackList;WBCMemberType=FastTrack",
                "@Standard Member;ActivityWbcClientFasttrackList;WBCMemberType=Standard", "@All Clients;ActivityWbcClientFasttrackList;filter=5",
                "@Gold Points;ActivityMonthwiseGpSummary;filter=5", "@Names Entered;ActivityNameEnteredList;filter=5",
                "@Total GP;ActivityMonthwiseGpSummary;filter="};
        // No referral converted this month, so the CC count links in the total mode.
        a.findViewById(R.id.txt_TotalRcount).performClick();
        waitFor(() -> !text(a, R.id.txt_CC_Rcount).equals("0"));
        for (String link : links) {
            // Each entry splits on semicolons into view, screen and an optional extra, e.g.
            // llStock, PortfolioRequestListActivity and segment=Stock.
            String[] p = link.split(";");
            // An @ prefix marks a label found by its text; any other name is resolved to a view id
            // at run time.
            View v = p[0].startsWith("@") ? clickable(a, p[0].substring(1))
                    : a.findViewById(a.getResources().getIdentifier(p[0], "id", a.getPackageName()));
            Intent next = opens(Class.forName("com.garmedor.activities." + p[1]), v::performClick);
            if (p.length > 2) {
                // Splitting with limit 2 keeps an empty value, so ReferralType= expects an empty
                // string extra, while the key is the part before the first equals sign.
                assertEquals(link, p[2].split("=", 2)[1], next.getStringExtra(p[2].split("=")[0]));
            }
        }
        // Add Referral shows a dialog of referral types, whose family choice must open
        // FamilyWBCActivity.
        a.findViewById(R.id.txtAddReferral).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        opens(FamilyWBCActivity.class, types.findViewById(R.id.txtFamily)::performClick);
        // The credit figure's prompt and the pending figure lead to the contact picker, at once or
        // once the contacts permission is granted.
        clickable(a, "Pending GP").performClick();
        // Pending GP asks for the contacts permission first, so the request is captured and the
        // grant is replayed to the activity by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        a.findViewById(R.id.txt_Credit_GP).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt quotes the credit figure exactly as the dashboard shows it.
        assertEquals("Please add more referrals to convert your " + text(a, R.id.txt_Credit_GP) + " gold points redeemable",
                ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        // Saving the prompt leads to the contact picker.
        prompt.findViewById(R.id.txtSave).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // With the permission already granted, Pending GP opens the picker at once.
        clickable(a, "Pending GP").performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    private static boolean refreshing(Activity a) {
        return ((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).isRefreshing();
    }

    /**
     * Adds the numbers shown by the given views, e.g. review 50 and indirect review 30 give 80.
     */
    private static double sum(Activity a, int... ids) {
        double s = 0;
        for (int id : ids) {
            s += num(a, id);
        }
        return s;
    }

    /** This month's referrals as the bar chart draws them (last of six rows), -1 before it loads. */
    private static double bar(Activity a) {
        // The fragment is found by its container id and its barChart field read by reflection.
        Object f = ((WBCDashboardActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<Column> columns = ReflectionHelpers.getField(ReflectionHelpers.getField(f, "barChart"), "series");
        // Only the first series is read.
        return columns.isEmpty() ? -1 : columns.get(0).getMapping().value(5);
    }
}

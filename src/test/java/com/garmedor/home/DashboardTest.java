/*
 * Robolectric tests of DashboardActivity, each starting from a real login or a stored profile.
 * They check that the cards and the pie chart match the backend's dashboard answer, plus the M2M
 * back-office holdings when the user has a client code. They also check that every card and drawer
 * item starts a screen declared in the manifest, and that Fast Track purchase goes through PayU
 * with a SHA-512 hash matching the fields sent, leaving the backend's status unchanged when
 * unpaid. The Branch share sheet is checked as well. The private helpers resolve view ids by name,
 * assert started activities, wait for the Fast Track dialog, and search a dialog's view tree for
 * its ListView.
 */
package com.garmedor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.anychart.chart.common.dataentry.DataEntry;
import com.garmedor.R;
import com.garmedor.activities.*;
import com.garmedor.config.AppPreferences;
import com.garmedor.util.AppUtils;
import com.google.gson.*;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends HomeTestBase {

    /** Asha has an M2M client code: its Mutual Fund and Equity investments are added to the dashboard's. */
    @Test
    public void loginShowsTotalsCardsAndChartWithM2M() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        // The dashboard answer the app itself receives for this user, used to derive every
        // expected card.
        JsonObject dash = backendAnswer("NRIUser/UserDashboard?UserId=1001", null).getAsJsonObject();
        double mf = 0, equity = 0;
        // The M2M answer is fetched with a form POST; its rows' InvAmount values are summed per
        // Book, Mutual Fund and Equity.
        for (JsonElement row : backendAnswer("Dashboard", "DistributorCode=u2&userid=M2M1001").getAsJsonArray()) {
            double inv = row.getAsJsonObject().get("InvAmount").getAsDouble();
            mf += row.getAsJsonObject().get("Book").getAsString().equals("Mutual Fund") ? inv : 0;
            equity += row.getAsJsonObject().get("Book").getAsString().equals("Equity") ? inv : 0;
        }
        // Category cards carry a " ₹" suffix after the formatted amount; the total card does not.
        String mfCard = AppUtils.formatAmount(mf) + " ₹";
        // Login only waited for the content to show, so the test also waits for the M2M figure on
        // the card.
        waitFor(() -> text(d, R.id.txtMutualfund).equals(mfCard));
        // The total is the dashboard's TotalInvestment plus both M2M sums.
        assertEquals(AppUtils.formatAmount(dash.get("TotalInvestment").getAsDouble() + mf + equity), text(d, R.id.txtMyInvestment));
        assertEquals(AppUtils.formatAmount(equity) + " ₹", text(d, R.id.txtStock));
        // The carnival cash is shown as the raw double's text, for example 250.0 gives "250.0".
        assertEquals(dash.get("NRICarnivalCash").getAsDouble() + "", text(d, R.id.txtNRIcarnivalCash));
        List<String> slices = new ArrayList<>();
        for (JsonElement p : dash.getAsJsonArray("ProductList")) {
            String name = p.getAsJsonObject().get("Name").getAsString();
            String amount = AppUtils.formatAmount(p.getAsJsonObject().get("Amount").getAsDouble());
            // The chart labels the MemberShip product as WBC FastTrack.
            slices.add(name.equals("MemberShip") ? "WBC FastTrack" : name);
            if (name.equals("M - Gain")) {
                assertEquals(amount, text(d, R.id.txtMGain));
            } else if (name.matches("Realty|MGain Plus|MemberShip")) {
                assertEquals(amount + " ₹", text(d, name.equals("Realty") ? R.id.txtReality
                        : name.equals("MemberShip") ? R.id.txtMembership : R.id.txtPLPHoliday));
            }
        }
        // The chart: one slice per product, then the M2M "Stock" slice and the "Mutual fund" slice.
        slices.add("Stock");
        slices.add("Mutual fund");
        List<String> shown = new ArrayList<>();
        // The chart data is read by reflection from the activity's private pie field; each entry's
        // "x" value is a slice label.
        for (Object entry : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(d, "pie"), "data")) {
            shown.add((String) ((DataEntry) entry).getValue("x"));
        }
        // Slice order must match: products in answer order, then Stock, then Mutual fund.
        assertEquals(slices, shown);
        // Each holding once: the dashboard's own list leaves out what the M2M back office reports.
        assertEquals(shown.size(), shown.stream().map(String::toLowerCase).distinct().count());
    }

    /** Without an M2M code the cards are the dashboard's own; for a user the backend does not know ("fail") no content shows. */
    @Test
    public void withoutM2MCodeAndForUnknownUser() throws Exception {
        // This user has no M2M code, so the mutual-fund card comes from the dashboard's own
        // MFTotal.
        DashboardActivity d = login("meera", "Meera@123");
        JsonObject dash = backendAnswer("NRIUser/UserDashboard?UserId=1003", null).getAsJsonObject();
        assertEquals(AppUtils.formatAmount(dash.get("TotalInvestment").getAsDouble()), text(d, R.id.txtMyInvestment));
        assertEquals(AppUtils.formatAmount(dash.get("MFTotal").getAsDouble()) + " ₹", text(d, R.id.txtMutualfund));

        signedIn("9999", "Nobody");
        // A user the backend does not know, opened directly after signedIn.
        DashboardActivity none = open(DashboardActivity.class, new Intent());
        // The first load is posted 100 ms after onCreate; the extra 500 ms lets any follow-up
        // posted work finish before the check.
        later(100);
        waitFor(() -> true);
        later(500);
        // A failed load keeps the content hidden.
        assertFalse(none.findViewById(R.id.nested_content).isShown());
    }

    @Test
    public void everyCardAndDrawerItemOpensItsScreen() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        // Each entry is "viewIdName ActivityName"; splitting at the space gives the view to click
        // and the screen it must start.
        String[] cards = {"txt_wbc_benefits WBCBenefitsActivity", "cardNRICarnival NRICarnivalActivity",
                "txtViewMorePortfolio PortfolioDoctorDashboardActivity", "llPD PortfolioDoctorDashboardActivity",
                "txtUploadMyPortfolio PortfolioDoctorRequestActivity", "txtViewMoreWBC WBCDashboardActivity", "llWBC WBCDashboardActivity",
                "cardMGain MGainActivity", "cardRealty RealtyLedgerActivity", "llBuySellProperty AllPropertyListActivity",
                "cardPLPHoliday MGainPlusActivity", "cardStock1 StockMarketActivity", "cardMutualfund1 ActivityMfRecommendedSchemeList",
                "cardInsurance1 ActivityInsuranceRecomList", "cardMutualfund M2MMutualfundLedgerActivity",
                "txtViewMore PLPHolidayMembershipDashboardActivity", "imgHolidaysMembership PLPHolidayMembershipDashboardActivity",
                "cardAadhaarCardscheme AadhaarCardLinkActivity", "cardPAN PANCardLinkActivity"};
        for (String card : cards) {
            d.findViewById(id(card.split(" ")[0])).performClick();
            opens(d, card.split(" ")[1]);
        }
        // The contact button dials the support number.
        d.findViewById(R.id.fabContactUs).performClick();
        assertEquals("tel:+910000000000", next(d).getDataString());
        d.findViewById(R.id.cardStock).performClick();
        // The plain stock card only shows a toast, unlike cardStock1 above.
        assertEquals("Coming Soon..", ShadowToast.getTextOfLatestToast());

        // Same format as the cards: drawer item id name, then the activity it must start.
        String[] items = {"nav_profile ActivityProfile", "nav_user_ledger ActivityUserLedger", "nav_nri_carnival NRICarnivalActivity",
                "nav_our_services OurServicesActivity", "nav_gold_referal_scheme WBCDashboardActivity",
                "nav_portfolio_doctor PortfolioDoctorDashboardActivity", "nav_magin_statement MGainLedgerActivity",
                "nav_magin_interest_statement MGainInterestLedgerNewActivity", "nav_realty_statement RealtyLedgerActivity",
                "nav_my_ledger MyLedgerActivity", "nav_mutual_fund_statement M2MMutualfundLedgerActivity", "nav_notif ActivityNotification",
                "nav_contactus ActivityContactUs", "nav_general_insurance GeneralInsuranceActivity",
                "nav_insurance_history InsuranceRequestHistoryActivity", "nav_insurance_calculator InsuranceCalculatorActivity",
                "nav_portfolio_doctor_request_statement PortfolioRequestListActivity", "nav_pd_request_team ActivityRequestPdTeamList",
                "nav_mf_schemelist ActivityMfRecommendedSchemeList", "nav_ins_recomlist ActivityInsuranceRecomList",
                "nav_stock_recomlist ActivityStockRecomList", "nav_gold_points_statement GoldPointsLedgerActivity",
                "nav_plpholiday ActivityPLPHoliday", "nav_membership PLPHolidayMembershipDashboardActivity",
                "nav_magin_investment MGainActivity", "nav_gp_order ActivityOrderHistory"};
        for (String item : items) {
            d.onNavigationItemSelected(drawer(d, id(item.split(" ")[0])));
            opens(d, item.split(" ")[1]);
        }
        // Share sends a text intent rather than starting an app screen.
        d.onNavigationItemSelected(drawer(d, R.id.nav_share));
        assertEquals(Intent.ACTION_SEND, next(d).getAction());
        for (int soon : new int[]{R.id.nav_life_insurance, R.id.nav_magin_tds_certificate, R.id.nav_magin_interest_certificate}) {
            // Resetting the toast record ensures each Coming Soon toast comes from the item just
            // tapped.
            ShadowToast.reset();
            d.onNavigationItemSelected(drawer(d, soon));
            assertEquals("Coming Soon..", ShadowToast.getTextOfLatestToast());
        }
        // Logout asks for confirmation, then starts login and clears the logged-in flag.
        d.onNavigationItemSelected(drawer(d, R.id.nav_logout));
        confirm();
        opens(d, "LoginActivity");
        assertFalse(new AppPreferences(d).isLoggedIn());
    }

    /** Meera holds no Fast Track: Buy, confirm, the PayU hash, then PayU (unpaid) ends on the failure toast; nothing is sold. */
    @Test
    public void fastTrackBuyEndsUnpaidAndNothingIsSold() throws Exception {
        DashboardActivity d = login("meera", "Meera@123");
        // The status is recorded before the purchase so the test can show that an unpaid checkout
        // changes nothing.
        String before = backendAnswer("WebApi/FastTrackStatus?UserId=1003", null).toString();
        TextView buy = fastTrackDialog(d).findViewById(R.id.txtBuyNow);
        assertEquals("Buy", buy.getText().toString());
        buy.performClick();
        confirm();
        // After confirming, PayU's checkout is started with the payment parameters and hashes as
        // extras.
        Intent payu = starts(d, PayUBaseActivity.class);
        PaymentParams params = payu.getParcelableExtra("payment_params");
        assertEquals("4248.0", params.getAmount());
        // The backend's hash of the fields the app sent, with the merchant salt.
        String fields = String.join("|", params.getKey(), params.getTxnId(), "4248.0", "Fast Track", "Meera Iyer",
                params.getEmail(), "", "", "", "", "", "", "", "", "", "", "LOCALTESTSALT");
        // The hash must equal SHA-512 of the pipe-joined fields, with ten empty fields before the
        // salt, printed as 128 zero-padded hex digits; the 1 in BigInteger keeps it positive.
        assertEquals(String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512")
                .digest(fields.getBytes(StandardCharsets.UTF_8)))), ((PayuHashes) payu.getParcelableExtra("payu_hashes")).getPaymentHash());

        // The checkout is opened as is, and its result code and intent are handed back to the
        // dashboard as the activity result.
        Activity checkout = open(PayUBaseActivity.class, payu);
        shadowOf(d).receiveResult(payu, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        waitFor(() -> true);
        assertEquals("Online payment is not available in this build", ShadowToast.getTextOfLatestToast());
        // The status answer is unchanged, so no purchase was recorded.
        assertEquals(before, backendAnswer("WebApi/FastTrackStatus?UserId=1003", null).toString());
    }

    /** Vikram holds Fast Track: the dialog says OK and opens the WBC dashboard. */
    @Test
    public void fastTrackMemberGetsOkToWbcDashboard() {
        // A stored profile for a user who already holds Fast Track, with no login step.
        signedIn("1002", "Vikram Nair");
        DashboardActivity d = open(DashboardActivity.class, new Intent());
        TextView ok = fastTrackDialog(d).findViewById(R.id.txtBuyNow);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // OK leads to the WBC dashboard instead of a payment.
        starts(d, WBCDashboardActivity.class);
    }

    /** The Branch sheet (served SDK, placeholder key): apps taking a text share (none here) and Copy, which just closes it (no link without Branch's servers). */
    @Test
    public void shareItemsOpenTheBranchSheet() {
        DashboardActivity d = login("asha", "Asha@123");
        // Both share icons show the same sheet; each is closed before the next click.
        for (int share : new int[]{R.id.imgShare, R.id.imgShareWBC}) {
            d.findViewById(share).performClick();
            shareSheet().dismiss();
        }
        d.findViewById(R.id.imgSharePortfolioDoctor).performClick();
        Dialog sheet = shareSheet();
        ListView rows = find(sheet.getWindow().getDecorView());
        // Clicking row 1, Copy, closes the sheet; the row view is taken from the adapter for the
        // click.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        waitFor(() -> true);
        assertFalse(sheet.isShowing());
        // The dashboard itself keeps running after the sheet closes.
        assertFalse(d.isFinishing());
    }

    /**
     * Looks up a view id by its resource name; getIdentifier returns 0 when no such id exists.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.garmedor");
    }

    /**
     * Asserts the started class by name, then that the package manager resolves the intent, which
     * holds only when the manifest declares the activity.
     */
    private static void opens(Activity from, String screen) throws Exception {
        Intent intent = starts(from, Class.forName("com.garmedor.activities." + screen));
        assertNotNull(screen, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    }

    /**
     * Opens the Fast Track dialog and waits until the latest dialog contains the buy button, since
     * its label depends on the backend status.
     */
    private static Dialog fastTrackDialog(DashboardActivity d) {
        d.findViewById(R.id.txtFastTrack).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtBuyNow) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The sheet on screen, with its rows: its title and Copy. */
    private static Dialog shareSheet() {
        waitFor(() -> answerDialogShows());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must be Branch's own dialog class.
        assertEquals("io.branch.referral.AnimatedDialog", sheet.getClass().getName());
        ListView rows = find(sheet.getWindow().getDecorView());
        // Two rows: the "Share With" title and Copy, with no app rows.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Share With", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        assertEquals("Copy", ((TextView) rows.getAdapter().getView(1, null, rows)).getText().toString().trim());
        return sheet;
    }

    /**
     * Depth-first search returning the first ListView found, the view itself included, or null
     * when there is none; a non-group view ends the search at once.
     */
    private static ListView find(View view) {
        for (int i = 0; !(view instanceof ListView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }
}

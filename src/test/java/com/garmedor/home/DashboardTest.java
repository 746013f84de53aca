package com.garmedor.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.garmedor.R;
import com.garmedor.activities.*;
import androidx.appcompat.app.AlertDialog;

import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.garmedor.util.AppUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends HomeTestBase {

    /** Asha has an M2M client code: the M2M Mutual Fund and Equity investments are added. */
    @Test
    public void loginShowsTotalsCardsAndChartWithM2M() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        JsonObject dash = backendAnswer("NRIUser/UserDashboard?UserId=1001", null).getAsJsonObject();
        double mf = 0, equity = 0;
        for (JsonElement row : backendAnswer("Dashboard", "DistributorCode=u2&userid=M2M1001").getAsJsonArray()) {
            String book = row.getAsJsonObject().get("Book").getAsString();
            double inv = row.getAsJsonObject().get("InvAmount").getAsDouble();
            mf += book.equals("Mutual Fund") ? inv : 0;
            equity += book.equals("Equity") ? inv : 0;
        }
        double finalMf = mf;
        waitFor(() -> text(d, R.id.txtMutualfund).equals(AppUtils.formatAmount(finalMf) + " ₹"));
        assertEquals(AppUtils.formatAmount(dash.get("TotalInvestment").getAsDouble() + mf + equity), text(d, R.id.txtMyInvestment));
        assertEquals(AppUtils.formatAmount(equity) + " ₹", text(d, R.id.txtStock));
        assertEquals(dash.get("NRICarnivalCash").getAsDouble() + "", text(d, R.id.txtNRIcarnivalCash));
        List<String> slices = new ArrayList<>();
        for (JsonElement p : dash.getAsJsonArray("ProductList")) {
            String name = p.getAsJsonObject().get("Name").getAsString();
            String amount = AppUtils.formatAmount(p.getAsJsonObject().get("Amount").getAsDouble());
            slices.add(name.equals("MemberShip") ? "WBC FastTrack" : name);
            int card = name.equals("M - Gain") ? R.id.txtMGain : name.equals("Realty") ? R.id.txtReality
                    : name.equals("MGain Plus") ? R.id.txtPLPHoliday : name.equals("MemberShip") ? R.id.txtMembership : 0;
            if (card != 0) {
                assertEquals(card == R.id.txtMGain ? amount : amount + " ₹", text(d, card));
            }
        }
        // The chart: one slice per product, the M2M "Stock" slice and the "Mutual fund" slice.
        slices.add("Stock");
        slices.add("Mutual fund");
        List<String> shown = new ArrayList<>();
        for (Object entry : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(d, "pie"), "data")) {
            shown.add(String.valueOf(((com.anychart.chart.common.dataentry.DataEntry) entry).getValue("x")));
        }
        assertEquals(slices, shown);
    }

    /** Without an M2M code the cards are the dashboard's own; an unknown user ("fail") sees no content. */
    @Test
    public void withoutM2MCodeAndForUnknownUser() throws Exception {
        DashboardActivity d = login("meera", "Meera@123");
        JsonObject dash = backendAnswer("NRIUser/UserDashboard?UserId=1003", null).getAsJsonObject();
        assertEquals(AppUtils.formatAmount(dash.get("TotalInvestment").getAsDouble()), text(d, R.id.txtMyInvestment));
        assertEquals(AppUtils.formatAmount(dash.get("MFTotal").getAsDouble()) + " ₹", text(d, R.id.txtMutualfund));

        UserProfile ghost = new UserProfile();
        ghost.setUserId("9999");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(ghost);
        DashboardActivity none = open(DashboardActivity.class, new Intent()).get();
        later(100);
        waitFor(() -> true);
        later(500);
        assertFalse(none.findViewById(R.id.nested_content).isShown());
    }

    @Test
    public void everyCardAndDrawerItemOpensItsScreen() {
        DashboardActivity d = login("asha", "Asha@123");
        Object[][] cards = {{R.id.txt_wbc_benefits, WBCBenefitsActivity.class}, {R.id.cardNRICarnival, NRICarnivalActivity.class},
                {R.id.txtViewMorePortfolio, PortfolioDoctorDashboardActivity.class}, {R.id.llPD, PortfolioDoctorDashboardActivity.class},
                {R.id.txtUploadMyPortfolio, PortfolioDoctorRequestActivity.class}, {R.id.txtViewMoreWBC, WBCDashboardActivity.class},
                {R.id.llWBC, WBCDashboardActivity.class}, {R.id.cardMGain, MGainActivity.class}, {R.id.cardRealty, RealtyLedgerActivity.class},
                {R.id.llBuySellProperty, AllPropertyListActivity.class}, {R.id.cardPLPHoliday, MGainPlusActivity.class},
                {R.id.cardStock1, StockMarketActivity.class}, {R.id.cardMutualfund1, ActivityMfRecommendedSchemeList.class},
                {R.id.cardInsurance1, ActivityInsuranceRecomList.class}, {R.id.cardMutualfund, M2MMutualfundLedgerActivity.class},
                {R.id.txtViewMore, PLPHolidayMembershipDashboardActivity.class}, {R.id.imgHolidaysMembership, PLPHolidayMembershipDashboardActivity.class},
                {R.id.cardAadhaarCardscheme, AadhaarCardLinkActivity.class}, {R.id.cardPAN, PANCardLinkActivity.class}};
        for (Object[] card : cards) {
            d.findViewById((Integer) card[0]).performClick();
            assertOpens(next(d), (Class<?>) card[1]);
        }
        d.findViewById(R.id.fabContactUs).performClick();
        assertEquals("tel:+910000000000", next(d).getDataString());
        d.findViewById(R.id.cardStock).performClick();
        assertEquals("Coming Soon..", ShadowToast.getTextOfLatestToast());

        Object[][] drawer = {{R.id.nav_profile, ActivityProfile.class}, {R.id.nav_user_ledger, ActivityUserLedger.class},
                {R.id.nav_nri_carnival, NRICarnivalActivity.class}, {R.id.nav_our_services, OurServicesActivity.class},
                {R.id.nav_gold_referal_scheme, WBCDashboardActivity.class}, {R.id.nav_portfolio_doctor, PortfolioDoctorDashboardActivity.class},
                {R.id.nav_magin_statement, MGainLedgerActivity.class}, {R.id.nav_magin_interest_statement, MGainInterestLedgerNewActivity.class},
                {R.id.nav_realty_statement, RealtyLedgerActivity.class}, {R.id.nav_my_ledger, MyLedgerActivity.class},
                {R.id.nav_mutual_fund_statement, M2MMutualfundLedgerActivity.class}, {R.id.nav_notif, ActivityNotification.class},
                {R.id.nav_contactus, ActivityContactUs.class}, {R.id.nav_general_insurance, GeneralInsuranceActivity.class},
                {R.id.nav_insurance_history, InsuranceRequestHistoryActivity.class}, {R.id.nav_insurance_calculator, InsuranceCalculatorActivity.class},
                {R.id.nav_portfolio_doctor_request_statement, PortfolioRequestListActivity.class},
                {R.id.nav_pd_request_team, ActivityRequestPdTeamList.class}, {R.id.nav_mf_schemelist, ActivityMfRecommendedSchemeList.class},
                {R.id.nav_ins_recomlist, ActivityInsuranceRecomList.class}, {R.id.nav_stock_recomlist, ActivityStockRecomList.class},
                {R.id.nav_gold_points_statement, GoldPointsLedgerActivity.class}, {R.id.nav_plpholiday, ActivityPLPHoliday.class},
                {R.id.nav_membership, PLPHolidayMembershipDashboardActivity.class}, {R.id.nav_magin_investment, MGainActivity.class},
                {R.id.nav_gp_order, ActivityOrderHistory.class}};
        NavigationView nav = d.findViewById(R.id.nav_view);
        for (Object[] item : drawer) {
            d.onNavigationItemSelected(nav.getMenu().findItem((Integer) item[0]));
            assertOpens(next(d), (Class<?>) item[1]);
        }
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_SEND, next(d).getAction());
        for (int soon : new int[]{R.id.nav_life_insurance, R.id.nav_magin_tds_certificate, R.id.nav_magin_interest_certificate}) {
            ShadowToast.reset();
            d.onNavigationItemSelected(nav.getMenu().findItem(soon));
            assertEquals("Coming Soon..", ShadowToast.getTextOfLatestToast());
        }
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOpens(next(d), LoginActivity.class);
        assertFalse(new AppPreferences(d).isLoggedIn());
    }

    private static void assertOpens(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    }
}

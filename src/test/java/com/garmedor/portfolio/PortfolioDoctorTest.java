/*
 * Robolectric tests for the Portfolio Doctor dashboard and its information pages. A signed-in user
 * sees scheme and insurance recommendations, a welcome header, collapsible sections, and drawer
 * items that start screens or open a report link. A guest is sent to the direct request form and
 * to a login prompt. The vision, benefits and content pages link to the request form, the report
 * and each other. Drawer items are fired by calling onNavigationItemSelected with the menu item,
 * not by touching the drawer.
 */
package com.garmedor.portfolio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityPortfolioDoctorContent;
import com.garmedor.activities.PortfolioDoctorBenefitsActivity;
import com.garmedor.activities.PortfolioDoctorDashboardActivity;
import com.garmedor.activities.PortfolioDoctorVisionActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Portfolio Doctor dashboard and its information pages. */
public class PortfolioDoctorTest extends PortfolioTestBase {

    @Test
    public void dashboardShowsRecommendationsSectionsAndDrawerLinks() {
        signIn("1001", "asha", "9876500001");
        PortfolioDoctorDashboardActivity pd = open(PortfolioDoctorDashboardActivity.class);
        RecyclerView schemes = pd.findViewById(R.id.rvClientList);
        RecyclerView insurance = pd.findViewById(R.id.rvClientList2);
        // The two lists fill separately, so the wait needs both counts, six schemes and three
        // insurance plans, before either is read.
        waitFor(() -> schemes.getAdapter().getItemCount() == 6 && insurance.getAdapter().getItemCount() == 3);
        // Rows are numbered by position with no space after the dot, and only the first two rows
        // of each list are checked.
        assertTrue(texts(schemes).startsWith("1.Sahyadri Bluechip Fund - Growth\n2.Nilgiri Flexi Cap Fund - Growth\n"));
        assertTrue(texts(insurance).startsWith("1.Suraksha Life Insurance iProtect Term Plan\n2.Arogya General Insurance Family Health Optima\n"));
        NavigationView drawer = pd.findViewById(R.id.nav_view);
        // The drawer header greets the user by the name passed to signIn.
        assertEquals("Welcome asha", ((TextView) drawer.getHeaderView(0).findViewById(R.id.txtUserName)).getText().toString());

        // txt4 toggles ll4: the first click shows it and the second hides it again.
        pd.findViewById(R.id.txt4).performClick();
        assertEquals(View.VISIBLE, pd.findViewById(R.id.ll4).getVisibility());
        pd.findViewById(R.id.txt4).performClick();
        assertEquals(View.GONE, pd.findViewById(R.id.ll4).getVisibility());

        // items and screens are parallel: the drawer item at index i must start the screen at
        // index i.
        int[] items = {R.id.nav_request_portfolio_report, R.id.nav_benefit, R.id.nav_vision, R.id.nav_customer_service,
                R.id.nav_portfolio_doctor_request_statement};
        String[] screens = {"PortfolioDoctorRequestActivity", "PortfolioDoctorBenefitsActivity", "PortfolioDoctorVisionActivity",
                "ActivityPDContactUs", "PortfolioRequestListActivity"};
        for (int i = 0; i < items.length; i++) {
            pd.onNavigationItemSelected(drawer.getMenu().findItem(items[i]));
            assertEquals(screens[i], startedScreen());
        }
        pd.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_view_portfolio_report));
        // The report item opens a web address rather than an activity, and its file name ends in
        // the user id 1001.
        assertEquals("https://crm.portfolio.example/PortFolioReport/PortFolioReport1001.pdf", nextStarted().getDataString());
        pd.findViewById(R.id.txtServiceRequest1).performClick();
        // Even for a signed-in user, this service-request link goes to the join-now screen.
        assertEquals("ActivityJoinNowMobile", startedScreen());
        pd.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        settle();
        // The share item opens a dialog titled Share With, which is read after settle.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Share With"));
    }

    @Test
    public void guestOnTheDashboardIsSentToTheGuestRequestAndToLogin() {
        signOut();
        PortfolioDoctorDashboardActivity pd = open(PortfolioDoctorDashboardActivity.class);
        NavigationView drawer = pd.findViewById(R.id.nav_view);
        // Without a session the header greets Guest.
        assertEquals("Welcome Guest", ((TextView) drawer.getHeaderView(0).findViewById(R.id.txtUserName)).getText().toString());
        pd.findViewById(R.id.txtServiceRequest).performClick();
        // For a guest, both the request link and the request-statement item go to the direct
        // request form rather than the signed-in one.
        assertEquals("PortfolioDoctorRequestDirectActivity", startedScreen());
        pd.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_portfolio_doctor_request_statement));
        assertEquals("PortfolioDoctorRequestDirectActivity", startedScreen());
        // The login prompt; its Yes opens LoginActivity with flag=true.
        pd.findViewById(R.id.txtViewPortfolio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a guest, the view-portfolio link shows an alert instead of opening a report.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Please Login first to continue further process"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent login = nextStarted();
        assertEquals("com.garmedor.activities.LoginActivity", login.getComponent().getClassName());
        // Besides the target class, the login intent must carry the boolean extra flag set to
        // true.
        assertTrue(login.getBooleanExtra("flag", false));
    }

    @Test
    public void informationPagesLeadToTheRequestTheReportAndEachOther() {
        signIn("1001", "asha", "9876500001");
        PortfolioDoctorVisionActivity vision = open(PortfolioDoctorVisionActivity.class);
        // Each information page is identified by a substring of its static text in the decor view.
        assertTrue(texts(vision.getWindow().getDecorView()).contains("Our vision is"));
        vision.findViewById(R.id.txtNext).performClick();
        assertEquals("PortfolioDoctorBenefitsActivity", startedScreen());

        PortfolioDoctorBenefitsActivity benefits = open(PortfolioDoctorBenefitsActivity.class);
        assertTrue(texts(benefits.getWindow().getDecorView()).contains("portfolio review report"));
        benefits.findViewById(R.id.txtServiceRequest).performClick();
        assertEquals("PortfolioDoctorRequestActivity", startedScreen());
        benefits.findViewById(R.id.txtViewPortfolio).performClick();
        // The benefits page builds its report address on a different base than the dashboard, so
        // each link is asserted separately.
        assertEquals("http://reports.example/PortFolioReport/PortFolioReport1001.pdf", nextStarted().getDataString());

        ActivityPortfolioDoctorContent content = open(ActivityPortfolioDoctorContent.class);
        View text = content.findViewById(R.id.txtBenefits);
        content.findViewById(R.id.txt1).performClick();
        // txt1 toggles txtBenefits the same way txt4 toggles ll4 on the dashboard.
        assertEquals(View.VISIBLE, text.getVisibility());
        content.findViewById(R.id.txt1).performClick();
        assertEquals(View.GONE, text.getVisibility());
        content.findViewById(R.id.txtViewPortfolio).performClick();
        assertEquals("https://crm.acme.example/PortFolioReport/PortFolioReport1001.pdf", nextStarted().getDataString());
    }
}

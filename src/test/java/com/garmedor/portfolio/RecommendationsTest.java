/*
 * Drives the recommendation and insurance list screens against seeded data. Each test opens a
 * screen, waits until its RecyclerView holds the expected number of rows, and then reads the
 * rendered text with texts. Some tests then narrow the rows with the category spinner or the
 * toolbar search. The drawer test depends on open clearing queued started activities, so each
 * startedScreen call sees only the screen that the last menu item launched.
 */
package com.garmedor.portfolio;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityGeneralInsList;
import com.garmedor.activities.ActivityInsuranceRecomList;
import com.garmedor.activities.ActivityLifeInsuranceList;
import com.garmedor.activities.ActivityMfRecommendedSchemeList;
import com.garmedor.activities.ActivityStockRecomList;
import com.garmedor.activities.DashboardActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recommended MF schemes, insurance and stocks; general and life insurance lists. */
public class RecommendationsTest extends PortfolioTestBase {

    /**
     * Counts adapter items, not laid-out children, so rows that are off screen still count. It
     * returns -1 while no adapter is set, so waitFor conditions keep failing until the data
     * arrives instead of throwing on a null adapter.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void dashboardDrawerOpensTheRecommendationAndInsuranceScreens() {
        signIn("1001", "asha", "9876500001");
        DashboardActivity home = open(DashboardActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the menu item at index i must start the simple
        // class name at the same index. A new drawer entry has to be added to both arrays at the
        // same position.
        int[] items = {R.id.nav_mf_schemelist, R.id.nav_ins_recomlist, R.id.nav_stock_recomlist, R.id.nav_general_insurance,
                R.id.nav_insurance_history, R.id.nav_portfolio_doctor, R.id.nav_portfolio_doctor_request_statement, R.id.nav_pd_request_team};
        String[] screens = {"ActivityMfRecommendedSchemeList", "ActivityInsuranceRecomList", "ActivityStockRecomList",
                "GeneralInsuranceActivity", "InsuranceRequestHistoryActivity", "PortfolioDoctorDashboardActivity",
                "PortfolioRequestListActivity", "ActivityRequestPdTeamList"};
        // The dashboard starts screens on its own while loading. Settling and then draining them
        // empties the queue, so the first startedScreen call below sees only the drawer's launch.
        settle();
        nextStartedScreens();
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(drawer.getMenu().findItem(items[i]));
            // startedScreen consumes one queued intent per call, so each assertion checks exactly
            // the screen that this menu item started.
            assertEquals(screens[i], startedScreen());
        }
    }

    @Test
    public void mfSchemesFollowTheCategorySpinnerAndTheSearch() {
        ActivityMfRecommendedSchemeList screen = open(ActivityMfRecommendedSchemeList.class);
        RecyclerView list = screen.findViewById(R.id.rv_scheme);
        // Six rows is the unfiltered list. settle gives the rows time to bind before their text is
        // read.
        waitFor(() -> rows(list) == 6);
        settle();
        assertTrue(texts(list).contains("Sahyadri Bluechip Fund - Growth"));

        Spinner category = screen.findViewById(R.id.spinner1);
        // The entry at position 3 narrows the list to one row. The expected text has the name and
        // its category on consecutive lines, because texts writes one visible TextView per line.
        category.setSelection(3);
        waitFor(() -> rows(list) == 1);
        assertTrue(texts(list).contains("Deccan Balanced Advantage Fund\nHybrid"));

        category.setSelection(1);
        waitFor(() -> rows(list) == 2);
        // The search filters the two rows of the chosen category, and the upper-case query still
        // matches the mixed-case name.
        search(screen, "NILGIRI");
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("Nilgiri Flexi Cap Fund - Growth"));
        // Nothing matches: a toast, and the list empties.
        search(screen, "zzz");
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list));
        // An empty query brings back the category's two rows, not all six, so the search filters
        // on top of the spinner's choice.
        search(screen, "");
        assertEquals(2, rows(list));

        category.setSelection(6);
        waitFor(() -> rows(list) == 6);
    }

    @Test
    public void insuranceAndStockRecommendationsAreSearchable() {
        ActivityInsuranceRecomList insurance = open(ActivityInsuranceRecomList.class);
        RecyclerView plans = insurance.findViewById(R.id.rv_scheme);
        waitFor(() -> rows(plans) == 3);
        String shown = texts(plans);
        // Passing the shown text as the assertion message prints what was rendered when the check
        // fails.
        assertTrue(shown, shown.contains("iProtect Term Plan\nSuraksha Life Insurance\nLife Ins.\nTerm"));
        search(insurance, "health");
        assertEquals(1, rows(plans));
        assertTrue(texts(plans).contains("Family Health Optima"));

        ActivityStockRecomList stocks = open(ActivityStockRecomList.class);
        RecyclerView scrips = stocks.findViewById(R.id.rv_scrip);
        waitFor(() -> rows(scrips) == 3);
        assertTrue(texts(scrips).contains("Western Ghats Bank"));
        search(stocks, "malabar");
        assertEquals(1, rows(scrips));
        shown = texts(scrips);
        // The price is rendered as a double, and the check that the other name is absent proves
        // the search removed the other rows.
        assertTrue(shown, shown.contains("Malabar Infotech") && shown.contains("655.0") && !shown.contains("Coromandel"));
    }

    @Test
    public void generalAndLifeInsuranceListsOfTheBrokerAreSearchable() {
        ActivityGeneralInsList general = open(ActivityGeneralInsList.class);
        RecyclerView policies = general.findViewById(R.id.rv_scheme);
        waitFor(() -> rows(policies) == 2);
        String shown = texts(policies);
        // Each card shows its policy number and total as labelled lines.
        assertTrue(shown, shown.contains("Motor Secure Plus") && shown.contains("Policy No : AGI-HL-20455") && shown.contains("Total : 14160"));
        search(general, "motor");
        assertEquals(1, rows(policies));
        assertFalse(texts(policies).contains("Family Health Optima"));

        ActivityLifeInsuranceList life = open(ActivityLifeInsuranceList.class);
        RecyclerView lifePolicies = life.findViewById(R.id.rv_scheme);
        waitFor(() -> rows(lifePolicies) == 2);
        search(life, "savings");
        assertEquals(1, rows(lifePolicies));
        // The remaining life policy shows its start and payment frequency on one line.
        assertTrue(texts(lifePolicies).contains("From 2026-02-01T00:00:00 (Half-yearly)"));
    }
}

/*
 * Robolectric tests for Portfolio Doctor review requests. A signed-in user submits through the
 * request form and finds the request in the request list, while a guest gives a name and mobile on
 * the direct form and finds it in the direct list. The request list filters by its segment,
 * category and type extras and offers a report only for a completed request. PD-team requests are
 * created through the API client, then searched and deleted, and the review screen for the Loan
 * segment shows its gold points. Lists are read only after waitFor sees the expected row count.
 */
package com.garmedor.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityRequestPdTeamList;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.PDReviewActivity;
import com.garmedor.activities.PortfolioDirectRequestListActivity;
import com.garmedor.activities.PortfolioDoctorRequestActivity;
import com.garmedor.activities.PortfolioDoctorIntroductionActivity;
import com.garmedor.activities.PortfolioDoctorRequestDirectActivity;
import com.garmedor.activities.PortfolioRequestListActivity;
import com.garmedor.api.ConfiguredApiClientFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Review requests (logged in and guest), their lists, PD-team requests and PD reviews. */
public class PortfolioRequestTest extends PortfolioTestBase {

    /**
     * Sets the segment by spinner position, fills investment and reasons, and presses submit. The
     * guest test passes the direct form here as well, which compiles only because
     * PortfolioDoctorRequestDirectActivity is a subtype of PortfolioDoctorRequestActivity.
     */
    private static void fill(PortfolioDoctorRequestActivity form, int segment, String investment, String reasons) {
        ((Spinner) form.findViewById(R.id.spSegment)).setSelection(segment);
        ((EditText) form.findViewById(R.id.input_investment)).setText(investment);
        ((EditText) form.findViewById(R.id.input_reasons)).setText(reasons);
        form.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Takes any activity whose layout has rvLedger and returns its list once the item count equals
     * count exactly, so callers read texts only after loading.
     */
    private static RecyclerView rows(android.app.Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.rvLedger);
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    /**
     * Opens the list with an explicit intent so that the three filter extras reach it, the same
     * way the fragment's rows would open it.
     */
    private static PortfolioRequestListActivity requestList(String segment, String category, String type) {
        // The extras WbcDashboardFragment passes.
        return open(PortfolioRequestListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PortfolioRequestListActivity.class)
                .putExtra("segment", segment).putExtra("category", category).putExtra("type", type));
    }

    @Test
    public void signedInUserRequestsAReviewAndFindsItInTheirList() {
        signIn("1003", "meera", "9876500003");
        // The upload link is judged by the screens it started, and contains allows other starts
        // alongside the request form.
        open(DashboardActivity.class).findViewById(R.id.txtUploadMyPortfolio).performClick();
        settle();
        assertTrue(nextStartedScreens().contains("PortfolioDoctorRequestActivity"));
        PortfolioDoctorRequestActivity form = open(PortfolioDoctorRequestActivity.class);
        // The guest name and mobile block is hidden for a signed-in user.
        assertEquals(View.GONE, form.findViewById(R.id.llGuest).getVisibility());
        // Empty reasons put an error on their field and nothing is submitted, and the second call,
        // with reasons, goes through.
        fill(form, 2, "300000", "");
        assertEquals("Enter reasons", ((EditText) form.findViewById(R.id.input_reasons)).getError().toString());
        // Spinner position 2 appears as the MGain segment in the list row checked below.
        fill(form, 2, "300000", "Is M-Gain right for me?");
        waitFor(form::isFinishing);
        assertEquals("Your Portfolio Doctor request has been submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("PortfolioRequestListActivity", startedScreen());

        PortfolioRequestListActivity list = open(PortfolioRequestListActivity.class);
        String first = texts(rows(list, 1));
        // The row text is the assert message, so a failure prints what was shown, and a new
        // request starts as Pending.
        assertTrue(first, first.startsWith("Request No: ") && first.contains("MGain\n") && first.contains("Pending")
                && first.contains("300000") && first.contains("Is M-Gain right for me?"));

        // A stored profile the backend does not know: its message, and the form stays.
        signIn("9999", "nobody", "9000000000");
        form = open(PortfolioDoctorRequestActivity.class);
        fill(form, 0, "1000", "Check");
        // Waiting on the toast text places the nextStarted check after the reply, when no screen
        // has been started.
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void guestGivesNameAndMobileAndFindsTheRequestOnThisDevice() {
        signOut();
        open(PortfolioDoctorIntroductionActivity.class).findViewById(R.id.txtReviewTitle).performClick();
        assertEquals("PortfolioDoctorRequestDirectActivity", startedScreen());
        PortfolioDoctorRequestDirectActivity form = open(PortfolioDoctorRequestDirectActivity.class);
        // On the direct form the guest block is visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llGuest).getVisibility());
        ((EditText) form.findViewById(R.id.input_name)).setText("Ravi Guest");
        // Spinner position 0 appears as M/F in the direct list.
        fill(form, 0, "150000", "First review");
        // Mobile is required for a guest, and the submit after setting it goes through.
        assertEquals("Enter mobile number", ((EditText) form.findViewById(R.id.input_mobileno)).getError().toString());
        ((EditText) form.findViewById(R.id.input_mobileno)).setText("9811100001");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        // A guest lands on the direct list, not the signed-in request list.
        assertEquals("PortfolioDirectRequestListActivity", startedScreen());

        PortfolioDirectRequestListActivity list = open(PortfolioDirectRequestListActivity.class);
        String shown = texts(rows(list, 1));
        assertTrue(shown, shown.contains("M/F\n") && shown.contains("First review") && shown.contains("150000"));
    }

    @Test
    public void requestListFollowsTheCallersFiltersAndACompletedRequestOffersItsReport() {
        signIn("1001", "asha", "9876500001");
        // Each call opens a new list activity with different extras, and the Stock segment gives
        // one pending row.
        String stock = texts(rows(requestList("Stock", "", ""), 1));
        assertTrue(stock, stock.contains("Too many small holdings") && stock.contains("Pending"));
        String vehicle = texts(rows(requestList("Insurance", "Vehicle", "General Insurance"), 1));
        // Category Vehicle with type General Insurance narrows the list to request 3.
        assertTrue(vehicle, vehicle.startsWith("Request No: 3\n") && vehicle.contains("Is my car cover adequate?"));
        PortfolioRequestListActivity life = requestList("Insurance", "", "Life Insurance");
        settle();
        // User 1001 has no Life Insurance requests, so the adapter is empty and the empty layout
        // is visible.
        assertEquals(0, life.<RecyclerView>findViewById(R.id.rvLedger).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, life.findViewById(R.id.lyt_no_item).getVisibility());

        RecyclerView pending = rows(requestList("Stock", "", ""), 1);
        // The report icon on the first row stays hidden for a pending request.
        assertEquals(View.GONE, pending.getChildAt(0).findViewById(R.id.imgdownload).getVisibility());
        RecyclerView complete = rows(requestList("M/F", "", ""), 1);
        View report = complete.getChildAt(0).findViewById(R.id.imgdownload);
        // For the completed M/F request the icon is visible, and its click opens a report whose
        // file name carries the mobile number given at signIn.
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        assertEquals("https://crm.reports.example/PortFolioReport/PortFolioReport9876500001.pdf", nextStarted().getDataString());
    }

    @Test
    public void teamRequestsAreListedSearchedAndDeletedAndReviewsFollowTheSegment() throws Exception {
        signIn("1003", "meera", "9876500003");
        // The team request is created through the API client, and its reply must report success
        // before the list screen opens.
        assertEquals("success", ConfiguredApiClientFactory.createApi().RequestPortfolioDoctorTeam("1003", "Nikhil Shah", "9811100002",
                "referral detail", "", "MutualFunds", "HousingLoan", "", "", "", "").execute().body().status);
        ActivityRequestPdTeamList team = open(ActivityRequestPdTeamList.class);
        RecyclerView rows = team.findViewById(R.id.rv_wbcmember_list);
        // The adapter is checked for null before counting, because the list is only usable once it
        // has been set.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("Nikhil Shah") && shown.contains("9811100002") && shown.contains("MutualFunds")
                && shown.contains("HousingLoan") && shown.contains("Pending"));
        // A mobile prefix keeps the one row, and an unmatched term shows a toast and empties the
        // adapter.
        search(team, "98111");
        assertEquals(1, rows.getAdapter().getItemCount());
        search(team, "nobody");
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getItemCount());
        // The empty search brings the row back, which the delete needs because it clicks child 0.
        search(team, "");

        // Deleting empties the adapter and shows a confirmation dialog, and reopening the screen
        // confirms the delete persisted.
        rows.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        waitFor(() -> answerDialogShows());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your Request has been deleted!"));
        assertEquals(0, rows.getAdapter().getItemCount());
        ActivityRequestPdTeamList again = open(ActivityRequestPdTeamList.class);
        RecyclerView none = again.findViewById(R.id.rv_wbcmember_list);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());

        // WbcDashboardFragment's home-loan row: Asha's Loan reviews and her review gold points.
        signIn("1001", "asha", "9876500001");
        // The review screen is opened for the Loan segment with empty category and type.
        PDReviewActivity reviews = open(PDReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDReviewActivity.class)
                .putExtra("segment", "Loan").putExtra("category", "").putExtra("type", ""));
        TextView points = reviews.findViewById(R.id.txtTotalPoints);
        // The points label is waited on because it only becomes visible once loaded.
        waitFor(() -> points.getVisibility() == View.VISIBLE);
        assertEquals("Review Gold Points : 450", points.getText().toString());
        ListView list = reviews.findViewById(R.id.lvReviews);
        assertEquals(1, list.getAdapter().getCount());
        // The review adapter holds plain numbered strings, so item 0 is compared directly.
        assertEquals("1. Loan review", list.getAdapter().getItem(0));
    }
}

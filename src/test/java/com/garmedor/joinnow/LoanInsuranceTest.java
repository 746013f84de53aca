/*
 * Exercises the loan, insurance, real-estate and portfolio-doctor tiles of the join-now home for
 * user 1003, and the insurance cover calculator. A stored request is confirmed by reading a
 * backend counter from summary() before and after the submit, and by the success dialog, whose OK
 * returns to the join-now home and finishes the screen. Validation is checked through toasts,
 * message views and field errors, in the order each screen tests its inputs.
 */
package com.garmedor.joinnow;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.garmedor.R;
import com.garmedor.activities.ActivityInsuranceOne;
import com.garmedor.activities.ActivityJoinNowDashboard;
import com.garmedor.activities.ActivityLoanOne;
import com.garmedor.activities.ActivityLoanTwo;
import com.garmedor.activities.ActivityRealEstateOne;
import com.garmedor.activities.InsuranceCalculatorActivity;
import com.garmedor.activities.PortfolioDoctorDashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoanInsuranceTest extends JoinNowScreens {

    /**
     * Signs in 1003 on each call, matching the "1003" passed to summary() in these tests.
     */
    private static ActivityJoinNowDashboard home() {
        signIn("1003", "meera", "Meera Iyer", "9876500003");
        return open(ActivityJoinNowDashboard.class, null);
    }

    /** Waits until the success dialog shows, then its OK returns to the join-now home. */
    private static void successDialogLeadsHome(android.app.Activity a) {
        // Polls until answerDialogShows reports the dialog, since it appears only after the
        // backend answers.
        waitFor(() -> answerDialogShows());
        Dialog d = ShadowDialog.getLatestDialog();
        // txtSave is the dialog's OK button; the home intent it starts is checked, then the screen
        // must be finishing.
        d.findViewById(R.id.txtSave).performClick();
        started(a, ActivityJoinNowDashboard.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void loanReviewIsStoredForTheSignedInUser() throws Exception {
        // Counts are compared with their starting value, so requests already stored for 1003 do
        // not affect the result.
        int before = Integer.parseInt(summary("1003").getHLoanReqCount());
        ActivityLoanOne one = open(ActivityLoanOne.class, clickTo(home(), R.id.ll_loan, ActivityLoanOne.class));
        ActivityLoanTwo loan = open(ActivityLoanTwo.class, clickTo(one, R.id.btn_Next, ActivityLoanTwo.class));

        // A loan type is checked first; once vehicle is ticked, the next check asks for a vehicle
        // kind.
        click(loan, R.id.btn_submit);
        assertEquals("Please select any one loan type!!", ShadowToast.getTextOfLatestToast());
        click(loan, R.id.chk_vehicle, R.id.btn_submit);
        assertEquals("Please select any one Vehicle!!", ShadowToast.getTextOfLatestToast());

        // No amount: the backend refuses it, and the screen stays without a dialog.
        click(loan, R.id.chk_home, R.id.btn_submit);
        // A refusal gives no signal to wait for, so the test waits a fixed 1.5 seconds before
        // checking that no dialog appeared.
        long settle = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, Integer.parseInt(summary("1003").getHLoanReqCount()));

        type(loan, R.id.et_amount, "2500000");
        type(loan, R.id.et_emi, "21000");
        type(loan, R.id.et_startdate, "2026-1-5");
        type(loan, R.id.et_interest, "8.5");
        click(loan, R.id.btn_submit);
        successDialogLeadsHome(loan);
        assertEquals("Your loan request has been submitted. Our team will contact you shortly.", ShadowToast.getTextOfLatestToast());
        // One successful home-loan submit raises the home-loan count by exactly one.
        assertEquals(before + 1, Integer.parseInt(summary("1003").getHLoanReqCount()));
    }

    @Test
    public void businessTickedAfterHomeIsStoredAsABusinessLoan() throws Exception {
        int before = Integer.parseInt(summary("1003").getHLoanReqCount());
        ActivityLoanOne one = open(ActivityLoanOne.class, clickTo(home(), R.id.ll_loan, ActivityLoanOne.class));
        ActivityLoanTwo loan = open(ActivityLoanTwo.class, clickTo(one, R.id.btn_Next, ActivityLoanTwo.class));
        // Home is ticked and then business; the stored request must not count as a home loan.
        click(loan, R.id.chk_home, R.id.chk_business);
        type(loan, R.id.et_amount, "1500000");
        type(loan, R.id.et_emi, "18000");
        click(loan, R.id.btn_submit);
        successDialogLeadsHome(loan);
        // Stored, but not as a home loan.
        assertEquals(before, Integer.parseInt(summary("1003").getHLoanReqCount()));
    }

    @Test
    public void insuranceReviewListsCompaniesAndIsStoredForTheUser() throws Exception {
        // The general health request is counted in HealthPDReqCount.
        int before = Integer.parseInt(summary("1003").getHealthPDReqCount());
        ActivityInsuranceOne ins = open(ActivityInsuranceOne.class, clickTo(home(), R.id.ll_insurance, ActivityInsuranceOne.class));
        Spinner companies = ins.findViewById(R.id.spCompany);
        // The company adapter is set only after the list loads, so the test waits for it and then
        // expects 3 companies.
        waitFor(() -> companies.getAdapter() != null);
        assertEquals(3, companies.getAdapter().getCount());
        assertEquals("Suraksha Life Insurance", companies.getAdapter().getItem(0));

        click(ins, R.id.btn_submit);
        assertEquals("Please select any one Insurance type!!", ShadowToast.getTextOfLatestToast());
        // General insurance with Personal ticked but no personal kind is refused; tenure starts at
        // "1".
        click(ins, R.id.chk_gen_ins, R.id.chk_personal, R.id.btn_submit);
        assertEquals("Please select any one Personal Ins.!!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(ins, R.id.et_Tenure));

        companies.setSelection(1);
        type(ins, R.id.et_ins_amount, "500000");
        type(ins, R.id.et_amount, "12000");
        // Health satisfies the personal-kind check, and two narration boxes are ticked along with
        // it.
        click(ins, R.id.chk_health, R.id.chk_narration1, R.id.chk_narration3, R.id.btn_submit);
        successDialogLeadsHome(ins);
        assertEquals("Your general insurance request has been submitted. Our team will contact you shortly.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Integer.parseInt(summary("1003").getHealthPDReqCount()));
    }

    @Test
    public void calculatorGivesTheCoverRange() {
        ActivityInsuranceOne ins = open(ActivityInsuranceOne.class, clickTo(home(), R.id.ll_insurance, ActivityInsuranceOne.class));
        Intent calc = clickTo(ins, R.id.btn_calculate, InsuranceCalculatorActivity.class);
        InsuranceCalculatorActivity c = open(InsuranceCalculatorActivity.class, calc);
        click(c, R.id.txtCalculate);
        assertEquals("please enter Loan EMI !!!", ShadowToast.getTextOfLatestToast());

        // With EMI and expenses filled in, other liabilities are checked next, and the result card
        // stays hidden until every input passes.
        type(c, R.id.ed_emi, "10000");
        type(c, R.id.ed_monthly_exp, "5000");
        click(c, R.id.txtCalculate);
        assertEquals("please enter Other Liabilities !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.cardInsuranceCal).getVisibility());

        type(c, R.id.ed_others_liabilities, "100000");
        pick(c.findViewById(R.id.sp_year), 3);    // 20 years of EMI
        pick(c.findViewById(R.id.sp_ex_year), 1); // 10 years of expenses
        click(c, R.id.txtCalculate);
        // For EMI 10000 over 20 years, expenses 5000 over 10 years and liabilities 100000, the
        // screen shows 200000 as minimum and 350000 as maximum cover, each followed by " ₹".
        assertEquals("200000 ₹", text(c, R.id.txtMinInsurance));
        assertEquals("350000 ₹", text(c, R.id.txtMaxInsurance));
        assertEquals(View.VISIBLE, c.findViewById(R.id.cardInsuranceCal).getVisibility());
    }

    @Test
    public void calculatorWithADecimalAmountShowsNoCover() {
        InsuranceCalculatorActivity c = open(InsuranceCalculatorActivity.class, null);
        type(c, R.id.ed_emi, "12.5");
        type(c, R.id.ed_monthly_exp, "5000");
        type(c, R.id.ed_others_liabilities, "100000");
        click(c, R.id.txtCalculate);
        assertEquals(View.GONE, c.findViewById(R.id.cardInsuranceCal).getVisibility());
    }

    @Test
    public void portfolioDoctorTileOpensItsDashboard() {
        clickTo(home(), R.id.ll_pd, PortfolioDoctorDashboardActivity.class);
    }

    @Test
    public void realEstateTileSendsTheRequest() {
        // An empty amount is reported as an error on the amount field itself rather than as a
        // toast.
        ActivityRealEstateOne re = open(ActivityRealEstateOne.class, clickTo(home(), R.id.ll_re, ActivityRealEstateOne.class));
        click(re, R.id.btn_submit);
        assertEquals("Enter amount", ((android.widget.EditText) re.findViewById(R.id.input_amount)).getError().toString());
        type(re, R.id.input_amount, "4500000");
        pick(re.findViewById(R.id.spPropertyType), 1);
        click(re, R.id.rbSell, R.id.btn_submit);
        // The screen finishes only after the backend accepts the request, so its finishing is
        // awaited before the toast is read.
        waitFor(re::isFinishing);
        assertEquals("Your realestate request has been submitted. Our team will contact you shortly.",
                ShadowToast.getTextOfLatestToast());
    }

    /** A user's pick in a spinner: the selection and its listener. */
    private static void pick(Spinner s, int position) {
        // Calls the listener directly after setSelection so that the screen's handling runs now,
        // with no row view and an id equal to the position.
        s.setSelection(position);
        if (s.getOnItemSelectedListener() != null) {
            s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
        }
    }
}

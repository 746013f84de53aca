/*
 * Robolectric tests for the general-insurance flow. The menu cards start the four policy forms,
 * and a submitted form leads to the request history. Validation stops empty fields, and each
 * user's history holds only that user's policies. Here signIn takes an id, a user name and a
 * mobile number, and started screens are compared by simple class name.
 */
package com.garmedor.portfolio;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.AddCarInsuranceActivity;
import com.garmedor.activities.AddHealthInsuranceActivity;
import com.garmedor.activities.GeneralInsuranceActivity;
import com.garmedor.activities.InsuranceRequestHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The general-insurance forms store the user's policies, and the history lists them. */
public class InsuranceTest extends PortfolioTestBase {

    /**
     * Fills company, year and registration and presses submit, so each call is one submission
     * attempt. The health form is passed here too, which compiles only because
     * AddHealthInsuranceActivity is a subtype of AddCarInsuranceActivity, so these view ids have
     * to exist on both forms.
     */
    private static void fill(AddCarInsuranceActivity form, String company, String year, String number) {
        ((EditText) form.findViewById(R.id.input_company)).setText(company);
        ((EditText) form.findViewById(R.id.input_year)).setText(year);
        ((EditText) form.findViewById(R.id.input_registration)).setText(number);
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void eachCardOpensItsFormAndASubmittedPolicyShowsInTheHistory() {
        signIn("1003", "meera", "9876500003");
        GeneralInsuranceActivity menu = open(GeneralInsuranceActivity.class);
        // cards and forms are parallel arrays: the card at index i must start the form named at
        // index i.
        int[] cards = {R.id.cardCarInsurance, R.id.card2WheelerInsurance, R.id.cardHealthInsurance, R.id.cardTravelInsurance};
        String[] forms = {"AddCarInsuranceActivity", "AddTwoWheelerInsuranceActivity", "AddHealthInsuranceActivity", "AddTravelInsuranceActivity"};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            assertEquals(forms[i], startedScreen());
        }

        AddHealthInsuranceActivity form = open(AddHealthInsuranceActivity.class);
        assertEquals("Health Insurance", form.getSupportActionBar().getTitle());
        fill(form, "Arogya General Insurance", "2025", "AGI-HL-99001");
        waitFor(form::isFinishing);
        // A valid submit shows a confirmation toast and leads to the history screen.
        assertEquals("Health insurance policy added", ShadowToast.getTextOfLatestToast());
        assertEquals("InsuranceRequestHistoryActivity", startedScreen());

        InsuranceRequestHistoryActivity history = open(InsuranceRequestHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvLedger);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The regex matches the whole list text: one numeric request-number line, then the type
        // line, so no other row or field may appear.
        assertTrue(texts(rows).matches("Request No: \\d+\nHealth\n"));
        assertEquals(View.GONE, history.findViewById(R.id.lyt_no_item).getVisibility());
    }

    @Test
    public void formChecksCompanyAndNumberAndHistoryIsPerUser() {
        signIn("1002", "vikram", "9876500002");
        AddCarInsuranceActivity form = open(AddCarInsuranceActivity.class);
        // An empty company puts an error on its field.
        fill(form, "", "2020", "MH01AA0001");
        assertEquals("Enter company name", ((EditText) form.findViewById(R.id.input_company)).getError().toString());
        // A registration of a single space is rejected as well, so blank input counts as missing.
        fill(form, "Vahan General Insurance", "2020", " ");
        assertEquals("Enter number", ((EditText) form.findViewById(R.id.input_registration)).getError().toString());
        settle();
        // Neither failed attempt started an activity.
        assertNull(nextStarted());

        // Vikram has no policies; Asha's two seeded ones are hers alone.
        InsuranceRequestHistoryActivity empty = open(InsuranceRequestHistoryActivity.class);
        settle();
        // User 1002 has no policies, so the adapter is empty and the empty layout is visible.
        assertEquals(0, empty.<RecyclerView>findViewById(R.id.rvLedger).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_no_item).getVisibility());
        signIn("1001", "asha", "9876500001");
        InsuranceRequestHistoryActivity history = open(InsuranceRequestHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvLedger);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // User 1001's two seeded policies appear in request-number order, Car and then Bike.
        assertTrue(texts(rows).contains("Request No: 1\nCar\nRequest No: 2\nBike\n"));
    }
}

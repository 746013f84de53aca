/*
 * Works out a minimum and maximum insurance amount from a loan EMI, monthly expenses, other
 * liabilities and two year counts picked from spinners. The spinner listeners store the chosen
 * years in fields. The calculate click checks that the three text fields are filled, parses them
 * as whole numbers, computes both amounts from the stored years and reveals the result card. The
 * card is hidden at the start of every click, so an attempt that fails validation or parsing never
 * leaves earlier figures on screen.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garmedor.R;
import com.garmedor.util.AppUtils;

public class InsuranceCalculatorActivity extends AppCompatActivity {

    /**
     * Backs the loan-years spinner; its listener reads this array by spinner position, so the
     * adapter and the array must keep the same order.
     */
    Integer[] yearOptions = {5, 10, 15, 20, 25, 30, 35, 40};
    /**
     * A separate array for the expense-years spinner with the same values, read by position in
     * that spinner's listener.
     */
    Integer[] exYearOptions = {5, 10, 15, 20, 25, 30, 35, 40};
    private AppCompatSpinner yearSpinner, exYearSpinner;
    private AppCompatTextView calculateButton, minInsuranceText, maxInsuranceText;
    private AppCompatEditText emiEdit, monthlyExpEdit, othersLiabEdit;
    private CardView insuranceCard;
    /**
     * These start at 0 and change only in the spinner selection callbacks; if no selection has
     * been delivered before a click, the loan-years field stays 0 and the minimum amount comes out
     * 0.
     */
    long loanYears = 0, exYears = 0;
    long emi = 0;
    long monthlyExp = 0;
    long othersLiab = 0;
    /**
     * Overwritten on each successful calculation and read only inside the click handler.
     */
    long minInsurance = 0, maxInsurance = 0;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.title_activity_insurance_calculator);
        AppUtils.setStatusBarColor(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the toolbar offers only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is treated as a back press; the call still
        // falls through to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_calculator);
        initToolbar();

        emiEdit = (AppCompatEditText) findViewById(R.id.ed_emi);
        monthlyExpEdit = (AppCompatEditText) findViewById(R.id.ed_monthly_exp);
        othersLiabEdit = (AppCompatEditText) findViewById(R.id.ed_others_liabilities);
        maxInsuranceText = (AppCompatTextView) findViewById(R.id.txtMaxInsurance);
        minInsuranceText = (AppCompatTextView) findViewById(R.id.txtMinInsurance);
        insuranceCard = (CardView) findViewById(R.id.cardInsuranceCal);
        // Stays hidden until a calculation succeeds.
        insuranceCard.setVisibility(View.GONE);

        yearSpinner = (AppCompatSpinner) findViewById(R.id.sp_year);
        exYearSpinner = (AppCompatSpinner) findViewById(R.id.sp_ex_year);
        calculateButton = (AppCompatTextView) findViewById(R.id.txtCalculate);

        AppUtils.applyClickEffect(calculateButton);

        // The spinner shows each Integer through its string form, so the entries read 5, 10, 15
        // and so on.
        ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_spinner_item, yearOptions);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

        ArrayAdapter<Integer> exYearAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_spinner_item, exYearOptions);
        exYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        exYearSpinner.setAdapter(exYearAdapter);

        /*years*/
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes yearOptions directly; for example, position 2 gives 15
                // years.
                loanYears = yearOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        /*ex years*/
        exYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                exYears = exYearOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        /*calculate*/
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceCard.setVisibility(View.GONE);
                /*emi*/
                if (emiEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(InsuranceCalculatorActivity.this, "please enter Loan EMI !!!", Toast.LENGTH_SHORT).show();
                    /*monthly exp*/
                } else if (monthlyExpEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(InsuranceCalculatorActivity.this, "please enter Monthly Expensive !!!", Toast.LENGTH_SHORT).show();
                    /*others liabilities*/
                } else if (othersLiabEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(InsuranceCalculatorActivity.this, "please enter Other Liabilities !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Parsing happens inside the try block, so a value that Long.parseLong
                    // rejects, such as "12.5", is handled by its catch.
                    try {
                        long parsedEmi = Long.parseLong(emiEdit.getText().toString().trim());
                        long parsedMonthlyExp = Long.parseLong(monthlyExpEdit.getText().toString().trim());
                        long parsedOthersLiab = Long.parseLong(othersLiabEdit.getText().toString().trim());
                        // The fields are assigned only after all three values parse, so a rejected
                        // entry leaves the previous values in place.
                        emi = parsedEmi;
                        monthlyExp = parsedMonthlyExp;
                        othersLiab = parsedOthersLiab;
                        /*calculate Min and Max insurance*/
                        minInsurance = (emi * loanYears);
                        maxInsurance = minInsurance + (monthlyExp * exYears) + othersLiab;
                        /*set insurance amount*/
                        minInsuranceText.setText(minInsurance + " ₹");
                        maxInsuranceText.setText(maxInsurance + " ₹");
                        insuranceCard.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });
    }
}

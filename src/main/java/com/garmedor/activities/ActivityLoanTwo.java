/*
 * Collects a loan request. The user checks one loan type (vehicle, personal, home or business),
 * picks a wheeler class for a vehicle loan, and enters amount, EMI, start date and interest rate.
 * Click listeners on the type buttons uncheck the other types and show the wheeler choices only
 * when vehicle is checked. The submit button checks the selection, then submitLoan sends a GET to
 * AddLoanInsRequest with the stored user's id from DatabaseHelper. A success status opens a dialog
 * whose button closes this screen and opens the dashboard.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.RequestParams;

import com.garmedor.R;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLoanTwo extends AppCompatActivity {

    LinearLayout vehicleLayout;
    TextView vehicleTitle;
    EditText emiInput;
    EditText startDateInput;
    EditText interestInput;
    EditText amountInput;

    private Toolbar toolbar;
    AppCompatButton submitButton;
    AppCompatRadioButton vehicleRadio;
    AppCompatRadioButton twoWheelerRadio;
    AppCompatRadioButton threeWheelerRadio;
    AppCompatRadioButton fourWheelerRadio;

    AppCompatRadioButton personalRadio;
    AppCompatRadioButton homeRadio;
    AppCompatRadioButton businessRadio;

    /**
     * Shared by the focus and click handlers; each opening replaces it with a new dialog preset to
     * today.
     */
    DatePickerDialog datePicker;
    /**
     * Kept so a dialog that is still showing can be dismissed before showSuccessDialog builds
     * another one.
     */
    private Dialog successDialog;

    public ActivityLoanTwo() {
        Calendar.getInstance();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Loan Review");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_two);
        DatabaseHelper dbh = new DatabaseHelper(this);
        setupToolbar();

        vehicleLayout = (LinearLayout) findViewById(R.id.ll_vehicle);
        emiInput = (EditText) findViewById(R.id.et_emi);
        startDateInput = (EditText) findViewById(R.id.et_startdate);
        interestInput = (EditText) findViewById(R.id.et_interest);
        amountInput = (EditText) findViewById(R.id.et_amount);
        vehicleTitle = (TextView) findViewById(R.id.txt_vehicle);
        submitButton = (AppCompatButton) findViewById(R.id.btn_submit);

        vehicleRadio  = (AppCompatRadioButton) findViewById(R.id.chk_vehicle);
        twoWheelerRadio  = (AppCompatRadioButton) findViewById(R.id.chk_2wheel);
        threeWheelerRadio  = (AppCompatRadioButton) findViewById(R.id.chk_3wheel);
        fourWheelerRadio  = (AppCompatRadioButton) findViewById(R.id.chk_4wheel);

        personalRadio  = (AppCompatRadioButton) findViewById(R.id.chk_personal);
        homeRadio  = (AppCompatRadioButton) findViewById(R.id.chk_home);
        businessRadio  = (AppCompatRadioButton) findViewById(R.id.chk_business);

        // Opens the picker when the field gains focus. Focus then moves to the interest field at
        // once, so touching the date field again gives it focus again and reopens the picker.
        startDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The current date is read on every opening, so the picker starts on today.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                if(hasFocus) {

                    datePicker = new DatePickerDialog(ActivityLoanTwo.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker pickerView, int pickedYear, int pickedMonth, int pickedDay) {
                            // DatePicker months are zero-based, hence +1. No zero padding is
                            // added, so day 5 of month index 2 is written as year-3-5.
                            startDateInput.setText(String.valueOf(pickedYear)+"-"+String.valueOf(pickedMonth+1)+"-"+String.valueOf(pickedDay));
                        }
                    }, year, month, day);

                    datePicker.show();
                    startDateInput.clearFocus();
                    interestInput.requestFocus();

                }
            }
        });

        // A click opens the same picker, with the same text format and the same focus move to the
        // interest field as the focus handler.
        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);


                datePicker = new DatePickerDialog(ActivityLoanTwo.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker pickerView, int pickedYear, int pickedMonth, int pickedDay) {
                        startDateInput.setText(String.valueOf(pickedYear)+"-"+String.valueOf(pickedMonth+1)+"-"+String.valueOf(pickedDay));
                    }
                }, year, month, day);
                datePicker.show();

                startDateInput.clearFocus();
                interestInput.requestFocus();
            }
        });

        // Checking vehicle unchecks the other three loan types and expands the wheeler section
        // with an up arrow. The else branch unchecks every wheeler choice and collapses the
        // section with a down arrow.
        vehicleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatRadioButton created = (AppCompatRadioButton) view;
                if (created.isChecked()) {
                    homeRadio.setChecked(false);
                    personalRadio.setChecked(false);
                    businessRadio.setChecked(false);

                    vehicleLayout.setVisibility(View.VISIBLE);
                    vehicleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                } else {
                    twoWheelerRadio.setChecked(false);
                    threeWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);

                    vehicleLayout.setVisibility(View.GONE);
                    vehicleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });
        // This listener and the two after it follow one pattern: checking personal, home or
        // business clears all wheeler choices and every other loan type, then collapses the
        // vehicle section.
        personalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatRadioButton created = (AppCompatRadioButton) view;
                if (created.isChecked()) {
                    twoWheelerRadio.setChecked(false);
                    threeWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);

                    homeRadio.setChecked(false);
                    businessRadio.setChecked(false);
                    vehicleRadio.setChecked(false);

                    vehicleLayout.setVisibility(View.GONE);
                    vehicleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });

        homeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatRadioButton created = (AppCompatRadioButton) view;
                if (created.isChecked()) {
                    twoWheelerRadio.setChecked(false);
                    threeWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);

                    personalRadio.setChecked(false);
                    businessRadio.setChecked(false);
                    vehicleRadio.setChecked(false);

                    vehicleLayout.setVisibility(View.GONE);
                    vehicleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });

        businessRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatRadioButton created = (AppCompatRadioButton) view;
                if (created.isChecked()) {
                    twoWheelerRadio.setChecked(false);
                    threeWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);

                    personalRadio.setChecked(false);
                    homeRadio.setChecked(false);
                    vehicleRadio.setChecked(false);

                    vehicleLayout.setVisibility(View.GONE);
                    vehicleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one loan type must be checked, and a vehicle loan also needs one of the
                // three wheeler choices. If either is missing, a toast names what is needed and
                // nothing is sent.
                if(vehicleRadio.isChecked()||personalRadio.isChecked()||homeRadio.isChecked()||businessRadio.isChecked()) {

                    if(vehicleRadio.isChecked()) {
                        if(twoWheelerRadio.isChecked()||threeWheelerRadio.isChecked()||fourWheelerRadio.isChecked()) {
                            submitLoan();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Please select any one Vehicle!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        submitLoan();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "Please select any one loan type!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submitLoan() {
        String DeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String category = "";
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        // The values are encoded below; loopj's own URL encoding would decode them again first.
        client.setURLEncodingEnabled(false);
        RequestParams params = new RequestParams();
        params.put("", "");

        // subCategory stays empty for non-vehicle loans. For a vehicle loan, if several wheeler
        // choices are checked, the last match in the order two, three, four wins.
        String subCategory = "";
        if(vehicleRadio.isChecked()) {
            category = "Vehicle";

            if(twoWheelerRadio.isChecked()) {
                subCategory = "Two Wheeler";
            }
            if(threeWheelerRadio.isChecked()) {
                subCategory = "Three Wheeler";
            }
            if(fourWheelerRadio.isChecked()) {
                subCategory = "Four Wheeler";
            }
        }
        // These checks run after the vehicle check, so if several types were checked, the last
        // match wins: Home over Pearsonal over Business over Vehicle.
        if(businessRadio.isChecked()) {
            category = "Business";
        }
        if(personalRadio.isChecked()) {
            category = "Pearsonal";
        }
        if(homeRadio.isChecked()) {
            category = "Home";
        }

        // The request goes out for the signed-in user.
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        // Category, subcategory and every typed value go through Uri.encode. For example, Two
        // Wheeler is sent as Two%20Wheeler and an amount of 1,000 as 1%2C000; empty fields are
        // sent as empty parameters.
        final String Url = ApiConfig.apiBaseUrl + "Home/AddLoanInsRequest"+"?UserId="+userId+"&Business=Loan"+
                "&Category="+Uri.encode(category)+
                "&SubCategory="+Uri.encode(subCategory)+
                "&Amount="+Uri.encode(amountInput.getText().toString())+
                "&EMI="+Uri.encode(emiInput.getText().toString())+
                "&StartDate="+Uri.encode(startDateInput.getText().toString())+
                "&RateofInterest="+Uri.encode(interestInput.getText().toString());

        client.get(Url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // The toast is the only feedback on failure; the form keeps its values, so the
                // user can submit again.
                error.printStackTrace();
                Toast.makeText(ActivityLoanTwo.this, "Unable to submit request. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                try {
                    // status and statusmsg must both be present. A missing key or a body that is
                    // not JSON throws JSONException and shows the retry toast.
                    JSONObject object = new JSONObject(new String(response));
                    String status = object.getString("status");
                    String statusmsg = object.getString("statusmsg");

                    // On success the dialog opens, and the server's statusmsg text also appears as
                    // a toast.
                    if (status.equalsIgnoreCase("success")) {
                        showSuccessDialog();
                        Toast.makeText(ActivityLoanTwo.this, statusmsg, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(ActivityLoanTwo.this, ActivityLoanTwo.class);
                    }
                } catch (JSONException e) {
                    Toast.makeText(ActivityLoanTwo.this, "Unable to submit request. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the one below it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSuccessDialog(){
        // Dismisses a dialog left from an earlier success before the field is replaced, so only
        // one of these dialogs is on screen.
        if(successDialog!=null && successDialog.isShowing()){
            successDialog.dismiss();
        }

        successDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the dialog window sets the size below.
        View dialogView = inflater.inflate(R.layout.dialog_success_new, null);
        // Applies the dialog_animation style to the window. The transparent background leaves only
        // the inflated layout's own background visible.
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(dialogView);
        // Touching outside the dialog does not close it.
        successDialog.setCanceledOnTouchOutside(false);

        final AppCompatTextView dialogContent = (AppCompatTextView) dialogView
                .findViewById(R.id.content);


        TextView saveButton = (AppCompatTextView) dialogView.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveButton);

        // Dismisses the dialog before finishing, so its window is not left attached to a finished
        // activity, then opens the dashboard with NEW_TASK.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finish();
                Intent i = new Intent(ActivityLoanTwo.this,ActivityJoinNowDashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);


            }
        });

        //  Customize dialog width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // lp starts as a copy of the window's current attributes, so only width and height differ
        // when it is set back.
        lp.copyFrom(successDialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        successDialog.show();
        // Applied after show(), so the displayed window wraps its content in both directions.
        successDialog.getWindow().setAttributes(lp);
    }
}

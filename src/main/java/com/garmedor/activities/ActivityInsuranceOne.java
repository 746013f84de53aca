/*
 * Shows an insurance review form, loads insurance company names into a spinner when the screen
 * opens, and sends the user's choices to a server as one GET request. A top choice of General or
 * Life Insurance opens a group of categories, and each category opens its own group of sub-types.
 * The click listeners on these radio buttons clear choices in other branches, while the header
 * labels expand or collapse each group by hand. On submit, the checked branch must have a sub-type
 * before submitInsuranceRequest() builds a query string from the text fields, the checked boxes
 * and the spinner's company. A reply whose status is "success" opens a dialog whose button leads
 * to the dashboard.
 */
package com.garmedor.activities;

import com.garmedor.config.ApiConfig;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.InsuranceRcecomListResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that holds the form's views and wires their listeners in onCreate; the expand flags,
 * the company list and the success dialog are kept between clicks and network callbacks.
 */
public class ActivityInsuranceOne extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds the company-list call that loadInsuranceCompanies() creates and enqueues.
     */
    private Call<InsuranceRcecomListResponse> insuranceListCall;

    /**
     * Each flag records whether its header label last expanded its radio group. All start false,
     * so the first click on a label expands it. Only label clicks change a flag; the radio
     * listeners show and hide the same groups without updating it.
     */
    private boolean generalGroupExpanded;
    private boolean lifeGroupExpanded;
    private boolean vehicleGroupExpanded;
    private boolean personalGroupExpanded;
    private boolean propertyGroupExpanded;

    /**
     * Company entries from the last successful list response; their names become the spinner's
     * items in the same order.
     */
    private ArrayList<InsuranceRcecomListResponse.InsuranceList> insuranceList = new ArrayList<>();
    /**
     * The success dialog currently in use, if any; showSuccessDialog() dismisses a showing one
     * before replacing it.
     */
    private Dialog successDialog;

    /**
     * Each checked box adds one fixed question to Reason in submitInsuranceRequest().
     */
    AppCompatCheckBox narration1Check, narration2Check, narration3Check;
    AppCompatButton submitButton;
    AppCompatButton calculateButton;
    AppCompatRadioButton generalInsRadio, lifeInsRadio;
    AppCompatRadioButton termPlanRadio, traditionalPlanRadio, unitPlanRadio, propertyRadio,
            personalRadio, officeRadio, houseRadio, vehicleRadio;
    /**
     * threeWheelerRadio is not assigned in this class, so every read below guards it with a null
     * check.
     */
    AppCompatRadioButton twoWheelerRadio, threeWheelerRadio, fourWheelerRadio;
    AppCompatRadioButton accidentRadio, healthRadio;
    /**
     * Header labels that toggle the radio groups; the right-hand arrow icon points up when a group
     * is open and down when it is closed.
     */
    TextView generalInsLabel, lifeInsLabel, vehicleLabel, personalLabel, propertyLabel;
    RadioGroup generalGroup, lifeGroup, vehicleGroup, personalGroup, propertyGroup;

    /**
     * insuredAmountEdit is sent as Amount and amountEdit as PrimiumAmount; tenureEdit is set to 1
     * whenever General Insurance is checked.
     */
    EditText companyEdit, tenureEdit, amountEdit, insuredAmountEdit;
    Spinner companySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_one);

        new DatabaseHelper(this);

        setupToolbar();
        // The spinner is looked up before loadInsuranceCompanies() starts the request, because the
        // response callback sets this field's adapter.
        companySpinner = (Spinner) findViewById(R.id.spCompany);
        loadInsuranceCompanies();
        companyEdit = (EditText) findViewById(R.id.et_company);
        tenureEdit = (EditText) findViewById(R.id.et_Tenure);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        insuredAmountEdit = (EditText) findViewById(R.id.et_ins_amount);
        narration1Check = (AppCompatCheckBox) findViewById(R.id.chk_narration1);
        narration2Check = (AppCompatCheckBox) findViewById(R.id.chk_narration2);
        narration3Check = (AppCompatCheckBox) findViewById(R.id.chk_narration3);
        generalInsLabel = (TextView) findViewById(R.id.txt_genins);
        lifeInsLabel = (TextView) findViewById(R.id.txt_lifeins);
        personalLabel = (TextView) findViewById(R.id.txt_personal);
        propertyLabel = (TextView) findViewById(R.id.txt_property);
        vehicleLabel = (TextView) findViewById(R.id.txt_vehicle);
        vehicleGroup = (RadioGroup) findViewById(R.id.rdbtn_vehicle);
        personalGroup = (RadioGroup) findViewById(R.id.rdbtn_personal);
        propertyGroup = (RadioGroup) findViewById(R.id.rdbtn_property);
        lifeGroup = (RadioGroup) findViewById(R.id.rdbtn_lifeins);
        generalGroup = (RadioGroup) findViewById(R.id.rdbtn_genins);

        generalInsRadio = (AppCompatRadioButton) findViewById(R.id.chk_gen_ins);
        lifeInsRadio = (AppCompatRadioButton) findViewById(R.id.chk_life_ins);
        termPlanRadio = (AppCompatRadioButton) findViewById(R.id.chk_termplan);
        traditionalPlanRadio = (AppCompatRadioButton) findViewById(R.id.chk_traditional);
        unitPlanRadio = (AppCompatRadioButton) findViewById(R.id.chk_unitplan);
        propertyRadio = (AppCompatRadioButton) findViewById(R.id.chk_property);
        personalRadio = (AppCompatRadioButton) findViewById(R.id.chk_personal);
        vehicleRadio = (AppCompatRadioButton) findViewById(R.id.chk_vehicle);
        accidentRadio = (AppCompatRadioButton) findViewById(R.id.chk_accident);
        healthRadio = (AppCompatRadioButton) findViewById(R.id.chk_health);
        houseRadio = (AppCompatRadioButton) findViewById(R.id.chk_house);
        officeRadio = (AppCompatRadioButton) findViewById(R.id.chk_office);
        twoWheelerRadio = (AppCompatRadioButton) findViewById(R.id.chk_2wheel);
        fourWheelerRadio = (AppCompatRadioButton) findViewById(R.id.chk_4wheel);
        narration1Check = (AppCompatCheckBox) findViewById(R.id.chk_narration1);
        narration2Check = (AppCompatCheckBox) findViewById(R.id.chk_narration2);
        narration3Check = (AppCompatCheckBox) findViewById(R.id.chk_narration3);
        submitButton = (AppCompatButton) findViewById(R.id.btn_submit);
        calculateButton = (AppCompatButton) findViewById(R.id.btn_calculate);

        companyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        /* called when general insurance is clicked */
        generalInsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and shows or hides the general group, with the arrow pointing up
                // when open and down when closed.
                if (generalGroupExpanded) {
                    generalGroupExpanded = false;
                    generalGroup.setVisibility(View.GONE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    generalGroupExpanded = true;
                    generalGroup.setVisibility(View.VISIBLE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        /* called when life insurance is clicked */
        lifeInsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the general label, for the life group and its flag.
                if (lifeGroupExpanded) {
                    lifeGroupExpanded = false;
                    lifeGroup.setVisibility(View.GONE);
                    lifeInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    lifeGroupExpanded = true;
                    lifeGroup.setVisibility(View.VISIBLE);
                    lifeInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        /*called when vehicle insurance is clicked */
        vehicleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the vehicle group; the order of the icon change and the
                // visibility change makes no visible difference.
                if (vehicleGroupExpanded) {
                    vehicleGroupExpanded = false;
                    vehicleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                    vehicleGroup.setVisibility(View.GONE);
                } else {
                    vehicleGroupExpanded = true;
                    vehicleGroup.setVisibility(View.VISIBLE);
                    vehicleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        /* called when personal insurance is clicked */
        personalLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the personal group.
                if (personalGroupExpanded) {
                    personalGroupExpanded = false;
                    personalGroup.setVisibility(View.GONE);
                    personalLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    personalGroupExpanded = true;
                    personalGroup.setVisibility(View.VISIBLE);
                    personalLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        /* called when property insurance is clicked */
        propertyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the property group.
                if (propertyGroupExpanded) {
                    propertyGroupExpanded = false;
                    propertyGroup.setVisibility(View.GONE);
                    propertyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    propertyGroupExpanded = true;
                    propertyGroup.setVisibility(View.VISIBLE);
                    propertyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        vehicleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing vehicle also checks General Insurance. It clears Life Insurance, every
                // life plan, the personal and property categories with their sub-types and any
                // earlier wheel choice. It then opens the vehicle group and points the general
                // arrow up.
                if (((AppCompatRadioButton) view).isChecked()) {
                    generalInsRadio.setChecked(true);
                    lifeInsRadio.setChecked(false);
                    termPlanRadio.setChecked(false);
                    traditionalPlanRadio.setChecked(false);
                    unitPlanRadio.setChecked(false);
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    vehicleGroup.setVisibility(View.VISIBLE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                } else {
                    // The else branch drops the wheel choice and hides the vehicle group.
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    vehicleGroup.setVisibility(View.GONE);
                }
                // Whichever branch ran, the personal and property groups collapse with their
                // arrows down; personalGroupExpanded and propertyGroupExpanded are left unchanged.
                personalGroup.setVisibility(View.GONE);
                personalLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                propertyGroup.setVisibility(View.GONE);
                propertyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
            }
        });

        personalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing personal checks General Insurance and clears the life plans, the
                // property and vehicle categories and all their sub-types. It then shows only the
                // personal group. Unlike the vehicle listener, it does not touch lifeInsRadio.
                if (((AppCompatRadioButton) view).isChecked()) {
                    generalInsRadio.setChecked(true);
                    termPlanRadio.setChecked(false);
                    traditionalPlanRadio.setChecked(false);
                    unitPlanRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    vehicleRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    personalGroup.setVisibility(View.VISIBLE);
                    propertyGroup.setVisibility(View.GONE);
                    vehicleGroup.setVisibility(View.GONE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                } else {
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    vehicleGroup.setVisibility(View.GONE);
                }
                // These lines run after either branch, so the vehicle group always ends hidden and
                // the property group collapsed.
                vehicleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                vehicleGroup.setVisibility(View.GONE);
                propertyGroup.setVisibility(View.GONE);
                propertyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
            }
        });
        propertyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing property checks General Insurance and clears the life plans, the other
                // categories and every sub-type before showing only the property group; this
                // listener has no branch for an unchecked state.
                if (((AppCompatRadioButton) view).isChecked()) {
                    generalInsRadio.setChecked(true);
                    termPlanRadio.setChecked(false);
                    traditionalPlanRadio.setChecked(false);
                    unitPlanRadio.setChecked(false);
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    vehicleRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    propertyGroup.setVisibility(View.VISIBLE);
                    propertyRadio.setVisibility(View.VISIBLE);
                    vehicleGroup.setVisibility(View.GONE);
                    personalGroup.setVisibility(View.GONE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
                // Runs on every click: the vehicle and personal groups collapse with their arrows
                // down.
                vehicleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                vehicleGroup.setVisibility(View.GONE);
                personalGroup.setVisibility(View.GONE);
                personalLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
            }
        });

        generalInsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking General Insurance resets tenure to 1, clears Life Insurance, the plans
                // and every category and sub-type, opens the general group and closes the life
                // group.
                if (((AppCompatRadioButton) view).isChecked()) {
                    tenureEdit.setText("1");
                    vehicleRadio.setChecked(false);
                    termPlanRadio.setChecked(false);
                    traditionalPlanRadio.setChecked(false);
                    unitPlanRadio.setChecked(false);
                    lifeInsRadio.setChecked(false);
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    generalGroup.setVisibility(View.VISIBLE);
                    lifeGroup.setVisibility(View.GONE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                } else {
                    // The else branch clears the personal and property categories and all
                    // sub-types and collapses the general group. It leaves vehicleRadio and the
                    // tenure text as they are.
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    generalGroup.setVisibility(View.GONE);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });
        lifeInsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking Life Insurance clears General Insurance with its categories and
                // sub-types, shows the life group and hides the general one. The term, traditional
                // and unit plan radios keep their state.
                if (((AppCompatRadioButton) view).isChecked()) {
                    generalInsRadio.setChecked(false);
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    vehicleRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    lifeGroup.setVisibility(View.VISIBLE);
                    generalGroup.setVisibility(View.GONE);
                    lifeInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                    generalInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    // The else branch clears the general sub-types and the personal and property
                    // categories, then collapses the life group.
                    personalRadio.setChecked(false);
                    accidentRadio.setChecked(false);
                    healthRadio.setChecked(false);
                    propertyRadio.setChecked(false);
                    houseRadio.setChecked(false);
                    officeRadio.setChecked(false);
                    twoWheelerRadio.setChecked(false);
                    fourWheelerRadio.setChecked(false);
                    lifeGroup.setVisibility(View.GONE);
                    lifeInsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation has two levels: a top type must be checked, then the checked branch
                // needs a sub-type. Under General Insurance the vehicle, property and personal
                // tests are separate ifs, so when no category is checked the click neither submits
                // nor shows a message.
                if (generalInsRadio.isChecked() || lifeInsRadio.isChecked()) {

                    if (generalInsRadio.isChecked()) {
                        if (vehicleRadio.isChecked()) {
                            // A vehicle needs a wheel type; the three-wheeler radio counts only
                            // when it exists.
                            if (twoWheelerRadio.isChecked()
                                    || (threeWheelerRadio != null && threeWheelerRadio.isChecked())
                                    || fourWheelerRadio.isChecked()) {
                                submitInsuranceRequest();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please select any one Vehicle!!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (propertyRadio.isChecked()) {
                            if (officeRadio.isChecked() || houseRadio.isChecked()) {
                                submitInsuranceRequest();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please select any one Property!!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (personalRadio.isChecked()) {
                            if (accidentRadio.isChecked() || healthRadio.isChecked()) {
                                submitInsuranceRequest();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please select any one Personal Ins.!!", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // Reached only when General Insurance is not checked, which under the
                        // outer test means Life Insurance is. One of the three plans is then
                        // required.
                        if (lifeInsRadio.isChecked()) {
                            if (traditionalPlanRadio.isChecked() || termPlanRadio.isChecked() || unitPlanRadio.isChecked()) {
                                submitInsuranceRequest();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please select any one Life ins type!!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Please select any one Insurance type!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the calculator without finishing this activity, so the form keeps what was
                // entered.
                Intent intent = new Intent(ActivityInsuranceOne.this, InsuranceCalculatorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the current form and sends it. Callers have already checked that a
     * top type and a matching sub-type are chosen. Business, Category, SubCategory and Reason
     * start empty and are filled only from checked controls, so any part with nothing checked is
     * sent as an empty value.
     */
    private void submitInsuranceRequest() {

        // The request goes out for the signed-in user.
        String UserId = new DatabaseHelper(this).getUserProfile().getUserId();
        String Business = "";
        String Category = "";
        String Amount = "";
        String Reason = "";
        String SubCategory = "";

        // reads the ANDROID_ID; the value is not used
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("", "");


        // Amount is the insured amount; the premium field goes out separately as PrimiumAmount.
        Amount = insuredAmountEdit.getText().toString();


        if (narration1Check.isChecked()) {
            Reason = "Is my insurance Sufficient?";
        }
        if (narration2Check.isChecked()) {
            if (narration1Check.isChecked()) {
                Reason += ",Am I paying more premium?";
            } else {
                Reason += "Am I paying more premium?";
            }
        }
        if (narration3Check.isChecked()) {
            if (narration1Check.isChecked() || narration2Check.isChecked()) {
                Reason += ",Is my insurance coverage is adequate?";
            } else {
                Reason += "Is my insurance coverage is adequate?";
            }
        }

        // General appends and Life assigns, so if both were checked Business would end as "Life
        // Insurance".
        if (generalInsRadio.isChecked()) {
            Business += "General Insurance";
        }
        if (lifeInsRadio.isChecked()) {
            Business = "Life Insurance";
        }

        // Category and SubCategory take the last match in code order. Property overwrites
        // personal, which overwrites vehicle, and within a group the later radio wins: Accident
        // and Health both checked give "Health".
        if (vehicleRadio.isChecked()) {
            Category += "Vehicle";
            if (twoWheelerRadio.isChecked())
                SubCategory = "Two Wheeler";
            if (threeWheelerRadio != null && threeWheelerRadio.isChecked())
                SubCategory = "Three Wheeler";
            if (fourWheelerRadio.isChecked())
                SubCategory = "Four Wheeler";
        }

        if (personalRadio.isChecked()) {
            Category = "Pearsonal";
            if (accidentRadio.isChecked())
                SubCategory = "Accident";
            if (healthRadio.isChecked())
                SubCategory = "Health";
        }

        if (propertyRadio.isChecked()) {
            Category = "Property";
            if (houseRadio.isChecked())
                SubCategory = "House";
            if (officeRadio.isChecked())
                SubCategory = "Office";
        }

        // The spinner has no selection when the company list failed to load or came back empty.
        // The request is then not sent, although the fields above were already read.
        if (companySpinner.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "Please select any one Insurance Company!!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Values go into the query string as typed, with '#' turned into %23 so it is not read as
        // the start of a URL fragment. For example, a company named "A#B" is sent as "A%23B".
        // UserId and Business get no replacement.
        String InsuranceReviewUrl = ApiConfig.apiBaseUrl + "Home/AddLoanInsRequest?UserId=" + UserId + "&Business=" + Business + "&Category=" + Category.replace("#", "%23") + "&SubCategory=" + SubCategory.replace("#", "%23") + "&Amount=" + Amount.toString().replace("#", "%23") + "&InsCompany=" + companySpinner.getSelectedItem().toString().replace("#", "%23") + "&Tenure=" + tenureEdit.getText().toString().replace("#", "%23") + "&Reason=" + Reason.toString().replace("#", "%23") + "&PrimiumAmount=" + amountEdit.getText().toString().replace("#", "%23");

        // The handler is created on the main thread during a click, so its callbacks return there
        // and can show toasts and dialogs.
        client.get(InsuranceReviewUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called for network errors and error status codes; the trace is printed and the
                // user is asked to retry, with the form still filled in.
                error.printStackTrace();
                Toast.makeText(ActivityInsuranceOne.this, "Request failed, please try again!!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response_data) {

                // The body bytes are decoded with the platform's default charset before JSON
                // parsing.
                String response = new String(response_data);

                try {

                    JSONObject jsonObject = new JSONObject(new String(response));
                    String status = jsonObject.getString("status");
                    String statusmsg = jsonObject.getString("statusmsg");
                    // Only a "status" of "success" shows the dialog. A missing "status" or
                    // "statusmsg" key, or a body that isn't JSON, throws JSONException, which is
                    // caught and answered with a short message to the user.
                    if (status.equalsIgnoreCase("success")) {
                        // The dialog comes up first and the server's statusmsg is toasted over it.
                        showSuccessDialog();
                        Toast.makeText(ActivityInsuranceOne.this, statusmsg, Toast.LENGTH_LONG).show();

                    } else {
                        Intent intent = new Intent(ActivityInsuranceOne.this, ActivityLoanTwo.class);
                    }


                } catch (JSONException e) {
                    Toast.makeText(ActivityInsuranceOne.this, "Request failed, please try again!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /* called when items are selected from action bar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; the item is
        // still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the layout's toolbar the action bar so getSupportActionBar() returns it for the next
     * two calls. These show the up arrow handled in onOptionsItemSelected() and set the title.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Insurance Review");

    }

    private void loadInsuranceCompanies() {
        // Shows the progress indicator and asks the API for the company list. Both callbacks hide
        // the indicator again, and the success path hides it in a finally block, so it also goes
        // away after an exception.
        AppUtils.showProgressDialog(this, true);
        insuranceListCall = ConfiguredApiClientFactory.createApi().RECOMMENDE_INSURANCE_LIST_LIST_RESPONSE_CALL();

        insuranceListCall.enqueue(new retrofit2.Callback<InsuranceRcecomListResponse>() {
            @Override
            public void onResponse(Call<InsuranceRcecomListResponse> call, Response<InsuranceRcecomListResponse> response) {
                try {


                    // Retrofit delivers this callback on the main thread, where the spinner's
                    // adapter can be set.
                    InsuranceRcecomListResponse responseData = response.body();

                    // A null body or a non-"success" status leaves the spinner without an adapter,
                    // so a later submit stops and asks the user to select a company.
                    if (responseData != null && responseData.getStatus().equalsIgnoreCase("success")) {
                        // Clearing first makes each refill replace earlier entries rather than
                        // append to them.
                        insuranceList.clear();
                        // If getInsuranceLists() returns null, addAll throws. The catch below logs
                        // it, and finally still hides the progress indicator.
                        insuranceList.addAll(responseData.getInsuranceLists());

                        // company holds the names in insuranceList order, so a spinner position
                        // matches a list index.
                        String[] company = new String[insuranceList.size()];

                        for (int i = 0; i < insuranceList.size(); i++) {
                            insuranceList.get(i).getCompanyName();
                            company[i] = insuranceList.get(i).getCompanyName();

                            // A new adapter over the whole array is set on each pass, so the one
                            // from the last pass remains. An empty list runs no pass and sets no
                            // adapter, leaving the spinner without a selection.
                            ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(ActivityInsuranceOne.this, android.R.layout.simple_spinner_item, company);
                            companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            companySpinner.setAdapter(companyAdapter);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling the list, including a null status from
                    // getStatus(), is printed, and the spinner keeps whatever adapter it had
                    // before.
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<InsuranceRcecomListResponse> call, Throwable throwable) {
                Logger.error("onFailure", throwable.getMessage());
                // On a network failure the spinner stays empty, and a later submit finds no
                // selected item in submitInsuranceRequest() and asks for a company.
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void showSuccessDialog() {
        // A dialog that is still showing is dismissed first, so repeated successes don't stack
        // dialogs.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_success_new, null);

        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(dialogView);
        // Taps outside don't close the dialog, so the save text or the back key are the ways out.
        successDialog.setCanceledOnTouchOutside(false);

        AppCompatTextView contentView = dialogView.findViewById(R.id.content);
        AppCompatTextView saveText = dialogView.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveText);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() keeps the dialog from outliving the activity's
                // window; the dashboard starts as this screen closes.
                successDialog.dismiss();
                finish();
                Intent intent = new Intent(ActivityInsuranceOne.this, ActivityJoinNowDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The copy keeps the animation style set above and changes only the size to wrap the
        // content. The attributes are applied after show().
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(successDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        successDialog.show();
        successDialog.getWindow().setAttributes(layoutParams);
    }

}

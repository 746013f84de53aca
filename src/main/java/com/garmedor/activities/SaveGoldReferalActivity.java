/*
 * Collects a gold referral (name, mobile, email, client type, location and "approach client for"
 * reasons) and sends it to the server through a Retrofit call. onCreate pre-fills the inputs from
 * intent extras, wires two radio buttons that switch between a city picker and a country picker,
 * makes each spinner copy its pick into a text input, and sets a save handler that gathers,
 * validates and then either submits or asks the user to log in. The handler and submitReferral
 * share the fields name, mobile, email, location, clientType and reasons. schemeCode is loaded at
 * the end of onCreate and later read by validation. The pending call is cancelled in onDestroy.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.model.ApiResponse;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveGoldReferalActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Supplies the user profile whose user id is sent twice with every referral.
     */
    private DatabaseHelper session;
    /**
     * Gives the "gold_point_scheme" preference and the logged-in flag that decide whether reasons
     * are shown and whether a submit is allowed.
     */
    private AppPreferences preferences;
    private AppCompatRadioButton nriRadio, indianRadio;
    private AppCompatTextView saveText;
    private AppCompatEditText nameInput, mobileInput, emailInput, cityInput, countryInput, locationInput;
    private LinearLayout cityLayout, countryLayout;

    AppCompatCheckBox mutualFundCheckBox, stockCheckBox, lifeInsuranceCheckBox, generalInsuranceCheckBox,
            realEstateCheckBox, mGainCheckBox, mGainPlusCheckBox;
    /**
     * Holds the reason checkboxes; it is visible only for schemes B and C.
     */
    LinearLayout goldReasonLayout;
    private SearchableSpinner citySpinner, countrySpinner;
    private ArrayAdapter<String> cityAdapter, countryAdapter;

    /**
     * Most recent referral request, kept so onDestroy can cancel it; null until the first submit.
     */
    Call<ApiResponse> pendingCall;
    /**
     * Defaults are empty strings so validation can compare them without null checks; intent extras
     * and the save handler overwrite them.
     */
    String name = "", mobile = "", email = "", location = "";
    // 1 for NRI clients, 2 for Indian clients
    int clientType = 2;

    /**
     * Backs the city spinner's adapter, so a spinner position is also an index into this array;
     * reordering here changes the mapping used in the selection listener. Some names occur twice
     * and fill in the same text.
     */
    String[] cities = {
            "Ahmadabad",
            "Ahwa",
            "Alang",
            "Alang-Sosiya",
            "Alikherva",
            "Amardad",
            "Ambaji",
            "Ambaliyasan",
            "Amboli",
            "Amod",
            "Amreli",
            "Anand",
            "Anandpar",
            "Andada",
            "Anjar",
            "Anklav",
            "Ankleshwar",
            "Antaliya",
            "Antarjal",
            "Arsodiya",
            "Atul",
            "Baben",
            "Babra",
            "Bagasara",
            "Bajwa",
            "Balasinor",
            "Balitha",
            "Baliyasan",
            "Bansda",
            "Bantwa",
            "Bardoli",
            "Bareja",
            "Barwala",
            "Bavla",
            "Bayad",
            "Bechar",
            "Bhabhar",
            "Bhachau",
            "Bhadkodara",
            "Bhagal\u00a0(Jagana)",
            "Bhagdawada",
            "Bhalpara",
            "Bhanvad",
            "Bharthana Kosad",
            "Bharuch",
            "Bharuch INA",
            "Bhat",
            "Bhavnagar",
            "Bhayavadar",
            "Bhilad",
            "Bhiloda",
            "Bholav",
            "Bhuj",
            "Bhurivel",
            "Bilimora",
            "Bilimora\u00a0(Talodh)",
            "Bodeli",
            "Bopal",
            "Boriavi",
            "Borsad",
            "Botad",
            "Chaklasi",
            "Chalala",
            "Chalthan",
            "Chanasma",
            "Chandrapur",
            "Chanod",
            "Chhapi",
            "Chhapra",
            "Chhatral",
            "Chhaya",
            "Chhiri",
            "Chhota Udaipur",
            "Chikhli",
            "Chiloda",
            "Chorvad",
            "Chotila",
            "Dabhoi",
            "Daheli",
            "Dakor",
            "Damnagar",
            "Dediapada",
            "Deesa",
            "Dehari",
            "Dehgam",
            "Deodar",
            "Devgadbaria",
            "Devsar",
            "Dhandhuka",
            "Dhanera",
            "Dharampur",
            "Dhasa Vishi",
            "Dhola",
            "Dholka",
            "Dhoraji",
            "Dhrangadhra",
            "Dhrol",
            "Digvijaygram",
            "Dohad",
            "Dungarpur",
            "Dwarka",
            "Freelandgunj",
            "Gadhada",
            "Gadkhol",
            "Galpadar",
            "Gamdi",
            "Gandevi",
            "Gandhidham",
            "Gandhinagar",
            "Gariadhar",
            "Ghanteshvar",
            "Ghogha",
            "Godhra",
            "Gondal",
            "Hadgood",
            "Hajira",
            "Halol",
            "Halvad",
            "Harij",
            "Himatnagar",
            "Ichchhapor",
            "Idar",
            "Jafrabad",
            "Jambusar",
            "Jamjodhpur",
            "Jamnagar",
            "Jarod",
            "Jasdan",
            "Jawaharnagar",
            "Jetalsar",
            "Jetpur",
            "Jetpur Navagadh",
            "Jhadeshwar",
            "Jhalod",
            "Junagadh",
            "Kabilpor",
            "Kadi",
            "Kadodara",
            "Kakoshi",
            "Kalavad",
            "Kaliawadi",
            "Kalol",
            "Kandla",
            "Kanjari",
            "Kanodar",
            "Kansad",
            "Kapadvanj",
            "Karachiya",
            "Karamsad",
            "Karjan",
            "Karvad",
            "Kathlal",
            "Katpar",
            "Kavant",
            "Keshod",
            "Kevadiya",
            "Khambhalia",
            "Khambhat",
            "Khapat",
            "Kharach",
            "Kharaghoda",
            "Kheda",
            "Khedbrahma",
            "Kheralu",
            "Kim",
            "Kodinar",
            "Kosamba",
            "Kotharia",
            "Kutiyana",
            "Lathi",
            "Lavachha",
            "Lilia",
            "Limbdi",
            "Limkheda",
            "Limla",
            "Lodhika",
            "Lunawada",
            "Madhapar",
            "Magdalla",
            "Mahendranagar",
            "Mahesana",
            "Mahudha",
            "Mahuva",
            "Mahuvar",
            "Maktampur",
            "Malanka",
            "Maliya",
            "Malpur",
            "Manavadar",
            "Mandvi",
            "Mandvi",
            "Mangrol",
            "Mankuva",
            "Mansa",
            "Meghraj",
            "Mehmedabad",
            "Mirjhapar",
            "Mithapur",
            "Modasa",
            "Mora",
            "Morbi",
            "Mundra",
            "Nadiad",
            "Nanakwada",
            "Nandej",
            "Nandelav",
            "Nandesari",
            "Nandesari INA",
            "Nari",
            "Nasvadi",
            "Nava Bhildi",
            "Navsari",
            "Ode",
            "Okha",
            "Orvad",
            "Paddhari",
            "Padra",
            "Palaj",
            "Palanpur",
            "Palej",
            "Palitana",
            "Panoli",
            "Parabada",
            "Pardi",
            "Pardi Kanade",
            "Pardi Parnera",
            "Pardi Sondhpur",
            "Parnera",
            "Patan",
            "Patdi",
            "Pethapur",
            "Petlad",
            "Porbandar",
            "Por-Ramangamdi",
            "Prantij",
            "Radhanpur",
            "Rajkot",
            "Rajpipla",
            "Rajula",
            "Ranavav",
            "Ranoli",
            "Ranpur",
            "Rapar",
            "Raval",
            "Ravapara",
            "Sachin",
            "Sagbara",
            "Saij",
            "Saktasanala",
            "Salaya",
            "Salvav",
            "Sanand",
            "Sanjali",
            "Sanjan",
            "Sanjeli",
            "Santrampur",
            "Saputara",
            "Sarangpore",
            "Sarigam",
            "Sarigam INA",
            "Sathamba",
            "Savarkundla",
            "Savgadh",
            "Savli",
            "Sayan",
            "Selamba",
            "Shaktinagar",
            "Shapur",
            "Shehera",
            "Sherpura",
            "Sidhpur",
            "Sidsar",
            "Sihor",
            "Sikka",
            "Singarva",
            "Sojitra",
            "Solsumba",
            "Songadh",
            "Songadh",
            "Sukhpar",
            "Surat",
            "Surendranagar Dudhrej\u00a0(Dudhrej)",
            "Sutrapada",
            "Talaja",
            "Talala",
            "Talod",
            "Tarsadi",
            "Tarsali",
            "Thangadh",
            "Thara",
            "Tharad",
            "Thasra",
            "Trajpar",
            "Ukai",
            "Umbergaon",
            "Umbergaon INA",
            "Umrala",
            "Umreth",
            "Una",
            "Undera",
            "Unjha",
            "Upleta",
            "Vadali",
            "Vadnagar",
            "Vadodara",
            "Vaghodia\u00a0(Waghodia)",
            "Vaghodia",
            "Valia-Naldhari",
            "Vallabhipur",
            "Vallabh Vidyanagar",
            "Valsad",
            "Vanthali",
            "Vapi",
            "Vareli",
            "Vartej",
            "Vasna Borsad",
            "Vavdi Bujarg",
            "Vavol",
            "Veraval",
            "Veraval",
            "Vijalpor",
            "Vijapur",
            "Vijaynagar",
            "Viramgam",
            "Virpur",
            "Visavadar",
            "Visnagar",
            "Vithal Udyognagar",
            "Vyara",
            "Wadhwan",
            "Waghai",
            "Wankaner"};
    /**
     * Backs the country spinner in the same position-to-index way as the cities array.
     */
    String[] countries = {
            "UAE", "US", "UK", "Australia",
            "Canada",
            "Oman", "Switzerland", "Singapore"
    };
    /**
     * Empty until updateGoldReasonVisibility reads the preference; only "C" makes at least one
     * reason mandatory.
     */
    String schemeCode = "";
    /**
     * Comma-joined labels of the checked reason boxes, rebuilt on each save tap.
     */
    String reasons = "";

    /**
     * Sends the referral with the current field values, after the save handler has validated them.
     */
    private void submitReferral() {
        // The progress dialog is hidden in both callbacks, so a response or a failure always
        // dismisses it.
        AppUtils.showProgressDialog(SaveGoldReferalActivity.this, true);
        // The user id goes in both the first and the seventh position, the device id comes second,
        // and the last two arguments are always empty strings.
        pendingCall = ConfiguredApiClientFactory.createApi().GoldReferral(session.getUserProfile().getUserId(),
                AppUtils.getDeviceId(), name, mobile, email, location, session.getUserProfile().getUserId(), clientType, reasons,
                "", "");

        pendingCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog();
                try {
                    ApiResponse res = response.body();
                    // The status match ignores case, so "Success" also counts. A body with a null
                    // status throws here and is caught below, so nothing is shown to the user.
                    if (res != null && res.status.equalsIgnoreCase("success")) {
                        // Opens the dialog whose OK button finishes this screen with RESULT_OK.
                        showSuccessDialog(res.id);
                    } else if (res != null) {
                        // Any other status shows the server message and keeps the form open for
                        // another try. A null body, for example from an HTTP error, shows nothing.
                        Toast.makeText(getApplicationContext(), res.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network failure is only logged; the form stays as it was and no message is
                // shown.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference only because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Gold Referal");
    }

    /**
     * Shows the reason checkboxes for schemes B and C, compared without case, and hides them
     * otherwise, for example when the preference is empty.
     */
    private void updateGoldReasonVisibility() {
        // Also stores the scheme in a field so the save handler can require reasons for scheme C.
        schemeCode = preferences.getPreference("gold_point_scheme");
        if (schemeCode.equalsIgnoreCase("B") || schemeCode.equalsIgnoreCase("C")) {
            goldReasonLayout.setVisibility(View.VISIBLE);
        } else {
            goldReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms a successful submission; the dialog's OK button ends the activity.
     */
    public void showSuccessDialog(String id) {
        new DialogFactory(this)
                .createInfoDialog(
                        getString(R.string.success_checkout),
                        String.format(getString(R.string.msg_success_checkout_gold_referral)),
                        getString(R.string.OK),
                        R.drawable.img_checkout_success,
                        new DialogActionListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                dialog.dismiss();
                                // Sets the result before finish so a caller that started this
                                // screen for a result gets RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog) {
                            }
                        }
                ).show();
    }

    /**
     * Shown when the form is valid but the user is not logged in; no request is sent.
     */
    public void showLoginPrompt() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Login opens on top of this screen, and the form is not submitted afterwards; the
                // user must tap save again.
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.putExtra("flag", true);
                startActivity(i);
            }
        });

        // A null listener makes NO just dismiss the dialog.
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_gold_referal);
        setupToolbar();

        session = new DatabaseHelper(getApplicationContext());
        preferences = new AppPreferences(getApplicationContext());

        // The extras "name", "number" and "email" pre-fill the form; without them the fields keep
        // their empty defaults.
        if (getIntent().hasExtra("name"))
            name = getIntent().getStringExtra("name");
        if (getIntent().hasExtra("number"))
            mobile = getIntent().getStringExtra("number");
        if (getIntent().hasExtra("email"))
            email = getIntent().getStringExtra("email");

        saveText = findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveText);

        nameInput = findViewById(R.id.input_name);
        mobileInput = findViewById(R.id.input_mobileno);
        emailInput = findViewById(R.id.input_email);
        countryInput = findViewById(R.id.input_country);
        cityInput = findViewById(R.id.input_city);
        locationInput = findViewById(R.id.ed_location);
        nriRadio = findViewById(R.id.rbNRI);
        indianRadio = findViewById(R.id.rbIndian);
        goldReasonLayout = findViewById(R.id.llGoldReason);
        // Hidden until updateGoldReasonVisibility, the last step of onCreate, decides from the
        // stored scheme.
        goldReasonLayout.setVisibility(View.GONE);
        mutualFundCheckBox = findViewById(R.id.cbMuturalfund);
        stockCheckBox = findViewById(R.id.cbStock);
        lifeInsuranceCheckBox = findViewById(R.id.cbLifeInsurance);
        generalInsuranceCheckBox = findViewById(R.id.cbGeneralInsurance);
        realEstateCheckBox = findViewById(R.id.cbRealEstate);
        mGainCheckBox = findViewById(R.id.cbMGain);
        mGainPlusCheckBox = findViewById(R.id.cbMGainplus);

        nameInput.setText(name);
        mobileInput.setText(mobile);
        emailInput.setText(email);

        // Each radio listener unchecks the other button, so exactly one client type stays selected
        // after a tap.
        indianRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                nriRadio.setChecked(false);
                cityInput.setVisibility(View.GONE);
                countryInput.setVisibility(View.GONE);
                // These listeners use cityLayout and countryLayout, which are only assigned
                // further down in onCreate, so they must not fire before those lookups.
                cityLayout.setVisibility(View.VISIBLE);
                countryLayout.setVisibility(View.GONE);
                locationInput.setVisibility(View.GONE);
            }
        });

        nriRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                indianRadio.setChecked(false);
                cityLayout.setVisibility(View.GONE);
                cityInput.setVisibility(View.GONE);
                countryInput.setVisibility(View.GONE);
                countryLayout.setVisibility(View.VISIBLE);
                locationInput.setVisibility(View.GONE);
            }
        });

        // Reads the inputs into the shared fields, builds the reasons, then validates in a fixed
        // order and shows only the first error found.
        saveText.setOnClickListener(view -> {
            name = nameInput.getText().toString().trim();
            mobile = mobileInput.getText().toString().trim();
            email = emailInput.getText().toString().trim();

            // If neither radio is checked, clientType and location keep their previous values; on
            // a first tap location is still empty and fails the location check.
            if (nriRadio.isChecked()) {
                clientType = 1;
                // The country and city inputs hold whatever the matching spinner last selected,
                // not text the user typed into the hidden field.
                location = countryInput.getText().toString().trim();
            } else if (indianRadio.isChecked()) {
                clientType = 2;
                location = cityInput.getText().toString().trim();
            }

            // Each checked label is appended with a trailing comma, except M-Gain Plus, which is
            // last and has none. With mutual fund and stock checked the result is
            // "label1,label2,". General insurance comes before life insurance.
            reasons ="";
            if(mutualFundCheckBox.isChecked())
                reasons += mutualFundCheckBox.getText().toString().trim() + ",";
            if(stockCheckBox.isChecked())
                reasons += stockCheckBox.getText().toString().trim() + ",";
            if(generalInsuranceCheckBox.isChecked())
                reasons += generalInsuranceCheckBox.getText().toString().trim() + ",";
            if(lifeInsuranceCheckBox.isChecked())
                reasons += lifeInsuranceCheckBox.getText().toString().trim() + ",";
            if(realEstateCheckBox.isChecked())
                reasons += realEstateCheckBox.getText().toString().trim() + ",";
            if(mGainCheckBox.isChecked())
                reasons += mGainCheckBox.getText().toString().trim() + ",";
            if(mGainPlusCheckBox.isChecked())
                reasons += mGainPlusCheckBox.getText().toString().trim();

            Logger.log("SaveGoldReferalActivity", "reason:"+reasons);

            // The order of checks is name, mobile, location, then reasons. For example, the name
            // "Al" has 2 characters and gets "Please enter valid Name", and the mobile "98765" has
            // 5 characters and fails the 10-character minimum.
            if (name.equalsIgnoreCase(""))
                Toast.makeText(getApplicationContext(), "Name shouldn't be empty", Toast.LENGTH_SHORT).show();
            else if (name.length() < 3)
                Toast.makeText(getApplicationContext(), "Please enter valid Name", Toast.LENGTH_SHORT).show();
            else if (mobile.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Mobile number shouldn't be empty!!", Toast.LENGTH_SHORT).show();
            } else if (mobile.length() < 10) {
                Toast.makeText(getApplicationContext(), "please enter valid Mobile Number!!", Toast.LENGTH_SHORT).show();
            } else if (location.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Location shouldn't be empty", Toast.LENGTH_SHORT).show();
            } else if (location.equalsIgnoreCase("Select City")) {
                Toast.makeText(getApplicationContext(), "Please  Select City Name!!", Toast.LENGTH_SHORT).show();
            } else if (schemeCode.equalsIgnoreCase("C") && reasons.isEmpty()) {
                Toast.makeText(getApplicationContext(), "please select  Approach Client for !!", Toast.LENGTH_SHORT).show();
            } else {
                // Login is checked only after validation passes, so a logged-out user sees field
                // errors first.
                if (preferences.isLoggedIn()) {
                    submitReferral();
                } else {
                    showLoginPrompt();
                }
            }
        });

        cityLayout = findViewById(R.id.llCity);
        countryLayout = findViewById(R.id.llCountry);
        citySpinner = findViewById(R.id.sServiceProvider);
        // Both adapters are built from the arrays directly, so the spinner positions line up with
        // the array indices used in the listeners.
        cityAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setPrompt("Select Location");
        citySpinner.setTitle("Select City");

        countrySpinner = findViewById(R.id.sServiceProviderCountry);
        countryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setPrompt("Select Country");
        countrySpinner.setTitle("Select Country");

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.log("SaveGoldReferalActivity", "Location:"+cities[i]);

                // Copies the pick into the city input, which the save handler reads as the
                // location for Indian clients.
                cityInput.setText(cities[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Fills the country input, which becomes the location for NRI clients.
                countryInput.setText(countries[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        // Tapping either input opens the matching searchable spinner, so the location comes from a
        // list rather than free typing.
        cityInput.setOnClickListener(view -> citySpinner.performClick());
        countryInput.setOnClickListener(view -> countrySpinner.performClick());

        // Runs last so schemeCode is set before any save tap can read it.
        updateGoldReasonVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A call becomes executed once it is enqueued, so only a request that was sent is
        // cancelled. This keeps a late response from showing dialogs for a destroyed activity.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like the back key; the superclass result is still returned
        // for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

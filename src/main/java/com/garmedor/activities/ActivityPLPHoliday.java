/*
 * Collects a holiday booking request with a destination, a plan of two or four nights, and two
 * alternative date ranges, then sends it to a remote API. On creation the screen fetches the
 * destination list. Picking the destination field opens a separate chooser, and the pick comes
 * back through onActivityResult. Date pickers fill the start dates; the check-out dates are
 * derived from the checked plan radio. The booking button reads the fields back, checks network,
 * login and each field in order, and then submitBooking posts the request as JSON. Both network
 * calls share one progress dialog helper and one error dialog field, and they are cancelled in
 * onDestroy.
 */
package com.garmedor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.BookingHolidayRequest;
import com.garmedor.model.DestinationResponse;
import com.garmedor.model.RechargeResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in the String fields below as well as in the edit texts. The booking click
 * copies the edit texts into these fields before it validates them, so those field values are the
 * ones sent.
 */
public class ActivityPLPHoliday extends AppCompatActivity {

    private ActionBar actionBar;
    private RadioButton localRadio, internationalRadio;
    private AppCompatEditText destinationEdit, option1StartDateEdit, option1CheckOutEdit, option2StartDateEdit, option2CheckOutEdit;
    private AppCompatRadioButton twoNightsRadio, fourNightsRadio;
    /**
     * Filled only by a successful destination response. The destination field refuses to open the
     * chooser while this list is empty.
     */
    private ArrayList<DestinationResponse.Category> destinationCategories = new ArrayList<>();
    private Call<DestinationResponse> destinationCall;
    private Call<RechargeResponse> bookingCall;
    private DatabaseHelper databaseHelper;
    /**
     * One dialog slot serves both the destination and booking error dialogs. While either is
     * showing, a second error of either kind is dropped instead of being stacked.
     */
    private Dialog errorDialog = null;
    private AppCompatTextView bookingButton,historyButton;
    /**
     * selectedDestination holds the chosen category id as text, and selectedPlan holds the plan
     * label that is sent as the number of nights. nightsCode is the day offset used to derive each
     * check-out date.
     */
    String selectedDestination = "", selectedPlan = "", nightsCode = "",
            checkInDate1 = "", checkOutDate1 = "", checkInDate2 = "", checkOutDate2 = "";
    /**
     * Each calendar holds the start date last picked for its option and seeds that option's date
     * picker, so reopening a picker shows the previous choice.
     */
    Calendar option1Calendar = Calendar.getInstance(), option2Calendar = Calendar.getInstance();
    private AppPreferences preferences;

    @Override
    public void onBackPressed() {
        // Only delegates; back navigation behaves exactly as in the base activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plpholiday);

        // Runs right after setContentView, because it looks up the toolbar view and sets it as the
        // action bar before the title is set.
        setupToolbar();

        preferences = new AppPreferences(getApplicationContext());
        databaseHelper = new DatabaseHelper(this);

        localRadio = (RadioButton) findViewById(R.id.rb_local);
        internationalRadio = (RadioButton) findViewById(R.id.rb_internation);
        destinationEdit = (AppCompatEditText) findViewById(R.id.ed_destination);
        // Looked up but never stored or given a listener, so it plays no part in the request.
        AppCompatEditText noOfDaysEdit = (AppCompatEditText) findViewById(R.id.ed_no_of_days);
        option1StartDateEdit = (AppCompatEditText) findViewById(R.id.ed_start_date_op1);
        option1CheckOutEdit = (AppCompatEditText) findViewById(R.id.ed_checkout_date_op1);
        option2StartDateEdit = (AppCompatEditText) findViewById(R.id.ed_start_date_op2);
        option2CheckOutEdit = (AppCompatEditText) findViewById(R.id.ed_checkout_date_op2);
        twoNightsRadio = (AppCompatRadioButton) findViewById(R.id.rb_1);
        fourNightsRadio = (AppCompatRadioButton) findViewById(R.id.rb_2);

        bookingButton = findViewById(R.id.txtBooking);
        AppUtils.applyClickEffect(bookingButton);

        historyButton = findViewById(R.id.txtHistory);
        AppUtils.applyClickEffect(historyButton);
        // The history screen needs a logged-in user; otherwise the login prompt is shown instead.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.isLoggedIn()){
                    startActivity(new Intent(ActivityPLPHoliday.this, ActivityPLPHolidayHistory.class));
                }else{
                    showLoginRequired();
                }
            }
        });


        // The two plan radios are kept mutually exclusive by hand: checking one unchecks the
        // other. Changing the plan wipes all four dates, because every check-out date depends on
        // the nights count.
        twoNightsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fourNightsRadio.setChecked(false);
                    // This value is replaced by "2" or "4" in the check-out helpers before it is
                    // used, because those helpers reassign nightsCode from whichever radio is
                    // checked.
                    nightsCode = "3";
                    option1StartDateEdit.setText("");
                    option1CheckOutEdit.setText("");
                    option2StartDateEdit.setText("");
                    option2CheckOutEdit.setText("");

                    checkInDate1 = "";
                    checkOutDate1 = "";
                    checkInDate2 = "";
                    checkOutDate2 = "";
                }
            }
        });

        fourNightsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    twoNightsRadio.setChecked(false);
                    nightsCode = "5";
                    option1StartDateEdit.setText("");
                    option1CheckOutEdit.setText("");
                    option2StartDateEdit.setText("");
                    option2CheckOutEdit.setText("");

                    checkInDate1 = "";
                    checkOutDate1 = "";
                    checkInDate2 = "";
                    checkOutDate2 = "";
                }
            }
        });

        // Validation runs in a fixed order: network, then login, then destination, plan, and the
        // four dates. Only the first problem found is reported as a toast, and submitBooking runs
        // only when every check passes.
        bookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan label comes from the radio state at click time, so an unchecked pair
                // leaves it empty and stops the booking at the plan check.
                if (twoNightsRadio.isChecked()) {
                    selectedPlan = "2 Nights & 3 Days";
                } else if (fourNightsRadio.isChecked()) {
                    selectedPlan = "4 Nights & 5 Days";
                } else {
                    selectedPlan = "";
                }

                // Re-reading the edit texts here makes the derived check-out text the value that
                // is sent, even though the date helpers clear the check-out fields without ever
                // setting them.
                checkInDate1 = option1StartDateEdit.getText().toString().trim();
                checkOutDate1 = option1CheckOutEdit.getText().toString().trim();
                checkInDate2 = option2StartDateEdit.getText().toString().trim();
                checkOutDate2 =option2CheckOutEdit.getText().toString().trim();



                if (NetworkUtils.isNetworkAvailable(ActivityPLPHoliday.this)) {

                    if (preferences.isLoggedIn()){

                        if (selectedDestination.isEmpty()) {
                            Toast.makeText(getApplicationContext(), "please select Holiday Destination!!", Toast.LENGTH_SHORT).show();
                        }else if(selectedPlan.isEmpty()){
                            Toast.makeText(getApplicationContext(), "please select Holiday Plan!!", Toast.LENGTH_SHORT).show();
                        }else if(checkInDate1.isEmpty()){
                            Toast.makeText(getApplicationContext(), "please select option1 start date !!", Toast.LENGTH_SHORT).show();
                        }else if(checkOutDate1.isEmpty()){
                            Toast.makeText(getApplicationContext(), "please select option1 check out date !!", Toast.LENGTH_SHORT).show();
                        }else if(checkInDate2.isEmpty()){
                            Toast.makeText(getApplicationContext(), "please select option2 start date !!", Toast.LENGTH_SHORT).show();
                        }else if(checkOutDate2.isEmpty()){
                            Toast.makeText(getApplicationContext(), "please select option2 check out date !!", Toast.LENGTH_SHORT).show();
                        } else {
                            submitBooking();
                        }
                    }else {
                        showLoginRequired();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_internet_text, Toast.LENGTH_SHORT).show();

                }
            }
        });


        // The chooser receives the whole category list as a serializable extra, plus whether local
        // is checked, and replies with request code 1001.
        destinationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destinationCategories.size()>0) {
                    Intent holidayDestinationIntent = new Intent(getApplicationContext(), ActivityHolidayDestinationProivder.class);
                    holidayDestinationIntent.putExtra("data", destinationCategories);
                    holidayDestinationIntent.putExtra("isLocalDestination", localRadio.isChecked());
                    startActivityForResult(holidayDestinationIntent, 1001);
                }else {
                    Toast.makeText(getApplicationContext(), "Holiday Destination not loaded....", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // This listener fires for both the radio being checked and the one being unchecked. Any
        // switch between local and international therefore clears the chosen destination, since
        // the chooser filters by this flag.
        localRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedDestination = "";
                destinationEdit.setText("");

            }
        });


        internationalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedDestination = "";
                destinationEdit.setText("");

            }
        });


        final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only year, month and day are overwritten, so the time of day stays as it was
                // when the calendar was created.
                option1Calendar.set(Calendar.YEAR, year);
                option1Calendar.set(Calendar.MONTH, monthOfYear);
                option1Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateOption1Dates();
            }

        };


        // Example: the minimum date is 24 days of milliseconds (2,073,600,000) plus one day
        // (86,400,000), which is 25 days ahead. The addition starts from the long returned by
        // getTime, so each int product is widened before it is summed. The first product is just
        // below the int maximum, so raising the 24-day factor would overflow int before the
        // widening.
        option1StartDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityPLPHoliday.this, startDateListener,
                        option1Calendar.get(Calendar.YEAR),
                        option1Calendar.get(Calendar.MONTH),
                        option1Calendar.get(Calendar.DAY_OF_MONTH));
                // earliest selectable start date is 25 days from now
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime() +  24 * 24 * 60 * 60 * 1000 + 24 * 60 * 60 * 1000);
                datePickerDialog.show();
            }
        });


        // Same update as the option 1 listener, but it writes option2Calendar and recomputes only
        // option 2's fields.
        final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                option2Calendar.set(Calendar.YEAR, year);
                option2Calendar.set(Calendar.MONTH, monthOfYear);
                option2Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateOption2Dates();
            }

        };

        // Option 2 can only be picked after option 1, because its minimum date is computed from
        // option1Calendar.
        option2StartDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is read from the edit text rather than option1Calendar. The calendar
                // always holds a date (the current time at creation), so the text is the only sign
                // that a date was actually chosen.
                checkInDate1 = option1StartDateEdit.getText().toString().trim();

                if (!checkInDate1.isEmpty()) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityPLPHoliday.this, endDateListener,
                            option2Calendar.get(Calendar.YEAR),
                            option2Calendar.get(Calendar.MONTH),
                            option2Calendar.get(Calendar.DAY_OF_MONTH));
                    // option 2 must start at least 8 days after option 1
                    datePickerDialog.getDatePicker().setMinDate(option1Calendar.getTime().getTime() + 8 * 24 * 60 * 60 * 1000);
                    datePickerDialog.show();

                } else {
                    Toast.makeText(getApplicationContext(), "please select option1 date!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the destination fetch as the last step of onCreate, after every listener that
        // reads destinationCategories is in place.
        loadDestinations();
    }


    /**
     * Shows the progress dialog, then enqueues an asynchronous request, so the callbacks run
     * later. A successful response replaces the category list entirely; any other outcome leaves
     * the old list and shows a retryable error.
     */
    private void loadDestinations() {
        AppUtils.showProgressDialog(this, Boolean.FALSE);
        destinationCall = ConfiguredApiClientFactory.createApi().getPLPHolidayDestination();
        destinationCall.enqueue(new Callback<DestinationResponse>() {
            @Override
            public void onResponse(Call<DestinationResponse> call, Response<DestinationResponse> response) {
                try {
                    // The progress dialog is hidden before the body is parsed, so it is hidden
                    // even if parsing throws.
                    AppUtils.hideProgressDialog();
                    DestinationResponse destinationResponse = response.body();

                    // A null body or a status other than success shows the error dialog, and the
                    // list stays as it was.
                    if (destinationResponse != null && destinationResponse.getStatus() != null
                            && destinationResponse.getStatus().equalsIgnoreCase("success")) {
                        destinationCategories.clear();
                        destinationCategories.addAll(destinationResponse.getCategories());
                    } else {
                        showDestinationLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DestinationResponse> call, Throwable t) {
                // A cancelled call also ends up here. The isCanceled check stops onDestroy's
                // cancel from opening an error dialog on a closing screen.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                if (!call.isCanceled())
                    showDestinationLoadError();
            }
        });
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("PLP Holidays");
        AppUtils.setStatusBarColor(this);
    }


    /**
     * Thin wrapper that routes to the destination dialog, whose retry button reloads the
     * destination list.
     */
    private void showDestinationError(int resId) {
        showDestinationErrorDialog(resId);
    }

    /**
     * The message depends on connectivity at the moment of failure: no network shows the
     * no-internet text, otherwise a generic load failure.
     */
    private void showDestinationLoadError() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showDestinationError(R.string.msg_failed_load_data);
        } else {
            showDestinationError(R.string.no_internet_text);
        }
    }

    /**
     * Same connectivity choice as for destinations, but the booking dialog's retry resubmits the
     * booking instead of reloading destinations.
     */
    private void showBookingLoadError() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showBookingErrorDialog(R.string.msg_failed_load_data);
        } else {
            showBookingErrorDialog(R.string.no_internet_text);
        }
    }


    /**
     * Each retry from the booking error dialog calls this again. It rebuilds the request from the
     * current field values, so edits made since the first attempt are included.
     */
    private void submitBooking() {
        BookingHolidayRequest holidayRequest = new BookingHolidayRequest();
        holidayRequest.destination = selectedDestination;
        holidayRequest.checkInDate1 = checkInDate1;
        holidayRequest.checkOutDate1 = checkOutDate1;
        holidayRequest.checkInDate2 = checkInDate2;
        holidayRequest.checkOutDate2 = checkOutDate2;
        // Reads the user id from the local database profile. The login check on the booking button
        // runs before this point.
        holidayRequest.userId = databaseHelper.getUserProfile().getUserId();
        // The plan label, for example "2 Nights & 3 Days", is what is sent for the nights count,
        // not nightsCode.
        holidayRequest.noOfNights = selectedPlan;
        holidayRequest.DeviceId = AppUtils.getDeviceId();


        // The request is serialized to a JSON string here, and the API method takes that string
        // rather than the object.
        String jsonStr = new Gson().toJson(holidayRequest, new TypeToken<BookingHolidayRequest>() {
        }.getType());
        Logger.log("ActivityPLPHoliday", "jsonstring:" + jsonStr);


        AppUtils.showProgressDialog(this, Boolean.FALSE);
        bookingCall = ConfiguredApiClientFactory.createApi().PLPHolidayBookingDetails(jsonStr);
        bookingCall.enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                AppUtils.hideProgressDialog();
                try {
                    RechargeResponse recharge = response.body();
                    // On success the history screen opens and this activity finishes, so pressing
                    // back does not return to the filled form. A non-success body only shows the
                    // server message, so the form stays as it is for another attempt.
                    if (recharge != null && recharge.status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), recharge.msg, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), ActivityPLPHolidayHistory.class));
                        finish();
                    } else if (recharge != null) {
                        Toast.makeText(getApplicationContext(), recharge.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // A missing body is treated like a network failure and offers a retry.
                        showBookingLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                // Skips the dialog when the call was cancelled in onDestroy.
                if (!call.isCanceled())
                    showBookingLoadError();
            }
        });
    }


    /**
     * The YES button opens the login screen with a flag extra set to true; NO only dismisses the
     * prompt. The prompt itself does not check the login state.
     */
    public void showLoginRequired() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent loginIntent= new Intent(getApplicationContext(), LoginActivity.class);
                loginIntent.putExtra("flag",true);
                startActivity(loginIntent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }



    /**
     * Builds a new dialog each time unless the shared slot is already showing. The isFinishing
     * check avoids showing a window for an activity that is being torn down.
     */
    public void showDestinationErrorDialog(int msgResId) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new DialogFactory(this)
                .createConfirmDialog(-1, msgResId, R.string.TRY_AGAIN, R.string.CLOSE, R.drawable.img_no_connect,
                        new DialogActionListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                dialog.dismiss();
                                loadDestinations();
                            }
                        });

        if (errorDialog != null && !isFinishing()) {
            errorDialog.show();
        }
    }


    /**
     * Mirrors the destination dialog, except that its positive button resubmits the booking.
     */
    public void showBookingErrorDialog(int msgResId) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new DialogFactory(this)
                .createConfirmDialog(-1, msgResId, R.string.TRY_AGAIN, R.string.CLOSE, R.drawable.img_no_connect,
                        new DialogActionListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                dialog.dismiss();
                                submitBooking();
                            }
                        });

        if (errorDialog != null && !isFinishing()) {
            errorDialog.show();
        }
    }


    /**
     * Changing option 1's start clears option 2's text fields, because option 2's eight-day
     * minimum depends on option 1 and any earlier pick may now be too early.
     */
    private void updateOption1Dates() {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        option1StartDateEdit.setText(sdf.format(option1Calendar.getTime()));
        // Called after the start text is set, because updateOption1CheckOut skips its work while
        // that text is empty.
        updateOption1CheckOut();

        option2StartDateEdit.setText("");
        option2CheckOutEdit.setText("");
    }


    private void updateOption2Dates() {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        option2StartDateEdit.setText(sdf.format(option2Calendar.getTime()));
        updateOption2CheckOut();
    }


    /**
     * Example: with the two-night plan checked, nightsCode becomes "2". A start on the 10th shows
     * a check-out on the 12th, and the calendar is then moved back to the 10th. Both moves must
     * stay paired; otherwise option1Calendar would keep the shifted date, and later pickers and
     * option 2's minimum would be off by that many days.
     */
    private void updateOption1CheckOut() {
        option1CheckOutEdit.setText("");
        checkOutDate1 = "";

        // With neither radio checked, nightsCode keeps its previous value, which may be empty; the
        // empty case skips the check-out date.
        if(twoNightsRadio.isChecked()){
            nightsCode="2";
        }else if(fourNightsRadio.isChecked()){
            nightsCode="4";
        }

        try {
            // The parse sits inside the try, so a non-numeric nightsCode throws here, is printed,
            // and leaves the check-out field empty.
            if (!nightsCode.isEmpty() && Integer.parseInt(nightsCode) > 0) {
                if (option1Calendar != null && !option1StartDateEdit.getText().toString().isEmpty()) {
                    String myFormat = "dd-MMM-yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    // shift temporarily to show the check-out date, then restore the start date
                    option1Calendar.add(Calendar.DATE, Integer.parseInt(nightsCode));

                    option1CheckOutEdit.setText(sdf.format(option1Calendar.getTime()));

                    option1Calendar.add(Calendar.DATE, -Integer.parseInt(nightsCode));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same forward and back shift as for option 1, applied to option2Calendar. It recomputes
     * option 2's check-out text from the plan that is checked now.
     */
    private void updateOption2CheckOut() {
        option2CheckOutEdit.setText("");
        checkOutDate2 = "";

        if(twoNightsRadio.isChecked()){
            nightsCode="2";
        }else if(fourNightsRadio.isChecked()){
            nightsCode="4";
        }

        try {
            if (!nightsCode.isEmpty() && Integer.parseInt(nightsCode) > 0) {
                if (option2Calendar != null && !option2StartDateEdit.getText().toString().isEmpty()) {
                    String myFormat = "dd-MMM-yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    // The calendar is restored by the matching subtraction below, so
                    // option2Calendar keeps holding the start date.
                    option2Calendar.add(Calendar.DATE, Integer.parseInt(nightsCode));

                    option2CheckOutEdit.setText(sdf.format(option2Calendar.getTime()));

                    option2Calendar.add(Calendar.DATE, -Integer.parseInt(nightsCode));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers from the destination chooser (request 1001) with RESULT_OK are handled. A
        // cancelled chooser leaves the previous destination in place.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The chosen category comes back under the "Servicelist" key. Its id becomes
                    // the value sent as the destination, and its name is what the user sees.
                    DestinationResponse.Category selectedItem = (DestinationResponse.Category) data.getSerializableExtra("Servicelist");
                    selectedDestination = selectedItem.getId().toString();
                    destinationEdit.setText(selectedItem.getDestination());
                } else {
                    Toast.makeText(getApplicationContext(), "Holiday Destination not select proper......", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a menu whose history entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_activity_plp_holiday, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests that were actually enqueued. Their onFailure callbacks then see
        // isCanceled and skip the error dialog.
        if (destinationCall != null && destinationCall.isExecuted()) {
            destinationCall.cancel();
        }
        if (bookingCall != null && bookingCall.isExecuted()) {
            bookingCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts as back. The history item opens the history screen only
        // for logged-in users and does nothing otherwise, without the login prompt the history
        // button shows.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_plp_holiday_history) {
            if (preferences.isLoggedIn()){
                startActivity(new Intent(this, ActivityPLPHolidayHistory.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

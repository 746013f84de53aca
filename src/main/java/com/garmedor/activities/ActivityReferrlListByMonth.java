/*
 * Lists the user's referrals of one type for the month picked in a spinner, and reloads them on
 * every selection. It is a base class with three protected hooks, getTitleText, canAddReferral and
 * createListCall. ActivityIndirectRefByMotnth overrides them to reuse the screen for another
 * endpoint without the add button. Adding runs through two activity results in order: the phone
 * contact picker, then SaveWBCReferalActivity with the cleaned number, whose RESULT_OK triggers a
 * reload. The list, month and year fields are shared by the spinner listener, loadReferrals and
 * onActivityResult.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garmedor.R;
import com.garmedor.adapter.ReferralAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.ReferrlListByMonthResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's direct WBC referrals of one type (the "ReferralType" extra: "Friend", "Neighbour", or
 * "" for other) for a chosen month, or all months. Rows come from
 * GoldReferral/GoldReferralMonthListByMonth through ReferralAdapter (delete and PD-team requests).
 * The add button picks a phone contact and opens SaveWBCReferalActivity with that type.
 */
public class ActivityReferrlListByMonth extends AppCompatActivity {

    /**
     * The two request codes differ so onActivityResult can tell the contact pick from the save
     * screen.
     */
    private static final int PICK_CONTACT = 1001;
    private static final int SAVE_REFERRAL = 2000;

    /**
     * Protected so a subclass's list call can send the same type. It stays empty when the extra is
     * missing, and the title then shows "Other".
     */
    protected String referralType = "";
    protected DatabaseHelper database;
    /**
     * A single list instance, handed to the adapter and refilled in place on each load.
     */
    private ArrayList<ReferrlListByMonthResponse.GoldReferrelList> referrals = new ArrayList<>();
    private ReferralAdapter adapter;
    private View emptyView;
    /**
     * Month ("1".."12") and year of each spinner entry after the first, which is "All" ("", "").
     */
    private ArrayList<String[]> monthValues = new ArrayList<>();
    /**
     * The current filter; empty strings mean all months and are sent to the server as they are.
     */
    private String month = "", year = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_list_by_month);
        if (getIntent().getExtras() != null) {
            referralType = getIntent().getExtras().getString("ReferralType", "");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitleText());
        database = new DatabaseHelper(this);

        emptyView = findViewById(R.id.lyt_no_item);
        RecyclerView recyclerView = findViewById(R.id.rvReferral);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReferralAdapter(referrals, this);
        recyclerView.setAdapter(adapter);

        FloatingActionButton addButton = findViewById(R.id.faAddReferal);
        // When adding is not allowed, the button is hidden and gets no listener.
        if (canAddReferral()) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }
        // No list call is made here; the spinner's selection listener is what triggers each load.
        setupMonthSpinner();
    }

    private void setupMonthSpinner() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("All");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        // Builds twelve entries from the current month backwards. Starting in March, for example,
        // position 1 is March of this year and position 12 is April of the year before.
        for (int i = 0; i < 12; i++) {
            labels.add(format.format(calendar.getTime()));
            // Calendar.MONTH is zero-based, hence the +1, so March is stored as "3".
            monthValues.add(new String[]{String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.YEAR))});
            calendar.add(Calendar.MONTH, -1);
        }
        AppCompatSpinner spinner = findViewById(R.id.spMonth);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "All"; later positions are shifted by one because monthValues has
                // no entry for it.
                if (position == 0) {
                    month = "";
                    year = "";
                } else {
                    month = monthValues.get(position - 1)[0];
                    year = monthValues.get(position - 1)[1];
                }
                loadReferrals();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    protected String getTitleText() {
        return (referralType.isEmpty() ? "Other" : referralType) + " Referrals";
    }

    protected boolean canAddReferral() {
        return true;
    }

    protected Call<ReferrlListByMonthResponse> createListCall(String userId, String month, String year) {
        return ConfiguredApiClientFactory.createApi().ReferrlListByMonthResponse(userId, AppUtils.getDeviceId(), month, year, referralType);
    }

    /**
     * Shows the progress dialog, asks createListCall for the current month and year, and replaces
     * the list with the reply.
     */
    private void loadReferrals() {
        AppUtils.showProgressDialog(this, false);
        createListCall(database.getUserProfile().getUserId(), month, year).enqueue(new Callback<ReferrlListByMonthResponse>() {
            @Override
            public void onResponse(Call<ReferrlListByMonthResponse> call, Response<ReferrlListByMonthResponse> response) {
                AppUtils.hideProgressDialog();
                ReferrlListByMonthResponse resp = response.body();
                // Cleared before the reply is checked, so a failed status or a null body shows the
                // empty view instead of the previous month's rows.
                referrals.clear();
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && resp.getGoldReferrelLists() != null) {
                    referrals.addAll(resp.getGoldReferrelLists());
                }
                adapter.setReferrals(referrals);
                emptyView.setVisibility(referrals.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ReferrlListByMonthResponse> call, Throwable t) {
                // A transport failure keeps the rows already shown and displays no message.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data falls through without any message.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The picked URI points at a phone row, so name and number are read by column
            // positions 0 and 1, in the order requested.
            Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                // Cleaned like the other referral screens: "+91 (98) 765-4321" becomes "987654321".
                String number = cursor.getString(1).replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "")
                        .replaceAll(" ", "").replace("+91", "").trim();
                // The cursor is closed in both branches before leaving.
                cursor.close();
                // The save screen gets the picked name, the cleaned number, an empty email and
                // this screen's referral type.
                startActivityForResult(new Intent(this, SaveWBCReferalActivity.class)
                        .putExtra("name", name).putExtra("number", number).putExtra("email", "")
                        .putExtra("referraltype", referralType), SAVE_REFERRAL);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // Shown when the pick yields no row.
                Toast.makeText(this, "Please select valid contact number", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == SAVE_REFERRAL && resultCode == RESULT_OK) {
            // Only a RESULT_OK from the save screen reloads, and it reloads the month currently
            // selected.
            loadReferrals();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
